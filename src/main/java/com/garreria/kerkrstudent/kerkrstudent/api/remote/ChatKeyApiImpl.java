/*
 * Fetches the chat-key result as a QQGroupBean by sending userId, deviceType and type through
 * HttpManager.getData, with the endpoint address chosen at call time.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.RetrofitFactory;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QqGroupContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.QQGroupBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：获取聊天密钥
 */
public class ChatKeyApiImpl implements QqGroupContract.QqGroupApi{

    @Override
    public void getQqGroups(String userId, int deviceType, int type, ResultCallback<QQGroupBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("deviceType", deviceType);
        params.put("type", type);
        // This is a full URL rather than a relative path under /garreria/ like the other endpoints.
        String url = "https://api.example/mch/chat/get/key";
        // 设置了服务器地址（系统属性 api.base.url）时，密钥也从该地址取
        if (System.getProperty("api.base.url") != null) {
            // Only the presence of the api.base.url property is tested, not its value. The path
            // has no leading slash, so RetrofitFactory.baseUrl() must end with '/' for the joined
            // address to be well formed.
            url = RetrofitFactory.baseUrl() + "mch/chat/get/key";
        }
        HttpManager.getInstance().getData(url, params, callback);
    }
}
