/*
 * Reports call-state changes for CallContract.CallApi by sending named parameters to two fixed
 * paths through HttpManager.getInstance().getData. Like the other remote classes it keeps no
 * fields, so each call stands alone.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CallContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;

import java.util.HashMap;

public class NeteaseApiImpl implements CallContract.CallApi {
    @Override
    public void postCallStatus(String userId, String teacherId, int flag, String recordId, ResultCallback<CallStatusBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("teacherId", teacherId);
        params.put("flag", flag);
        params.put("recordId", recordId);
        HttpManager.getInstance().getData("/garreria/callStatusNetease.jspx", params, callback);
    }

    /**
     * The signature takes teacherId before userId, the reverse of postCallStatus. The keys decide
     * what the server receives, not argument order, and HashMap keeps no insertion order anyway.
     */
    @Override
    public void postEndCall(String teacherId, String userId, String recordId, ResultCallback<BaseResp> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("teacherId", teacherId);
        params.put("recordId", recordId);
        HttpManager.getInstance().getData("/garreria/finishNetease.jspx", params, callback);
    }
}
