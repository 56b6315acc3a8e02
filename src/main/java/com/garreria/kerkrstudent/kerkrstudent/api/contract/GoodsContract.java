package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;

/**
 * Contract for listing goods, exchanging them and listing exchange records.
 */
public interface GoodsContract {
    // API接口
    interface GoodsApi {
        /**
         * getGoods takes no userId.
         */
        void getGoods(int currentPage, int pageSize, ResultCallback<GoodsBean> callback);
        void postExchange(int actor, String goodsDetails, String goodsId, int count, ResultCallback<BaseResp> callback);
        /**
         * The API pages by offset, but requestGoodsRecords takes a page number.
         */
        void getGoodsRecords(String userId, int pageSize, int offset, ResultCallback<GoodsRecordBean> callback);
    }

    // View层接口
    interface GoodsView extends BaseContract.BaseView {
        void showGoods(GoodsBean response);
        void showResult(BaseResp response);
        void showGoodsRecords(GoodsRecordBean bean);
    }

    // Presenter层接口
    interface GoodsPresenter extends BaseContract.BasePresenter {
        void requestGoods(int currentPage, int pageSize);
        void exchangeGoods(int actor, String goodsDetails, String goodsId, int count);
        void requestGoodsRecords(String userId, int currentPage, int pageSize);
    }
}
