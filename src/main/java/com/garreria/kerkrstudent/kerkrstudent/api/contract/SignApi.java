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

    /**
     * getTopSign is the only call here without a userId; it takes only paging arguments.
     */
    interface SignService {
        /**
         * 最新签到用户
         */
        void getTopSign(int pageNum, int pageSize, ResultCallback<TopSignBean> callback);

        void getUserTasks(String userId, int pageNum, int pageSize, int type, ResultCallback<UserTaskBean> callback);

        /**
         * 查询签到信息
         */
        void getSignInfo(String userId, ResultCallback<SignInfoBean> callback);

        /**
         * 签到
         */
        void sign(String userId, String signType, int type, ResultCallback<BaseResp> callback);

        /**
         * signToTask answers with SignToTaskBean rather than BaseResp, so its result arrives
         * through onSignToTask, not onSignResult.
         */
        void signToTask(String userId, String courseType, String reason, ResultCallback<SignToTaskBean> callback);
    }

    interface SignCallback extends BaseContract.BaseView {
        void onTopSign(TopSignBean topSign);

        void onUserTasks(UserTaskBean tasks);

        void onSignInfo(SignInfoBean info);

        void onSignResult(BaseResp result);

        void onSignToTask(SignToTaskBean result);
    }

    interface SignRequest extends BaseContract.BasePresenter {
        void getTopSign(int pageNum, int pageSize);

        void getUserTasks(String userId, int pageNum, int pageSize, int type);

        void getSignInfo(String userId);

        /**
         * Takes both a String signType and an int type. They are separate arguments, and both must
         * reach SignService.sign.
         */
        void sign(String userId, String signType, int type);

        void signToTask(String userId, String courseType, String reason);
    }
}
