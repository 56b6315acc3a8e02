/*
 * Acts as the presenter for the account, credit, feedback, avatar and verification-code requests.
 * Each public method first checks connectivity, sometimes builds a timestamp and signature, then
 * passes the call to the UserApi model with an anonymous ResultCallback. Those callbacks turn
 * model events into calls on the one AccountCallback view: onStart shows loading, onError forwards
 * status and message, onSuccess hands the typed bean to a view method for that request, and
 * onFinish hides loading. Every callback is built with this presenter, and release() gives the
 * same presenter object to DisposableManager. The view and model fields are the only state shared
 * between requests.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.AccountApi;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.UserApi;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.SignUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.TextUtil;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;

/**
 * The view is set only in the constructor and never replaced, so one instance serves a single
 * AccountCallback for its whole life; no request keeps state here beyond its own local timestamp
 * and signature.
 */
public class CreditPresenter implements AccountApi.AccountRequest {

    /**
     * Receives every result, error and loading change; modifyPassword checks it for null before
     * each call, while every other method calls it directly.
     */
    private AccountApi.AccountCallback view;
    /**
     * Created once in the constructor, so every request from this presenter goes through the same
     * UserApi instance.
     */
    private AccountApi.AccountService model;

    /**
     * The model is not injected: a new UserApi is built here, so each presenter has its own model
     * instance.
     */
    public CreditPresenter(AccountApi.AccountCallback view) {
        this.view = view;
        this.model = new UserApi();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void getCredit(String openID) {
        // The offline check comes before any other work: with no connection the view gets status
        // 400 and the poor_network string, and no request or loading indicator starts; the same
        // guard opens every request method in this class.
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // The callback is given this presenter, which ties it to the object later passed to
        // DisposableManager in release().
        model.getCredit(openID, new ResultCallback<CreditBean>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(CreditBean bean) {
                view.onCredit(bean);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void deleteFeedback(String openId, int id) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.deleteFeedback(openId, id, new ResultCallback<DeleteFeedbackBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(DeleteFeedbackBean bean) {
                view.onDeleteFeedback(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getFeedbacks(String openID, int pageNo, int pageSize) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.getFeedbacks(openID, pageNo, pageSize, new ResultCallback<FeedbackBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(FeedbackBean bean) {
                view.onFeedback(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void sendWish(String openId, String wish) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.sendWish(openId, wish, new ResultCallback<SendWishBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(SendWishBean bean) {
                view.onSendWish(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void uploadAvatar(String openId, String keyName, int length, int type) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.uploadAvatar(openId, keyName, length, type, new ResultCallback<UploadAvatarResult>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(UploadAvatarResult bean) {
                view.onUploadAvatar(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void bindAccount(String openid, String wantuoPhone, String wantuoVerify) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.bindAccount(openid, wantuoPhone, wantuoVerify, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(BaseResp bean) {
                view.onBindResult(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getUserInfo(String openId, String unionId, String headImg, int sex) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.getUserInfo(openId, unionId, headImg, sex, new ResultCallback<UserInfoBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(UserInfoBean bean) {
                view.onUserInfo(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void updateUserInfo(String openId, String userName, String nickname, int schoId, String gender, String phoneNumber, String address, String school, String grade, String constellation) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.updateUserInfo(openId, userName, nickname, schoId, gender, phoneNumber, address, school, grade, constellation, new ResultCallback<UserInfoBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(UserInfoBean bean) {
                view.onUserInfoUpdated(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void prepareAvatar(String openId) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.prepareAvatar(openId, new ResultCallback<UploadAvatarBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(UploadAvatarBean bean) {
                view.onUploadAvatarPrepared(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void submitFeedback(String openId, String content) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Runs after the network check but before the request: content with emoji is refused
        // through a short toast, not view.showError, and no loading indicator appears because the
        // callback is never created.
        if (TextUtil.containsEmoji(content)) {
            ToastUtil.showShort("昵称中含有非法字符");
            return;
        }
        model.submitFeedback(openId, content, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(BaseResp bean) {
                view.onSubmitResult(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void modifyPassword(String openId, String oldPwd, String newPwd) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            if (view != null) {
                view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            }
            return;
        }
        model.modifyPassword(openId, oldPwd, newPwd, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onError(int status, String error) {
                if (view != null) {
                    view.showError(status, error);
                }
            }

            @Override
            public void onSuccess(BaseResp bean) {
                if (view != null) {
                    view.onModifyResult(bean);
                }
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void addCredit(String openId, int point) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Read once and reused, so the signature and the timestamp sent to the model carry the
        // same value; reading the clock again for the model call could make them differ.
        long timestamp = System.currentTimeMillis();
        // Concatenation order is timestamp, openId, point, with the long and int written as
        // decimal digits and no separators. With timestamp 1000, openId "abc" and point 5 the
        // signed text is the prefix followed by "1000abc5". A null openId would be written as
        // "null".
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + openId + point);
        model.addCredit(openId, point, sign, timestamp, new ResultCallback<AddCreditBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(AddCreditBean bean) {
                view.onAddCredit(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void obtainCode(String phone) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long timestamp = System.currentTimeMillis();
        // With timestamp 1000 and phone "138" the signed text is the prefix followed by "1000138";
        // the same timestamp value is passed to the model.
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + phone);
        model.obtainCode(phone, sign, timestamp, new ResultCallback<ObtainCodeBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(ObtainCodeBean bean) {
                view.onObtainCode(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void deleteAccount(String openId, String userPass) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.deleteAccount(openId, userPass, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(BaseResp bean) {
                view.onDeleteResult(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void savePassword(String username, String trim) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // No phone number is passed in: empty means the phone already bound to the account.
        String postParam = "";
        long timestamp = System.currentTimeMillis();
        // Order is timestamp, password, postParam, username, which differs from the model's
        // argument order (username, postParam, password). With timestamp 1000, password "p" and
        // username "u" the signed text is the prefix followed by "1000pu", since the empty
        // postParam adds nothing.
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + trim + postParam + username);
        model.savePassword(username, postParam, trim, sign, timestamp, new ResultCallback<SavePasswordBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(SavePasswordBean bean) {
                view.onSavePassword(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void obtainCodeAgain(String username) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long timestamp = System.currentTimeMillis();
        // With timestamp 1000 and username "u" the signed text is the prefix followed by "1000u".
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + username);
        model.obtainCodeAgain(username, sign, timestamp, new ResultCallback<ObtainCodeBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(ObtainCodeBean bean) {
                view.onObtainCodeRetry(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void verifyCode(String phone, String code) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long timestamp = System.currentTimeMillis();
        // Order is timestamp, phone, code; with timestamp 1000, phone "138" and code "42" the
        // signed text is the prefix followed by "100013842", so the join alone can't separate
        // phone from code and only the order of the two fields keeps them apart.
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + phone + code);
        model.verifyCode(phone, code, sign, timestamp, new ResultCallback<VerifyCodeBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(VerifyCodeBean bean) {
                view.onVerifyCode(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
