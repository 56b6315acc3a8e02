/*
 * Hands a ShareEvent's link, title and description to the QQ or WeChat SDK as a web-page share.
 * Each method checks first that the target app is installed and, if not, only shows a toast; the
 * boolean argument picks the destination variant, the zone flag for QQ and timeline versus
 * one-to-one chat for WeChat.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.util.AppUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.ShareEvent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class ShareHelper {
    /**
     * qq 朋友分享
     */
    public static void shareToQQ(Activity context, boolean zone, ShareEvent event) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        if (!AppUtils.isQqInstalled(context)) {
            ToastUtil.showShort("请安装QQ");
            return;
        }
        Bundle params = new Bundle();
        params.putString("targetUrl", event.getUrl());
        params.putString("title", event.getTitle());
        params.putString("summary", event.getDescription());
        params.putString("appName", context.getString(R.string.app_name));
        // The extra string is the app name with the same id string used for createInstance
        // appended directly, with no separator.
        params.putString("share_qq_ext_str", context.getString(R.string.app_name) + "YOUR_QQ_APP_ID");

        if (zone) {
            params.putInt("cflag", 1);
        }
        // No IUiListener is passed, so the result of the QQ share is not reported back to the
        // caller.
        tencent.shareToQQ(context, params, null);
    }


    /**
     * 微信分享
     */
    public static void shareToWeChat(Context context, boolean toCircle, ShareEvent event) {
        // 通过WXAPIFactory工厂，获取IWXAPI实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (api.isWXAppInstalled()) {
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = event.getUrl();
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // For the timeline (toCircle true) the description is also used as the title. Chats get
            // the title.
            msg.title = toCircle ? event.getDescription() : event.getTitle();
            msg.description = event.getDescription();
            // The thumbnail is decoded from the bundled share_logo resource on every call rather
            // than taken from the event.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
            msg.setThumbImage(thumb);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Appending the current time in milliseconds gives each request its own transaction
            // tag, e.g. webpage followed by the millisecond count.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } else {
            ToastUtil.showShort(context.getString(R.string.label_not_install_wx));
        }
    }

}
