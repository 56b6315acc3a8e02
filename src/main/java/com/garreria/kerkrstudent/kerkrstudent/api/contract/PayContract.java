/*
 * Specifies course purchase: course lookup, cards, pay levels, sale verification, MyOil, payment
 * records and four order calls. Two order calls return WXPayBean, one AliPayBean and one
 * FidPayBean. Every Api call takes a ResultCallback and many add a long timestamp. No presenter
 * method takes either, so presenter argument lists are shorter and sometimes ordered differently.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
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

import java.util.List;

public interface PayContract {
    // API接口
    interface PayApi {
        /**
         * Mixes money types: price and count are ints, amount is a double and totalAmount is a
         * String, each supplied separately.
         */
        void postWxPay(String userId, int price, int count, double amount, String courseId, String wxAppId, String openId, String address, String totalAmount, long timestamp, String extraInfo, String payType, ResultCallback<WXPayBean> callback);
        void getUserCards(String userId, int type, int orderBy, int certificateStatus, ResultCallback<UserCardBean> callback);
        void getPayRecords(String userId, int pageSize, int offset, String onlineType, long timestamp, ResultCallback<PayRecordBean> callback);
        void getCourse(String id, int type, ResultCallback<CourseBean> callback);
        /**
         * Returns WXPayBean like postWxPay but from a shorter list: type, tag, money, cost, status
         * and a timestamp.
         */
        void postWxPayOrder(String userId, int type, String tag, double money, String cost, String status, long timestamp, ResultCallback<WXPayBean> callback);
        void getMyOil(String userId, ResultCallback<MyOilBean> callback);
        void postFidPay(String userId, String courseId, int payType, String extraInfo, String verifyRefunds, long timestamp, ResultCallback<FidPayBean> callback);
        void getPayLevel(String userId, String courseId, long timestamp, ResultCallback<PayLevelBean> callback);
        void getVerifySale(String userId, String courseId, ResultCallback<VerifySaleBean> callback);
        /**
         * orderId is an int while courseId stays a String. As in postWxPay, amount is a double and
         * totalAmount a String.
         */
        void postAliPay(String userId, int orderId, String courseId, double amount, String openId, String totalAmount, long timestamp, ResultCallback<AliPayBean> callback);
        void getNewUser(String userId, ResultCallback<NewUserBean> callback);
        void postPayCancel(String userId, String courseId, long timestamp, ResultCallback<BaseResp> callback);
    }

    // View层接口
    interface PayView extends BaseContract.BaseView {
        void showCourse(CourseBean response);
        void showMyOil(MyOilBean it);
        void showPayRecords(PayRecordBean it);
        /**
         * Takes the Ticket list rather than the UserCardBean that getUserCards returns.
         */
        void showTickets(List<UserCardBean.Ticket> data);
        void showPayLevel(PayLevelBean response);
        void showAliPay(AliPayBean it);
        void showVerifySale(VerifySaleBean it);
        void showWxPay(WXPayBean it);
        /**
         * Takes the same WXPayBean type as showWxPay, so which method is called, not the bean
         * type, separates the two results.
         */
        void showWxPayRetry(WXPayBean it);
        void showPayResult(BaseResp it);
        void showNewUser(NewUserBean kekeResult);
        void showFidPay(FidPayBean it);
    }

    // Presenter层接口
    interface PayPresenter extends BaseContract.BasePresenter {
        /**
         * Has the same shape as getCourse(id, type), with the int named buyChannel here.
         */
        void requestCourse(String courseId, int buyChannel);
        void requestTickets(String userId);
        // The names below follow PayPresenter and its callers: requestPayLevel asks whether the user
        // is new (showNewUser), requestVerifySale loads the pay levels (showPayLevel), requestNewUser
        // checks a code (showVerifySale), submitAliPay places a WeChat order (showWxPay) and
        // submitAliPayRetry an Alipay one (showAliPay).
        void requestPayLevel(String userId);
        void requestVerifySale(String userId);
        void requestNewUser(String userId, String courseId);
        void requestMyOil(String userId);
        /**
         * Shares no parameter names with postFidPay: it takes itemName, goodsId, totalPeriod and
         * cost, while the Api call takes userId, courseId, payType, extraInfo, verifyRefunds and a
         * timestamp.
         */
        void requestFidPay(String itemName, String goodsId, int totalPeriod, String cost);
        /**
         * Leaves out the onlineType and timestamp that getPayRecords also takes.
         */
        void requestPayRecords(String userId, int pageSize, int offset);
        /**
         * Matches getUserCards exactly, apart from the callback.
         */
        void requestUserCards(String userId, int type, int orderBy, int certificateStatus);

        /**
         * Takes no userId, unlike submitAliPay and submitAliPayRetry.
         */
        void submitWxPay(String courseId, int price, int count, double amount, String wxAppId, String openId, String address, String totalAmount, String extraInfo, String payType);
        /**
         * Matches the first five parameters of postAliPay, leaving out totalAmount and the
         * timestamp.
         */
        void submitAliPay(String userId, int orderId, String courseId, double amount, String openId);
        /**
         * Matches the first five parameters of postWxPayOrder, leaving out status and the
         * timestamp.
         */
        void submitAliPayRetry(String userId, int type, String tag, double money, String cost);
    }
}
