package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;

import java.util.List;

/**
 * Contract for cards, wallet records, balance, withdrawal and payment.
 */
public interface WalletContract {
    // API接口
    interface WalletApi {
        void getUserCards(int type, String userId, int index, int pageSize, int orderBy, ResultCallback<UserCardBean> callback);
        void getWalletRecords(String userId, int index, int pageSize, ResultCallback<WalletRecordBean> callback);
        void getWallet(String userId, ResultCallback<WalletBean> callback);
        /**
         * money is a String while realMoney is an int; callers supply both values separately.
         */
        void postWithdraw(String userId, String money, int realMoney, String orderId, int sign, String extraInfo, String description, int orderResource, String orderType, String onlineType, ResultCallback<BaseResp> callback);
        void postPayment(String userId, String tradeType, int eduOrderId, String amount, String payType, String payAccount, String totalAmount, ResultCallback<BaseResp> callback);
    }

    // View层接口
    interface WalletView extends BaseContract.BaseView {
        /**
         * Receives only the packet list from UserCardBean, not the whole bean.
         */
        void showPackets(List<UserCardBean.Packet> packets);
        /**
         * Both this and showRedeemResult take a BaseResp; separate callbacks let the view tell the
         * two outcomes apart.
         */
        void showOperationResult(BaseResp response);
        void showRedeemResult(BaseResp response);
        void showWalletRecords(WalletRecordBean bean);
        void showWallet(WalletBean bean);
    }

    // Presenter层接口
    interface WalletPresenter extends BaseContract.BasePresenter {
        void requestUserCards(int type, String userId, int index, int amount, int orderBy);
        void requestWalletRecords(String userId, int index, int pageSize);
        void requestWalletInfo(String userId);
        void submitWithdraw(String userId, String amount, int count, String orderId, int sign, String extraInfo, String description, int orderResource, String orderType, String onlineType);
        void submitPayment(String userId, String title, int eduOrderId, String price, String payType, String payAccount, String amount);
    }
}
