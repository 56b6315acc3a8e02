/*
 * Sends the report and review requests, each building a new parameter map from its arguments and
 * handing it, with the caller's callback, to HttpManager. getReCheck, getDailyDetail and
 * getAskQuestion go out through getData, while postFeedback, getScore, getReport and getShare go
 * out through postData, so the get prefix does not tell which method is used. No method checks or
 * converts its values, and nulls or empty strings go into the map as given.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ExerciseContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.AskQuestionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReCheckBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReportResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScoreResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：报告相关接口实现
 */
public class ReviewApiImpl implements ExerciseContract.ExerciseApi {

    /**
     * reCheck is an int, unlike the String photoId beside it, and is sent as the value given.
     */
    @Override
    public void getReCheck(String userId, String photoId, int reCheck, ResultCallback<ReCheckBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("photoId", photoId);
        params.put("reCheck", reCheck);
        HttpManager.getInstance().getData("/garreria/reCheckReport.jspx", params, callback);
    }

    /**
     * Sends only comment and recordId; unlike the other calls in this class, no userId is
     * included.
     */
    @Override
    public void postFeedback(String comment, String recordId, ResultCallback<BaseResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment", comment);
        params.put("recordId", recordId);
        HttpManager.getInstance().postData("/garreria/evaluateNetease.jspx", params, callback);
    }

    /**
     * createTime is forwarded as the caller's String, untouched. Paging uses startIndex plus
     * pageCount, both boxed into the Object map as Integers.
     */
    @Override
    public void getDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount, ResultCallback<DailyDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("createTime", createTime);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/dayList2Subject.jspx", params, callback);
    }

    /**
     * photoIdList is one String, so the caller must combine several photo ids before calling.
     * result goes as an int next to the free-text reason.
     */
    @Override
    public void getScore(String userId, String subjectType, String groupId, int result, String reason, String photoIdList, ResultCallback<ScoreResultBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("groupId", groupId);
        params.put("result", result);
        params.put("reason", reason);
        params.put("photoIdList", photoIdList);
        HttpManager.getInstance().postData("/garreria/confirmSubject.jspx", params, callback);
    }

    @Override
    public void getReport(String userId, String photoId, String comment, ResultCallback<ReportResultBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("photoId", photoId);
        params.put("comment", comment);
        HttpManager.getInstance().postData("/garreria/addReport.jspx", params, callback);
    }

    @Override
    public void getAskQuestion(String userId, String accStatus, String teacherId, ResultCallback<AskQuestionBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("accStatus", accStatus);
        params.put("teacherId", teacherId);
        HttpManager.getInstance().getData("/garreria/handsUpNetease.jspx", params, callback);
    }

    /**
     * Posts subjectType and createTime, the same pair getDailyDetail sends, together with userId,
     * and reports a ShareBean.
     */
    @Override
    public void getShare(String userId, String subjectType, String createTime, ResultCallback<ShareBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("createTime", createTime);
        HttpManager.getInstance().postData("/garreria/getShareIdSubject.jspx", params, callback);
    }
}
