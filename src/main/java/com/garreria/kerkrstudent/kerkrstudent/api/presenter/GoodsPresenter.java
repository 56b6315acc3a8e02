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
     * Set once in the constructor; every callback below reports to this view.
     */
    private GoodsContract.GoodsView view;
    private GoodsContract.GoodsApi model;

    public GoodsPresenter(GoodsContract.GoodsView goodsView) {
        view = goodsView;
        // Each presenter builds its own GiftApiImpl.
        model = new GiftApiImpl();
    }

    /**
     * 切断订阅事件
     */
    @Override
    public void release() {
        // Disposes whatever DisposableManager holds under this presenter; each callback below is
        // built with this same presenter.
        DisposableManager.getInstance().dispose(this);
    }

    /**
     * 获取礼品列表
     *
     * @param x    类型
     * @param page 页码
     */
    @Override
    public void requestGoods(int x, int page) {
        // Offline means nothing is sent and no loading is shown; the view only gets the local
        // status 400 with the poor_network text.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // No request in this presenter is signed. getGoods gets only x and page, with no token.
        model.getGoods(x, page, new ResultCallback<GoodsBean>(this) {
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
     * @param id        礼品id
     * @param name      兑换人姓名
     * @param phone     兑换人手机号
     * @param studentId 孩子userId
     */
    @Override
    public void exchangeGoods(int id, String name, String phone, int studentId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // The exchange is sent without a token; the result comes back as a plain BaseResp for
        // showResult.
        model.postExchange(id, name, phone, studentId, new ResultCallback<BaseResp>(this) {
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
     * @param token    token
     * @param page     页码
     * @param pageSize 请求页数
     */
    @Override
    public void requestGoodsRecords(String token, int page, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        model.getGoodsRecords(token, page, pageSize, new ResultCallback<GoodsRecordBean>(this) {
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
