/*
 * Handles purchase-related requests for a pay screen, from balance, course and history lookups to
 * placing and cancelling payment orders. Every method checks connectivity first, then calls one
 * OilApiImpl method through a ResultCallback built with this presenter, the same key that release
 * passes to DisposableManager. Signed calls read the clock once and send both SignUtils.sign of a
 * prefix-time-arguments string and that time; the argument order inside the string is fixed per
 * method and often differs from the parameter list. Three lookups (course, coupons and getNewUser)
 * are silent: no loading indicator and no error reach the view. The model call and view callback
 * in each body, not the method name, show which endpoint is used.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.PayContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.OilApiImpl;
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
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.SignUtils;

/**
 * 订单Presenter实现
 */

public class PayPresenter implements PayContract.PayPresenter {

    /**
     * Assigned once in the constructor; every callback reports here.
     */
    private PayContract.PayView view;
    /**
     * Always the OilApiImpl created in the constructor; the constructor offers no way to inject
     * another PayApi.
     */
    private PayContract.PayApi model;

    public PayPresenter(PayContract.PayView payView) {
        view = payView;
        model = new OilApiImpl();
    }

    /**
     * 切断订阅事件
     */
    @Override
    public void release() {
        // Keyed by this presenter, matching the argument given to each ResultCallback below.
        DisposableManager.getInstance().dispose(this);
    }

    /**
     * 我的油卡
     *
     * @param token token
     */
    @Override
    public void requestMyOil(String token) {
        // Offline guard shared by every method: status 400 with the poor_network text, and a
        // return before any callback exists, so no loading pair runs.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Unsigned: only the token goes to getMyOil, and the bean reaches showMyOil between
        // showLoading and hideLoading.
        model.getMyOil(token, new ResultCallback<MyOilBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(MyOilBean bean) {
                view.showMyOil(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 课程
     *
     * @param token token
     * @param type  类型
     */
    @Override
    public void requestCourse(String token, int type) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Silent lookup: onStart, onError and onFinish are empty, so the view only ever sees a
        // successful CourseBean, and a failure leaves the screen as it was.
        model.getCourse(token, type, new ResultCallback<CourseBean>(this) {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(int status, String message) {
                // do nothing
            }

            @Override
            public void onSuccess(CourseBean bean) {
                view.showCourse(bean);
            }

            @Override
            public void onFinish() {
                // do nothing
            }
        });
    }

    /**
     * 支付记录
     *
     * @param token    token
     * @param page     页码
     * @param pageSize 页数
     */
    @Override
    public void requestPayRecords(String token, int page, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // A single clock read shared by the signed string and the time argument.
        long time = System.currentTimeMillis();
        // pageSize comes before page in the signed string. With page 3, pageSize 20, time 5000 and
        // token "abc" the tail is "5000203abc".
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + pageSize + page + token);
        // page and pageSize are forwarded without range checks, so a page of 0 or a negative size
        // reaches the model unchanged.
        model.getPayRecords(token, page, pageSize, sign, time, new ResultCallback<PayRecordBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(PayRecordBean bean) {
                view.showPayRecords(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 微信支付重试
     *
     * @param token     token
     * @param type      订单类型
     * @param coinPrice 购买的量
     * @param cost      实付金额
     * @param courseId  课程id
     * @param beginTime 课程开始时间
     * @param endTime   课程结束时间
     * @param telephone 手机号
     * @param uid       userId
     * @param extra     附加参数
     */
    @Override
    public void submitWxPay(String token, int type, int coinPrice, double cost, String courseId, String beginTime, String endTime, String telephone, String uid, String extra) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // The order is time, token, type, coinPrice, cost, courseId, beginTime, endTime,
        // telephone; uid and extra are sent to the model but are not part of the signed string.
        // cost is a double, so Java appends 12.0 as "12.0" and 9.9 as "9.9", and a null String
        // such as courseId is appended as "null".
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + token + type + coinPrice + cost + courseId + beginTime + endTime + telephone);
        // The result of postWxPay goes to showWxPayRetry.
        model.postWxPay(token, type, coinPrice, cost, courseId, beginTime, endTime, telephone, sign, time, uid, extra, new ResultCallback<WXPayBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(WXPayBean bean) {
                view.showWxPayRetry(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 获取可用体验券
     *
     * @param token     token
     * @param type      输入金额类型
     * @param coinPrice 输入的价格
     * @param accept    接受类型
     */
    @Override
    public void requestUserCards(String token, int type, int coinPrice, int accept) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Unsigned and silent: token, type, coinPrice and accept are passed as given, and nothing
        // is shown on start, error or finish.
        model.getUserCards(token, type, coinPrice, accept, new ResultCallback<UserCardBean>(this) {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(int status, String message) {
                // do nothing
            }

            @Override
            public void onSuccess(UserCardBean bean) {
                // Only the ticket list from the response reaches the view; the rest of
                // UserCardBean is not passed on.
                view.showTickets(bean.getTickets());
            }

            @Override
            public void onFinish() {
                // do nothing
            }
        });
    }

    /**
     * 微信支付
     *
     * @param token     token
     * @param type      订单类型
     * @param coinPrice 购买的量
     * @param cost      实付金额
     * @param courseId  课程id
     */
    @Override
    public void submitAliPay(String token, int type, String coinPrice, double cost, String courseId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // The order is time, type, cost, coinPrice, courseId, token. coinPrice is a String here,
        // so it is appended verbatim: type 1, cost 30.0, coinPrice "300", courseId "c9", time 5000
        // and token "abc" give the tail "5000130.0300c9abc".
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + type + cost + coinPrice + courseId + token);
        // The request posted is postWxPayOrder, and its WXPayBean goes to showWxPay, which is a
        // different view callback from the showWxPayRetry used by submitWxPay.
        model.postWxPayOrder(token, type, coinPrice, cost, courseId, sign, time, new ResultCallback<WXPayBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(WXPayBean bean) {
                view.showWxPay(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param token     token
     * @param type      订单类型
     * @param coinPrice 购买的量
     * @param cost      实付金额
     * @param courseId  课程id
     */
    @Override
    public void submitAliPayRetry(String token, int type, String coinPrice, double cost, String courseId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // This uses the same string layout as submitAliPay, so identical arguments in the same
        // millisecond give the same sign; only the endpoint and the view callback differ.
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + type + cost + coinPrice + courseId + token);
        // The request posted is postAliPay, and its AliPayBean goes to showAliPay with the loading
        // pair.
        model.postAliPay(token, type, coinPrice, cost, courseId, sign, time, new ResultCallback<AliPayBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(AliPayBean bean) {
                view.showAliPay(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 验证是否可购买
     *
     * @param token token
     * @param phone 手机号
     */
    @Override
    public void requestNewUser(String token, String phone) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Unsigned: the token and phone go to getVerifySale, and the result reaches showVerifySale
        // with the full loading pair.
        model.getVerifySale(token, phone, new ResultCallback<VerifySaleBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(VerifySaleBean bean) {
                view.showVerifySale(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 赠送体验课
     *
     * @param token     token
     * @param courseId  课程id
     * @param course_id 课程id
     * @param telephone 手机号
     */
    @Override
    public void requestFidPay(String token, String courseId, int course_id, String telephone) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // Both forms of the course id are signed, the int first. With course_id 12, courseId "12",
        // telephone "555", token "abc" and time 5000 the tail is "50001212555abc".
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + course_id + courseId + telephone + token);
        // course_id and courseId are both sent, and nothing here checks that they agree.
        model.postFidPay(token, courseId, course_id, telephone, sign, time, new ResultCallback<FidPayBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(FidPayBean bean) {
                view.showFidPay(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 查看用户是否是新用户
     *
     * @param token token
     */
    @Override
    public void requestPayLevel(String token) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // The request made is getNewUser, and its result goes to showNewUser. Like requestCourse,
        // it is silent on start, error and finish.
        model.getNewUser(token, new ResultCallback<NewUserBean>(this) {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(int status, String message) {
                // do nothing
            }

            @Override
            public void onSuccess(NewUserBean bean) {
                view.showNewUser(bean);
            }

            @Override
            public void onFinish() {
                // do nothing
            }
        });
    }

    /**
     * 获取支付等级
     *
     * @param token token
     */
    @Override
    public void requestVerifySale(String token) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // Only the prefix and time are signed; the token is sent to getPayLevel but is left out of
        // the string, so this sign depends on the clock alone.
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time);
        // The PayLevelBean reaches showPayLevel between showLoading and hideLoading.
        model.getPayLevel(token, sign, time, new ResultCallback<PayLevelBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(PayLevelBean bean) {
                view.showPayLevel(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 取消支付
     *
     * @param token token
     */
    @Override
    public void requestTickets(String token) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // The signed string is the time, then the token, with the same layout as requestNotice in
        // HomeworkPresenter.
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + token);
        // The request posted is postPayCancel, and the BaseResp goes to showPayResult without this
        // class reading it.
        model.postPayCancel(token, sign, time, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(BaseResp baseResp) {
                view.showPayResult(baseResp);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
