/*
 * Sends one request to withdrawCashUser.jspx per withdraw call and relays the outcome to the
 * screen's WithdrawContract.Callback. Each request is registered under this presenter as tag,
 * which is what lets detach cancel it. The callback field is the only state, and every request
 * shares it.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WithdrawContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class WithdrawPresenter implements WithdrawContract.Presenter {

    private WithdrawContract.Callback callback;

    public WithdrawPresenter(WithdrawContract.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void withdraw(String userId, String money, String alipayAccount, String alipayName, String encryptedPwd, String maxMoney) {
        // Offline calls fail at once with 400 and the poor-network text, and onStart and
        // onComplete never run on this path; a failed request instead ends with both onError and
        // onComplete.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            callback.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("money", money);
        params.put("alipayAccount", alipayAccount);
        params.put("alipayName", alipayName);
        params.put("encryptedPwd", encryptedPwd);
        params.put("maxMoney", maxMoney);
        // The tag argument is this presenter, not the anonymous callback, because constructor
        // arguments are evaluated in the enclosing method.
        HttpManager.getInstance().postData("/garreria/withdrawCashUser.jspx", params, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onError(int status, String message) {
                callback.onError(status, message);
            }

            @Override
            public void onSuccess(BaseResp bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onFinish() {
                callback.onComplete();
            }
        });
    }

    @Override
    public void detach() {
        // Disposes every subscription registered under this presenter, including earlier withdraw
        // requests still pending.
        DisposableManager.getInstance().dispose(this);
    }
}
