/*
 * Handles JPush broadcasts in four cases. It stores the registration id and sets it as the push
 * alias. It saves each received notification as an unread MessageInfo and raises the unread count.
 * When the user taps a notification, it opens the stored message. The alias callback and the
 * handler work as a loop: message 1001 carries the alias in obj and calls setAliasAndTags. That
 * call's result comes back to the callback, which queues another 1001 sixty seconds later on each
 * 6002 result.
 */
package com.solvimex.kerkrstudent2.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.util.CommonUtil;
import com.garreria.kerkrstudent.kerkrstudent.util.PreferencesUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.TextUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.MessageInfo;
import com.garreria.kerkrstudent.kerkrstudent.bean.event.CheckStatusEvent;
import com.garreria.kerkrstudent.kerkrstudent.module.message.MessageService;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MessageDetailActivity;

import java.util.Set;

public class GarreriaReceiver extends BroadcastReceiver {

    /**
     * Code 0 only logs success and 6002 schedules a retry. Every other code is only logged, so no
     * further attempt is made.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("GarreriaReceiver", "Set tag and alias success");
                    break;
                case 6002: {//超时，需要重试一次
                    Log.i("GarreriaReceiver", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    // 1000 * 60 ms is 60 s. The alias reported in the result is reused as the
                    // retry message's payload.
                    handler.sendMessageDelayed(
                            handler.obtainMessage(1001, alias),
                            1000 * 60);
                    break;
                }
                default:
                    Log.e("GarreriaReceiver", "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the receiver.
     * Returning true marks each message as handled.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Log.d("GarreriaReceiver", "Set alias in handler.");
                    // Uses the application context because the call can run long after onReceive
                    // has returned, as in the 60 s retry.
                    JPushInterface.setAliasAndTags(BaseAppLike.getAppContext(), (String) msg.obj, null, aliasCallback);
                    break;
                default:
                    Log.i("GarreriaReceiver", "Unhandled msg - " + msg.what);
            }
            return true;
        }
    });


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle;
        String regId;
        if (action.equals(JPushInterface.ACTION_REGISTRATION_ID)) {
            Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： title: " + "ACTION_REGISTRATION_ID");
            bundle = intent.getExtras();
            regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The id is saved under app_device_id before the alias check, so it is stored even
            // when no alias request follows.
            PreferencesUtils.putString("app_device_id", regId);

            // The alias is requested only while IS_ALIAS is false, which is also the default when
            // unset. The registration id itself becomes the alias.
            boolean isSetAlias = PreferencesUtils.getBoolean("IS_ALIAS", false);
            if (!isSetAlias) {
                handler.sendMessage(
                        handler.obtainMessage(1001, regId)
                );
            }

        } else if (action.equals(JPushInterface.ACTION_CONNECTION_CHANGE)) {
            Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： title: " + "ACTION_CONNECTION_CHANGE");

        } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)) {
            MessageService service = new MessageService(context);
            Bundle extras = intent.getExtras();
            Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： " + extras.getString(JPushInterface.EXTRA_MESSAGE));
            //获取标题
            String title = extras.getString(JPushInterface.EXTRA_MESSAGE);
            // The title falls back from the message text to the notification title. With neither,
            // the broadcast is dropped: nothing is stored and the count is left as it is.
            if (title == null) {
                title = extras.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                if (title == null) {
                    return;
                }
            }
            //获取内容
            String content = CommonUtil.buildContent(title, extras.getString(JPushInterface.EXTRA_ALERT));

            //获取Id
            String notificationId = extras.getString(JPushInterface.EXTRA_MSG_ID);

            // Only this exact title triggers the event, and it is posted before the message is
            // stored.
            if ("作业批改完成".equals(title)) {
                //发送CheckStatusEvent
                RxHelper.post(new CheckStatusEvent());
            }

            MessageInfo info = new MessageInfo();
            info.setTitle(title);
            info.setMessage(content);
            info.setTime(TextUtil.getCurrentDateTime());
            info.setNotificationId(notificationId);
            // Each new entry starts unread and is stamped with the local time it was received.
            info.setRead(false);

            service.insert(info);

            // A read-then-write increment, e.g. 3 becomes 4. A missing key counts as 0.
            PreferencesUtils.putInt("unread_message_count",
                    PreferencesUtils.getInt("unread_message_count",
                            0) + 1);

        } else if (action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
            //自定义消息不做处理
        } else if (action.equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            Log.i("GarreriaReceiver", "MyReceiver接收到的消息内容： title: " + "ACTION_NOTIFICATION_OPENED");
            bundle = intent.getExtras();
            String mid = bundle.getString(JPushInterface.EXTRA_MSG_ID);
            // Looks up the entry saved in the notification branch by its push message id. If none
            // was stored, for example because the title was missing, the tap opens nothing.
            MessageInfo info = new MessageService(context).queryById(mid);
            if (info != null) {
                Intent messageDetailIntent = new Intent(context, MessageDetailActivity.class);
                // NEW_TASK is needed here because a receiver's context is not an activity.
                messageDetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                messageDetailIntent.putExtra("message", info.getMessage());
                messageDetailIntent.putExtra("time", info.getTime());
                messageDetailIntent.putExtra("mid", info.getNotificationId());
                context.startActivity(messageDetailIntent);
            }
        }

    }
}
