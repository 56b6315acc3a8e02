package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;

/**
 * 功    能：提问本接口定义
 */
public interface QuestionApi {

    /**
     * getQuestions has two overloads: one over the range startIndex to endIndex, and one that
     * takes no paging arguments.
     */
    interface QuestionService {

        void getQuestions(String userId, String subjectType, int startIndex, int endIndex, ResultCallback<QuestionListBean> callback);

        void getQuestions(String userId, String subjectType, ResultCallback<QuestionListBean> callback);
    }

    interface QuestionCallback extends BaseContract.BaseView {
        void onQuestions(QuestionListBean questions);
    }

    /**
     * Mirrors QuestionService without the callback. Both overloads deliver their results through
     * onQuestions.
     */
    interface QuestionRequest extends BaseContract.BasePresenter {
        void getQuestions(String userId, String subjectType, int startIndex, int endIndex);

        void getQuestions(String userId, String subjectType);
    }
}
