/*
 * Wraps three app-level calls on HttpManager: a version check sent with getData, a one-time
 * message fetched through an explicit response stream, and a file download passed to
 * HttpManager.download with a String-only parameter map.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.a.StrictResultMapper;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.FileCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.SchedulerTransformer;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SystemContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：APP操作相关接口实现
 */
public class MiscApiImpl implements SystemContract.SystemApi {

    @Override
    public void getVersion(int deviceType, int type, ResultCallback<VersionBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", deviceType);
        params.put("type", type);
        HttpManager.getInstance().getData("/garreria/versionNoticeVersion.jspx", params, callback);
    }

    @Override
    public void getOnceMessage(String userId, int type, ResultCallback<OnceMessageBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        String url = "/garreria/oneWindow.jspx";
        // Unlike getData, this call assembles the stream itself. StrictResultMapper, which is also
        // given the callback, maps the raw response. SchedulerTransformer is then composed onto
        // the stream, and the same callback subscribes last.
        HttpManager.getInstance().getResponse(url, params)
                .map(new StrictResultMapper<OnceMessageBean>(callback))
                .compose(SchedulerTransformer.<OnceMessageBean>create())
                .subscribe(callback);
    }

    @Override
    public void downloadFile(String url, String fileName, int downloadId, FileCallback<File> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        // download takes String values, so the int id is converted first; for example, downloadId
        // 42 is sent as "42". The url is used as given rather than as a /garreria path.
        params.put("id", String.valueOf(downloadId));
        HttpManager.getInstance().download(url, params, callback);
    }
}
