/*
 * Connects a gift screen to the gift API, covering the gift list, exchanging a gift and the
 * exchange history. Each public method checks connectivity, then makes one GiftApiImpl call whose
 * ResultCallback sends the events to the view: onStart shows loading, onError or onSuccess
 * delivers the outcome, and onFinish hides loading. Each callback is built with this presenter as
 * its argument, the same object release passes to DisposableManager.dispose.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.GiftApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

/**
 * 礼品相关Presenter实现
 */

public class GoodsPresenter implements GoodsContract.GoodsPresenter {
    /**
     * Set once in the constructor and never replaced or cleared; every callback in this class
     * writes to this view.
     */
    private GoodsContract.GoodsView view;
    /**
     * Always the GiftApiImpl created in the constructor; the constructor takes no GoodsApi, so
     * another model cannot be supplied.
     */
    private GoodsContract.GoodsApi model;

    public GoodsPresenter(GoodsContract.GoodsView goodsView) {
        view = goodsView;
        model = new GiftApiImpl();
    }

    /**
     * 切断订阅事件
     */
    @Override
    public void release() {
        // The presenter itself is the key here, and it is also the argument each ResultCallback in
        // this class is built with.
        DisposableManager.getInstance().dispose(this);
    }

    /**
     * 获取礼品列表
     *
     * @param startIndex 起始位置
     * @param pageCount  条数
     */
    @Override
    public void requestGoods(int startIndex, int pageCount) {
        // Offline short-circuit: the view gets a local status of 400 with the poor_network text,
        // and the method returns before any callback exists, so neither showLoading nor
        // hideLoading runs for this call.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // No request in this presenter is signed. getGoods gets only startIndex and pageCount,
        // with no token.
        model.getGoods(startIndex, pageCount, new ResultCallback<GoodsBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(GoodsBean bean) {
                // The whole GoodsBean goes to the view unchanged; this class does no paging or
                // merging of pages.
                view.showGoods(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 兑换礼品
     *
     * @param giftNumber  礼品id
     * @param userId      用户id
     * @param info        兑换信息
     * @param chooseCount 兑换数量
     */
    @Override
    public void exchangeGoods(int giftNumber, String userId, String info, int chooseCount) {
        // Same offline guard as requestGoods, so an offline exchange reports an error without any
        // loading pair.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // giftNumber, userId, info and chooseCount are forwarded as given, with no range or null
        // checks here, so a chooseCount of 0 reaches the API unchanged.
        model.postExchange(giftNumber, userId, info, chooseCount, new ResultCallback<BaseResp>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(BaseResp res) {
                // The raw BaseResp goes to showResult; this class never inspects it.
                view.showResult(res);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 礼品兑换记录
     *
     * @param userId     用户id
     * @param startIndex 起始位置
     * @param pageCount  条数
     */
    @Override
    public void requestGoodsRecords(String userId, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Unlike requestGoods, this lookup is scoped by userId, which is passed through without a
        // null or empty check.
        model.getGoodsRecords(userId, startIndex, pageCount, new ResultCallback<GoodsRecordBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(GoodsRecordBean bean) {
                view.showGoodsRecords(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
