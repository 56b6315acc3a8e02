/*
 * Sends the sign-in and task requests of SignApi.SignService: a paged ranking, a paged task list
 * filtered by type, sign-in info, and two calls, sign and signToTask, that send the user's name
 * with a task id or an access name. Every method builds a fresh HashMap of named values and hands
 * it, with a fixed path and the callback, to HttpManager.getInstance().getData. Nothing is kept
 * between calls, and no call here depends on another having run.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignApi;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;

import java.util.HashMap;

public class SignTaskApiImpl implements SignApi.SignService {
    /**
     * Needs no userId; only the paging pair is sent.
     */
    @Override
    public void getTopSign(int startIndex, int pageCount, ResultCallback<TopSignBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/signTopUserTask.jspx", params, callback);
    }

    /**
     * taskType goes as an int and selects which task list is returned. Paging works as in
     * getTopSign.
     */
    @Override
    public void getUserTasks(String userId, int startIndex, int pageCount, int taskType, ResultCallback<UserTaskBean> callback) {
        // userId, taskType and the paging pair all go into one map. HashMap ignores put order, so
        // the order of these lines has no effect on the request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("taskType", taskType);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/getInfoUserTask.jspx", params, callback);
    }

    @Override
    public void getSignInfo(String userId, ResultCallback<SignInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/getSignUserTask.jspx", params, callback);
    }

    /**
     * taskId is an int, while signToTask names its target by the String accessName. Both methods
     * send userName alongside userId, and neither checks it for null or empty.
     */
    @Override
    public void sign(String userId, String userName, int taskId, ResultCallback<BaseResp> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("taskId", taskId);
        HttpManager.getInstance().getData("/garreria/addDailyUserTask.jspx", params, callback);
    }

    @Override
    public void signToTask(String userId, String userName, String accessName, ResultCallback<SignToTaskBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("accessName", accessName);
        HttpManager.getInstance().getData("/garreria/signToUserTask.jspx", params, callback);
    }
}
