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

public class CreditPresenter implements AccountApi.AccountRequest {

    private AccountApi.AccountCallback view;
    private AccountApi.AccountService model;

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
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.viewCredit(openID, new ResultCallback<CreditBean>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int status, String error) {
                view.showError(status, error);
            }

            @Override
            public void onSuccess(CreditBean bean) {
                view.showCredit(bean);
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
        model.deleteRepliedFeedback(openId, id, new ResultCallback<DeleteFeedbackBean>(this) {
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
                view.showDeleteFeedback(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadFeedback(String openID, int pageNo, int pageSize) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.getRepliedFeedback(openID, pageNo, pageSize, new ResultCallback<FeedbackBean>(this) {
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
                view.showFeedback(bean);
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
                view.showSendWish(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void uploadAvatar(String openId, String key, int height, int width) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.upHeadStuOk(openId, key, height, width, new ResultCallback<UploadAvatarResult>(this) {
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
                view.showUploadAvatar(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void bindPhone(String openid, String wantuoPhone, String wantuoVerify) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.addContentFeedback(openid, wantuoPhone, wantuoVerify, new ResultCallback<BaseResp>(this) {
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
                view.showBindPhone(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadUserInfo(String openId, String unionId, String headImg, int sex) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.loginUser(openId, unionId, headImg, sex, new ResultCallback<UserInfoBean>(this) {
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
                view.showUserInfo(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void updateUserInfo(String openId, String unionId, String headImg, int sex, String nickName, String nativePlace, String nowAddress, String idCard, String school, String wantuoPhone) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.addUser(openId, unionId, headImg, sex, nickName, nativePlace, nowAddress, idCard, school, wantuoPhone, new ResultCallback<UserInfoBean>(this) {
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
                view.showUpdatedUserInfo(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getAvatar(String openId) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.getHeadUploadToken(openId, new ResultCallback<UploadAvatarBean>(this) {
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
                view.showAvatar(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void changeNickname(String openId, String nickname) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        if (TextUtil.containsEmoji(nickname)) {
            ToastUtil.showShort("昵称中含有非法字符");
            return;
        }
        model.updateNickname(openId, nickname, new ResultCallback<BaseResp>(this) {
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
                view.showNicknameChanged(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void changePassword(String openId, String oldPwd, String newPwd) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            if (view != null) {
                view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            }
            return;
        }
        model.updateCity(openId, oldPwd, newPwd, new ResultCallback<BaseResp>(this) {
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
                    view.showPasswordChanged(bean);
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
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + openId + point);
        model.givePointWantuo(openId, point, sign, timestamp, new ResultCallback<AddCreditBean>(this) {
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
                view.showAddCredit(bean);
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
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + phone);
        model.sendRegistCode(phone, sign, timestamp, new ResultCallback<ObtainCodeBean>(this) {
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
                view.showObtainCode(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void changePhone(String openId, String wantuoPhone) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.updateGrade(openId, wantuoPhone, new ResultCallback<BaseResp>(this) {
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
                view.showPhoneChanged(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void savePassword(String username, String postParam, String trim) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + trim + postParam + username);
        model.resetPassword(username, postParam, trim, sign, timestamp, new ResultCallback<SavePasswordBean>(this) {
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
                view.showSavePassword(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void obtainResetCode(String username) {
        if (!NetworkUtils.isConnected(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long timestamp = System.currentTimeMillis();
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + username);
        model.sendResetCode(username, sign, timestamp, new ResultCallback<ObtainCodeBean>(this) {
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
                view.showResetCode(bean);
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
        String sign = SignUtils.sign("YOUR_SIGN_SALT" + timestamp + phone + code);
        model.checkVerifyCode(phone, code, sign, timestamp, new ResultCallback<VerifyCodeBean>(this) {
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
                view.showVerifyCode(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
