/*
 * Fetches question lists for QuestionApi.QuestionService. Two getQuestions overloads differ only
 * in whether a range is given, and each forwards named parameters to its own fixed path via
 * HttpManager.getInstance().getData.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionApi;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

import java.util.HashMap;

public class QuestionApiImpl implements QuestionApi.QuestionService {
    /**
     * This overload sends startIndex with endIndex rather than a page count, both unchanged. It
     * targets a different path from the two-argument overload.
     */
    @Override
    public void getQuestions(String userId, String subjectType, int startIndex, int endIndex, ResultCallback<QuestionListBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        params.put("startIndex", startIndex);
        params.put("endIndex", endIndex);
        HttpManager.getInstance().getData("/garreria/historyWeekListSubject.jspx", params, callback);
    }

    /**
     * Without a range, only userId and subjectType are sent.
     */
    @Override
    public void getQuestions(String userId, String subjectType, ResultCallback<QuestionListBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("subjectType", subjectType);
        HttpManager.getInstance().getData("/garreria/thisWeekListSubject.jspx", params, callback);
    }
}
