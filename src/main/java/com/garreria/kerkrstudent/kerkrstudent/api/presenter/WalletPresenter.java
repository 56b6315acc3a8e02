/*
 * Runs wallet operations for a view through WalletApiImpl: three reads (user cards, wallet info,
 * wallet records) and two posts (a withdrawal and a payment). Each method first checks
 * connectivity. When offline it sends code 400 with the poor_network text to showError and never
 * calls the model. Otherwise it forwards its arguments unchanged and in the same order, and wraps
 * the call in showLoading and hideLoading. Failures go to showError and success goes to a view
 * method chosen per operation. release passes this presenter, which every callback holds, to
 * DisposableManager.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.WalletApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

public class WalletPresenter implements WalletContract.WalletPresenter {

    /**
     * Called without null checks in every branch, so it must be non-null for the presenter's whole
     * life.
     */
    private WalletContract.WalletView view;
    private WalletContract.WalletApi model;

    public WalletPresenter(WalletContract.WalletView view) {
        this.view = view;
        this.model = new WalletApiImpl();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void requestUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getUserCards(lotteryType, userId, startIndex, pageCount, searchType, new ResultCallback<UserCardBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(UserCardBean result) {
                // Only getPacket() reaches the view; the other fields of UserCardBean are dropped.
                view.showPackets(result.getPacket());
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestWalletInfo(String userId) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // getWallet takes only userId, and the whole WalletBean goes to showWallet.
        model.getWallet(userId, new ResultCallback<WalletBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(WalletBean result) {
                view.showWallet(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestWalletRecords(String userId, int pageNum, int pageSize) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getWalletRecords(userId, pageNum, pageSize, new ResultCallback<WalletRecordBean>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(WalletRecordBean result) {
                view.showWalletRecords(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void submitWithdraw(String userId, String payType, int payPoint, String phoneNumber, int inputOil
            , String cid, String appType, int oid, String comment, String tid) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.postWithdraw(userId, payType, payPoint, phoneNumber, inputOil, cid
                , appType, oid, comment, tid, new ResultCallback<BaseResp>(this) {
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
                        // Both posts return a BaseResp, but a withdrawal goes to showRedeemResult
                        // and a payment to showOperationResult, so the view can tell them apart.
                        view.showRedeemResult(result);
                    }

                    @Override
                    public void onEnd() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void submitPayment(String userId, String ticketId, int lotteryType, String lotteryNumber, String userName
            , String phoneNumber, String address) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // Without a connection nothing is posted, and there is no retry or queueing, so the caller
        // must call again once online.
        model.postPayment(userId, ticketId, lotteryType, lotteryNumber, userName, phoneNumber, address
                , new ResultCallback<BaseResp>(this) {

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
                        view.showOperationResult(result);
                    }

                    @Override
                    public void onEnd() {
                        view.hideLoading();
                    }
                });
    }
}
