/*
 * Declares the sign-in feature in three parts. SignService issues each request and reports through
 * a ResultCallback. SignRequest is the callback-free presenter entry, with arguments matching
 * SignService for every method. SignCallback receives the typed results.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;

/**
 * 功    能：签到相关接口定义
 */
public interface SignApi {

    interface SignService {
        /**
         * 最新签到用户
         */
        void getTopSign(int startIndex, int pageCount, ResultCallback<TopSignBean> callback);

        /**
         * getUserTasks, like getTopSign, pages by startIndex plus pageCount rather than the
         * pageNum and pageSize used by feedback and share records, and taskType is passed through
         * as an int.
         */
        void getUserTasks(String userId, int startIndex, int pageCount, int taskType, ResultCallback<UserTaskBean> callback);

        /**
         * 查询签到信息
         */
        void getSignInfo(String userId, ResultCallback<SignInfoBean> callback);

        /**
         * 签到
         */
        void sign(String userId, String userName, int taskId, ResultCallback<BaseResp> callback);

        /**
         * signToTask takes three Strings, userId then userName then accessName, and reports a
         * SignToTaskBean rather than the plain BaseResp that sign reports.
         */
        void signToTask(String userId, String userName, String accessName, ResultCallback<SignToTaskBean> callback);
    }

    interface SignCallback extends BaseContract.BaseView {
        void onTopSign(TopSignBean topSign);

        void onUserTasks(UserTaskBean tasks);

        void onSignInfo(SignInfoBean info);

        void onSignResult(BaseResp result);

        void onSignToTask(SignToTaskBean result);
    }

    interface SignRequest extends BaseContract.BasePresenter {
        void getTopSign(int startIndex, int pageCount);

        void getUserTasks(String userId, int startIndex, int pageCount, int taskType);

        void getSignInfo(String userId);

        /**
         * Takes both a String userName and an int taskId. They are separate arguments, and both must
         * reach SignService.sign.
         */
        void sign(String userId, String userName, int taskId);

        void signToTask(String userId, String userName, String accessName);
    }
}
