/*
 * Declares user-profile calls in three layers. UserInfoService fetches or updates a profile and
 * fetches the WX user info through ResultCallbacks. UserInfoRequest is the presenter entry without
 * callbacks. UserInfoCallback receives a UserInfoBean or a WXUserInfoBean.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;

/**
 * 功    能：用户信息相关接口
 */
public interface UserInfoApi {

    interface UserInfoService {

        void getUserInfo(String userId, String openId, int nickname, ResultCallback<UserInfoBean> callback);

        /**
         * Order here puts the int schoId after school and work after grade.
         * UserInfoRequest.updateUserInfo uses the identical order, so a forwarding call can pass
         * arguments straight through.
         */
        void updateUserInfo(String userId, String userName, String nickname, String gender, String phoneNumber, String address, String school, int schoId, String grade, String work, String constellation, ResultCallback<UserInfoBean> callback);

        void getWxUserInfo(String userId, String nickname, String phoneNumber, String assCompany, ResultCallback<WXUserInfoBean> callback);
    }

    interface UserInfoCallback extends BaseContract.BaseView {
        void onUserInfo(UserInfoBean userInfo);

        void onWxUserInfo(WXUserInfoBean wxUserInfo);
    }

    interface UserInfoRequest extends BaseContract.BasePresenter {
        void getUserInfo(String userId, String nickname, int appType);

        void getWxUserInfo(String userId, String nickname, String phoneNumber, String assCompany);

        void updateUserInfo(String userId, String userName, String nickname, String gender, String phoneNumber, String address, String school, int schoId, String grade, String work, String constellation);
    }
}
