/*
 * Sends the payment and balance requests of PayContract.PayApi: orders returning WXPayBean or
 * AliPayBean, balance and level lookups, card and record lists, a sales-code check and
 * postPayCancel. Most methods follow one pattern: fill a fresh HashMap with named values and pass
 * it, a fixed path and the callback to HttpManager.getInstance(). Two methods break it. postWxPay
 * sends through postData and cleans its comment text first. getNewUser builds its own response
 * chain instead of using getData. No fields are kept, so calls share no state.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.a.StrictResultMapper;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.SchedulerTransformer;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.AliPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FidPayBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.MyOilBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserCardBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifySaleBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXPayBean;
import com.garreria.kerkrstudent.kerkrstudent.util.TextUtil;

import java.util.HashMap;

public class OilApiImpl implements PayContract.PayApi {
    /**
     * This is the only method here that sends through postData rather than getData, and the only
     * one that takes appType from the caller; postWxPayOrder and postAliPay fix appType instead.
     * Its sales code goes under the key "sidCode", while the other methods use "SIDCode". Map keys
     * match as exact strings, so keep each spelling as it is.
     */
    @Override
    public void postWxPay(String appType, int cid, int oid, double payMoney, String payType, String phoneNumber, String sidCode, String userId, String mtoken, long timestamp, String commentTag, String tid, ResultCallback<WXPayBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appType", appType);
        params.put("CID", cid);
        params.put("OID", oid);
        params.put("payMoney", payMoney);
        params.put("payType", payType);
        params.put("phoneNumber", phoneNumber);
        params.put("sidCode", sidCode);
        params.put("userId", userId);
        // commentTag is the only value altered before sending. It passes through
        // TextUtil.removeEmoji, and whatever that returns is what gets stored.
        params.put("commentTag", TextUtil.removeEmoji(commentTag));
        params.put("tid", tid);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().postData("/garreria/wecheckOrderForCoursePay.jspx", params, callback);
    }

    /**
     * OID is an int here, while ShareOilApiImpl.share sends the same key as a String.
     */
    @Override
    public void getUserCards(String userId, int oid, int startIndex, int pageCount, ResultCallback<UserCardBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("OID", oid);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/selTicketOil.jspx", params, callback);
    }

    /**
     * The paging pair works as in getUserCards, plus the mtoken and timestamp pair. The path
     * string is written without a leading slash, as in getPayLevel, and it reaches HttpManager in
     * exactly that form.
     */
    @Override
    public void getPayRecords(String userId, int startIndex, int pageCount, String mtoken, long timestamp, ResultCallback<PayRecordBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("garreria/payRecordOil.jspx", params, callback);
    }

    @Override
    public void getCourse(String userId, int cid, ResultCallback<CourseBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("CID", cid);
        HttpManager.getInstance().getData("/garreria/getCourseOil.jspx", params, callback);
    }

    /**
     * Builds the same fields as postAliPay, key for key, with appType fixed to the same literal.
     * The two methods differ only in path and in the bean type handed to the callback.
     */
    @Override
    public void postWxPayOrder(String userId, int oid, String payType, double payMoney, String sidCode, String mtoken, long timestamp, ResultCallback<WXPayBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("OID", oid);
        params.put("payType", payType);
        params.put("payMoney", payMoney);
        params.put("SIDCode", sidCode);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        params.put("appType", "app-android-garreria2");
        HttpManager.getInstance().getData("/garreria/wechatUnitedOrderPay.jspx", params, callback);
    }

    @Override
    public void getMyOil(String userId, ResultCallback<MyOilBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/myGasOil.jspx", params, callback);
    }

    /**
     * inputOil is an int sent as is, with no check for zero or negative values.
     */
    @Override
    public void postFidPay(String userId, String payType, int inputOil, String sidCode, String mtoken, long timestamp, ResultCallback<FidPayBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("payType", payType);
        params.put("inputOil", inputOil);
        params.put("SIDCode", sidCode);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/fidRespPay.jspx", params, callback);
    }

    @Override
    public void getPayLevel(String userId, String mtoken, long timestamp, ResultCallback<PayLevelBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("garreria/gasGradeOil.jspx", params, callback);
    }

    /**
     * Carries the same SIDCode key as the order methods but no mtoken or timestamp pair.
     */
    @Override
    public void getVerifySale(String userId, String sidCode, ResultCallback<VerifySaleBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("SIDCode", sidCode);
        HttpManager.getInstance().getData("/garreria/sidCheckPay.jspx", params, callback);
    }

    @Override
    public void postAliPay(String userId, int oid, String payType, double payMoney, String sidCode, String mtoken, long timestamp, ResultCallback<AliPayBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("OID", oid);
        params.put("payType", payType);
        params.put("payMoney", payMoney);
        params.put("SIDCode", sidCode);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        params.put("appType", "app-android-garreria2");
        HttpManager.getInstance().getData("/garreria/aliUnitedOrderPay.jspx", params, callback);
    }

    /**
     * Skips getData and assembles the request chain by hand. getResponse yields the raw response,
     * a StrictResultMapper built around this same callback converts it,
     * SchedulerTransformer.create() is applied through compose, and the callback subscribes last.
     * The callback is therefore used twice: once inside the mapper and once as the subscriber.
     */
    @Override
    public void getNewUser(String userId, ResultCallback<NewUserBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance()
                .getResponse("/garreria/fistRechargeOil.jspx", params)
                .map(new StrictResultMapper<>(callback))
                .compose(SchedulerTransformer.create())
                .subscribe(callback);
    }

    /**
     * Carries only userId and the mtoken and timestamp pair, with no order or code key.
     */
    @Override
    public void postPayCancel(String userId, String mtoken, long timestamp, ResultCallback<BaseResp> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/freeOilActivity.jspx", params, callback);
    }
}
