/*
 * Issues the wallet requests through HttpManager: three GETs for cards, wallet records and the
 * wallet itself, and two POSTs for a withdrawal and a ticket conversion. postWithdraw is the only
 * method that signs its request, deriving an mtoken from a fixed leading literal, the timestamp
 * and several of its arguments. The order of put calls into the HashMap carries no meaning, since
 * HashMap keeps none.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.WalletContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WalletRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.util.SignUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：查询钱包情况
 */
public class WalletApiImpl implements WalletContract.WalletApi {

    /**
     * Pages with startIndex plus pageCount, while getWalletRecords uses pageNum and pageSize.
     * lotteryType and searchType are sent as the ints given.
     */
    @Override
    public void getUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType, ResultCallback<UserCardBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        params.put("searchType", searchType);
        HttpManager.getInstance().getData("/garreria/onePacketLottery.jspx", params, callback);
    }

    @Override
    public void getWalletRecords(String userId, int pageNum, int pageSize, ResultCallback<WalletRecordBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpManager.getInstance().getData("/garreria/viewStudentWalletRecordUser.jspx", params, callback);
    }

    @Override
    public void getWallet(String userId, ResultCallback<WalletBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/viewStudentWalletUser.jspx", params, callback);
    }

    @Override
    public void postWithdraw(String userId, String payType, int payPoint, String phoneNumber, int inputOil, String cid, String appType, int oid, String comment, String tid,
                             ResultCallback<BaseResp> callback) {
        // Read once so that the timestamp inside the signed string and the one sent as the
        // timestamp parameter are the same value; a second currentTimeMillis call could return a
        // different one.
        long timestamp = System.currentTimeMillis();
        // Concatenation has no separators and follows a fixed order after the timestamp: appType,
        // cid, oid, payPoint, payType, phoneNumber, userId. For example, timestamp 1000, appType
        // "1", cid "c9", oid 5 and payPoint 30 contribute "10001c9530". A null String argument
        // appends the text "null", and reordering the fields changes mtoken.
        String stringBuilder = "YOUR_SIGN_SALT" +
                timestamp +
                appType +
                cid +
                oid +
                payPoint +
                payType +
                phoneNumber +
                userId;
        String mtoken = SignUtils.sign(stringBuilder);


        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("payType", payType);
        params.put("payPoint", payPoint);
        params.put("phoneNumber", phoneNumber);
        params.put("inputOil", inputOil);
        // cid and oid are signed under those names but sent under the keys CID and OID.
        params.put("CID", cid);
        params.put("appType", appType);
        params.put("OID", oid);
        params.put("SIDCode", "");
        // inputOil, tid and commentTag are sent but are not part of the signed string. The comment
        // passes through TextUtil.removeEmoji before it is sent.
        params.put("commentTag", TextUtil.removeEmoji(comment));
        params.put("tid", tid);
        params.put("timestamp", timestamp);
        params.put("mtoken", mtoken);

        HttpManager.getInstance().postData("/garreria/pointRespPay.jspx", params, callback);
    }

    @Override
    public void postPayment(String userId, String ticketId, int lotteryType, String lotteryNumber, String userName, String phoneNumber, String address, ResultCallback<BaseResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("ticketId", ticketId);
        params.put("lotteryType", lotteryType);
        params.put("userName", userName);
        params.put("phoneNumber", phoneNumber);
        params.put("address", address);
        params.put("lotteryNumber", lotteryNumber);

        HttpManager.getInstance().postData("/garreria/convertTicketLottery.jspx", params, callback);
    }
}
