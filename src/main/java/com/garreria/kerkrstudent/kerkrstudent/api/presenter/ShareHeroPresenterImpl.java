/*
 * Drives the share-hero requests: info, paged records, sharing and cancelling. Each is guarded by
 * the same network check and answered through a ResultCallback that maps service events onto
 * ShareHeroCallback. share differs from the others in two ways: it signs its request from a salt,
 * a millisecond timestamp, the content and adverId, and it keeps error 1003 from reaching the
 * view. share and cancel both return a BaseResp but report it to different view methods. release
 * disposes what DisposableManager keeps for this presenter.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroApi.ShareHeroCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroApi.ShareHeroRequest;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroApi.ShareHeroService;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.ShareOilApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.SignUtils;

/**
 * 分享英雄接口实现类
 */

public class ShareHeroPresenterImpl implements ShareHeroRequest {
    private ShareHeroCallback view;
    private ShareHeroService service;

    public ShareHeroPresenterImpl(ShareHeroCallback view) {
        this.view = view;
        // The service is a ShareOilApiImpl created for each presenter, and nothing else in this
        // class replaces it.
        service = new ShareOilApiImpl();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void getInfo(String userId) {
        // This 400 is produced locally for an offline device. A view that branches on code 400
        // treats it like any other error carrying that code.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        service.getInfo(userId, new ResultCallback<ShareHeroInfoBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(ShareHeroInfoBean shareHeroInfoBean) {
                view.onInfo(shareHeroInfoBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getRecords(String userId, int pageNum, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // pageNum and pageSize are passed through without checks. This class does not fix whether
        // pageNum starts at 0 or 1.
        service.getRecords(userId, pageNum, pageSize, new ResultCallback<ShareHeroRecordBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(ShareHeroRecordBean shareHeroRecordBean) {
                view.onRecords(shareHeroRecordBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void share(String adverId, String content) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // The clock is read once and the value is used both inside the signed text and as the
        // requestTime argument, so the two always agree. Reading the clock twice could make them
        // differ.
        long requestTime = System.currentTimeMillis();
        StringBuilder signBuilder = new StringBuilder();
        // The append order is salt, requestTime, content, adverId. For requestTime 1500, content
        // "ab" and adverId "9", the signed text is the salt followed by 1500ab9. Reordering the
        // appends changes the resulting sign. A null content or adverId is appended as the four
        // letters null.
        signBuilder.append("YOUR_SIGN_SALT");
        signBuilder.append(requestTime);
        signBuilder.append(content);
        signBuilder.append(adverId);
        String requestSign = SignUtils.getSign(signBuilder.toString());
        service.share(adverId, content, requestSign, requestTime, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                // Only 1003 is dropped; every other code goes to showError. onFinish is a separate
                // override that this return does not touch, so hideLoading still runs whenever the
                // callback calls onFinish.
                if (code == 1003) {
                    //错误码1003不回调给界面
                    return;
                }
                view.showError(code, error);
            }

            @Override
            public void onSuccess(BaseResp baseResp) {
                // Success goes to onOperationResult, while cancel delivers its BaseResp to a
                // different method, so the view can tell the two writes apart.
                view.onOperationResult(baseResp);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void cancel(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // cancel goes through the service's cancel (getOliToPayUser) and reports to onBaseResult.
        service.cancel(userId, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                // A failed cancel shares showError with every other request here, so the view sees
                // only the code and message.
                view.showError(code, error);
            }

            @Override
            public void onSuccess(BaseResp baseResp) {
                view.onBaseResult(baseResp);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
