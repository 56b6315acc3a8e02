/*
 * Handles user-account calls for a UserInfoCallback: fetching a user by openId and access token,
 * the getWxUserInfo exchange of appId, secret, code and grant type, and a full profile update. The
 * service is a ThirdPartyUserApi. Each call checks the network first, then maps the ResultCallback
 * hooks onto showLoading, showError, a result method and hideLoading. getWxUserInfo alone reports
 * a different bean type, WXUserInfoBean, to its own view method.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.UserInfoApi.UserInfoCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.UserInfoApi.UserInfoRequest;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.UserInfoApi.UserInfoService;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.ThirdPartyUserApi;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

/**
 * 用户信息接口实现类
 */

public class UserInfoPresenterImpl implements UserInfoRequest {
    private UserInfoCallback view;
    private UserInfoService service;

    public UserInfoPresenterImpl(UserInfoCallback view) {
        this.view = view;
        // The service is created per presenter. release later disposes what DisposableManager
        // tracks for this presenter, not the service itself.
        service = new ThirdPartyUserApi();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void getUserInfo(String openId, String accessToken, int type) {
        // When offline, the view gets code 400 and the poor_network text, and no request or
        // loading hooks follow.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // getUserInfo logs in through the third-party login. Its result, like updateUserInfo's, goes to
        // onUserInfo, so the view handles both the same way.
        service.getUserInfo(openId, accessToken, type, new ResultCallback<UserInfoBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                view.onUserInfo(userInfoBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getWxUserInfo(String appId, String secret, String code, String grantType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // All four arguments are Strings matched by position, so appId, secret, code and grantType
        // must stay in this order to match the service; a swap still compiles.
        service.getWxUserInfo(appId, secret, code, grantType, new ResultCallback<WXUserInfoBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            // Inside onError, code is the error code. It hides the code argument of getWxUserInfo,
            // which cannot be reached from here.
            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(WXUserInfoBean wxUserInfoBean) {
                // The exchange result goes to onWxUserInfo, separate from onUserInfo, so the view
                // can handle this step before any profile call.
                view.onWxUserInfo(wxUserInfoBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void updateUserInfo(String userId, String userName, String nickname, String gender, String phoneNumber, String
            address, String school, int schoId, String grade, String work, String constellation) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // These eleven arguments, nine of them Strings, are matched by position. The order must
        // match the service's updateUserInfo, because swapped String fields still compile.
        service.updateUserInfo(userId, userName, nickname, gender, phoneNumber, address, school, schoId, grade,
                work, constellation, new ResultCallback<UserInfoBean>(this) {
                    @Override
                    public void onStart() {
                        view.showLoading();
                    }

                    @Override
                    public void onError(int code, String error) {
                        view.showError(code, error);
                    }

                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The view receives the returned UserInfoBean rather than the arguments
                        // that were sent, so what it shows comes from the reply.
                        view.onUserInfo(userInfoBean);
                    }

                    @Override
                    public void onFinish() {
                        // If the callback skips onFinish, nothing else in this class clears the
                        // loading indicator shown by onStart.
                        view.hideLoading();
                    }
                });
    }
}
