/*
 * Couples the withdraw screen to its presenter: the view calls withdraw, hears back through a
 * Callback subclass, and calls detach when it goes away.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;

/**
 * 提现到支付宝
 */
public interface WithdrawContract {

    interface Presenter {
        /**
         * encryptedPwd is the pay password as EncryptUtil.encrypt gives it; maxMoney is the amount
         * the screen was opened with.
         */
        void withdraw(String userId, String money, String alipayAccount, String alipayName, String encryptedPwd, String maxMoney);

        /**
         * Meant for when the view goes away; WithdrawPresenter disposes its pending requests, so
         * no hook fires afterwards.
         */
        void detach();
    }

    /**
     * Hooks of one withdraw request; only onSuccess must be written.
     */
    abstract class Callback {
        public void onStart() {
        }

        public void onError(int errCode, String errMsg) {
        }

        public void onComplete() {
        }

        public abstract void onSuccess(BaseResp response);
    }
}
