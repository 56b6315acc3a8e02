/*
 * Presents sign-in and task data to a SignCallback: ranking pages, a user's sign info, paged user
 * tasks, and two write actions, sign and signToTask. Every method follows one pattern. When
 * offline it fails at once with code 400; otherwise it calls SignTaskApiImpl with a ResultCallback
 * built on this presenter that turns start, error, success and finish into showLoading, showError,
 * a result method and hideLoading. All requests share the one loading indicator, so if two
 * overlap, the first to finish calls hideLoading while the other is still pending.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignApi.SignCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignApi.SignRequest;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SignApi.SignService;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.SignTaskApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SignToTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.TopSignBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserTaskBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

/**
 * 签到接口实现类
 */

public class SignPresenterImpl implements SignRequest {
    private SignCallback view;
    /**
     * Created in the constructor as a SignTaskApiImpl, and never replaced afterwards.
     */
    private SignService service;

    public SignPresenterImpl(SignCallback view) {
        this.view = view;
        service = new SignTaskApiImpl();
    }

    @Override
    public void release() {
        // Disposes what DisposableManager keeps under this presenter, the same object passed to
        // each ResultCallback in this class.
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void getTopSign(int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // startIndex and pageCount are forwarded unchanged with no bounds check, so a negative or
        // zero pageCount reaches the service as given.
        service.getTopSign(startIndex, pageCount, new ResultCallback<TopSignBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(TopSignBean topSignBean) {
                // Each request here has its own view method, so the view knows which call
                // answered. In the question-list presenter, by contrast, both fetches share
                // onQuestions.
                view.onTopSign(topSignBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getSignInfo(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // userId is not checked for null or empty here; it goes straight to the service.
        service.getSignInfo(userId, new ResultCallback<SignInfoBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(SignInfoBean signInfoBean) {
                view.onSignInfo(signInfoBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getUserTasks(String userId, int startIndex, int pageCount, int taskType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // The order is userId, startIndex, pageCount, taskType. Everything after userId is an int,
        // so a swapped taskType, pageCount or startIndex still compiles.
        service.getUserTasks(userId, startIndex, pageCount, taskType, new ResultCallback<UserTaskBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(UserTaskBean userTaskBean) {
                // Task lists arrive in onUserTasks whatever taskType was requested, so a view that
                // loads several types must track which type it asked for.
                view.onUserTasks(userTaskBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void sign(String userId, String userName, int taskId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // sign maps to the daily task request. taskId is forwarded as given, with no check
        // on its value here.
        service.sign(userId, userName, taskId, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(BaseResp baseResp) {
                // onSuccess passes the BaseResp on without inspecting it, so checking the outcome
                // in the response is left to the view.
                view.onSignResult(baseResp);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void signToTask(String userId, String userName, String accessName) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // signToTask reports through onSignToTask with a SignToTaskBean.
        // sign, by contrast, gets a plain BaseResp.
        service.signToTask(userId, userName, accessName, new ResultCallback<SignToTaskBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                // Errors from signToTask share showError with every other request of this
                // presenter, so the view gets no marker of which action failed.
                view.showError(code, error);
            }

            @Override
            public void onSuccess(SignToTaskBean signToTaskBean) {
                view.onSignToTask(signToTaskBean);
            }

            @Override
            public void onFinish() {
                // If the callback skips onFinish, nothing else in this class clears the indicator
                // shown by onStart.
                view.hideLoading();
            }
        });
    }
}
