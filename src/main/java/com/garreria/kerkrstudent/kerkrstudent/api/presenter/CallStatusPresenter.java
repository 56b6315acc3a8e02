/*
 * Drives the call-status screen by sending call data through a NeteaseApiImpl and mapping each
 * callback stage onto the view's loading, error and result methods. Each public method checks
 * connectivity first. When offline, the model is never called and the view gets code 400 with the
 * poor_network text. Every callback is built with this presenter, and release passes that same
 * presenter to DisposableManager.dispose.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import android.util.Log;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CallContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.NeteaseApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

public class CallStatusPresenter implements CallContract.CallPresenter {

    /**
     * May be null for updateCallStatus, which checks it before every use, but endCall and its
     * callbacks call it directly, so it must be non-null there.
     */
    private CallContract.CallView view;
    private CallContract.CallApi model;

    public CallStatusPresenter(CallContract.CallView view) {
        this.view = view;
        // Each presenter builds its own NeteaseApiImpl here instead of receiving one, so there is
        // no shared model between presenters.
        this.model = new NeteaseApiImpl();
    }


    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }


    @Override
    public void updateCallStatus(String userId, String teacherId, int flag, String recordId) {

        // The offline branch returns before postCallStatus, so onStart never runs and no loading
        // indicator appears.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            if (view != null) {
                view.showError(400
                        , BaseAppLike.getAppContext().getString(R.string.poor_network));
            }
            return;
        }

        // flag and recordId are forwarded unchanged; nothing here checks their values or ranges.
        model.postCallStatus(userId, teacherId, flag, recordId, new ResultCallback<CallStatusBean>(this) {

            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d("UserInfoPresenterImpl", "onFail: ");
                if (view != null) {
                    view.showError(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(CallStatusBean result) {
                Log.d("UserInfoPresenterImpl", "onSuccess: ");
                if (view != null) {
                    view.showCallStatus(result);
                }
            }

            @Override
            public void onEnd() {
                Log.d("UserInfoPresenterImpl", "onEnd: ");
                // Hides the indicator that onStart showed, whichever of onSuccess or onFail ran in
                // between.
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void endCall(String userId, String teacherId, String recordId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // postEndCall receives teacherId before userId, the reverse of endCall's own parameter
        // order, so a change to either signature must keep this mapping.
        model.postEndCall(teacherId, userId, recordId, new ResultCallback<BaseResp>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseResp result) {
                view.showResult(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }
}
