/*
 * Specifies the wallet: card listing, wallet records, wallet info, withdrawal and payment. Each
 * presenter method takes exactly its Api call's arguments, minus the ResultCallback. Results reach
 * the View as a Packet list, a record bean or a wallet bean, and the two posting calls each return
 * a BaseResp.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;

import java.util.List;

public interface WalletContract {
    // API接口
    interface WalletApi {
        /**
         * Pages by startIndex and pageCount, unlike getWalletRecords, which takes pageNum and
         * pageSize.
         */
        void getUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType, ResultCallback<UserCardBean> callback);
        void getWalletRecords(String userId, int pageNum, int pageSize, ResultCallback<WalletRecordBean> callback);
        void getWallet(String userId, ResultCallback<WalletBean> callback);
        /**
         * payType is a String while payPoint is an int; callers supply both values separately.
         */
        void postWithdraw(String userId, String payType, int payPoint, String phoneNumber, int inputOil, String cid, String appType, int oid, String comment, String tid, ResultCallback<BaseResp> callback);
        /**
         * ticketId and lotteryNumber are Strings, while lotteryType is an int like the lotteryType
         * of getUserCards.
         */
        void postPayment(String userId, String ticketId, int lotteryType, String lotteryNumber, String userName, String phoneNumber, String address, ResultCallback<BaseResp> callback);
    }

    // View层接口
    interface WalletView extends BaseContract.BaseView {
        /**
         * Takes UserCardBean.Packet entries, while PayContract's showTickets takes Ticket entries
         * from the same UserCardBean.
         */
        void showPackets(List<UserCardBean.Packet> packets);
        /**
         * Both this method and showRedeemResult take a BaseResp, so only the method name separates
         * the two outcomes.
         */
        void showOperationResult(BaseResp response);
        void showRedeemResult(BaseResp response);
        void showWalletRecords(WalletRecordBean bean);
        void showWallet(WalletBean bean);
    }

    // Presenter层接口
    interface WalletPresenter extends BaseContract.BasePresenter {
        void requestUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType);
        void requestWalletRecords(String userId, int pageNum, int pageSize);
        void requestWalletInfo(String userId);
        /**
         * Takes the same ten arguments in the same order as postWithdraw: inputOil and oid are
         * ints, while cid and tid are Strings.
         */
        void submitWithdraw(String userId, String payType, int payPoint, String phoneNumber, int inputOil, String cid, String appType, int oid, String comment, String tid);
        void submitPayment(String userId, String ticketId, int lotteryType, String lotteryNumber, String userName, String phoneNumber, String address);
    }
}
