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
    public void requestUserCards(int platform, String token, int type, int page, int size) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getUserCards(platform, token, type, page, size, new ResultCallback<UserCardBean>(this) {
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
                view.showPackets(result.getPacket());
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestWalletInfo(String token) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getWallet(token, new ResultCallback<WalletBean>(this) {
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
    public void requestWalletRecords(String token, int type, int page) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getWalletRecords(token, type, page, new ResultCallback<WalletRecordBean>(this) {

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
    public void submitWithdraw(String token, String userNumber, int type, String alipayId, int money
            , String bankName, String bankOwner, int packetId, String is_blackuser, String alipayTruename) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.postWithdraw(token, userNumber, type, alipayId, money, bankName
                , bankOwner, packetId, is_blackuser, alipayTruename, new ResultCallback<BaseResp>(this) {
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
                        view.showRedeemResult(result);
                    }

                    @Override
                    public void onEnd() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void submitPayment(String token, String userNumber, int type, String alipayId, String bankName
            , String bankOwner, String is_blackuser) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.postPayment(token, userNumber, type, alipayId, bankName, bankOwner, is_blackuser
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
