/*
 * Specifies a goods exchange: listing goods by page, posting an exchange, and paging past exchange
 * records. Each presenter method matches its Api call minus the ResultCallback. Each result type
 * has one View method, and the exchange reply arrives as a plain BaseResp.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;

public interface GoodsContract {
    // API接口
    interface GoodsApi {
        void getGoods(int startIndex, int pageCount, ResultCallback<GoodsBean> callback);
        /**
         * Unlike getGoods, the exchange names the user. giftNumber and chooseCount are ints and
         * info is a String.
         */
        void postExchange(int giftNumber, String userId, String info, int chooseCount, ResultCallback<BaseResp> callback);
        /**
         * Paged by startIndex and pageCount, like getGoods.
         */
        void getGoodsRecords(String userId, int startIndex, int pageCount, ResultCallback<GoodsRecordBean> callback);
    }

    // View层接口
    interface GoodsView extends BaseContract.BaseView {
        void showGoods(GoodsBean response);
        void showResult(BaseResp response);
        void showGoodsRecords(GoodsRecordBean bean);
    }

    // Presenter层接口
    interface GoodsPresenter extends BaseContract.BasePresenter {
        void requestGoods(int startIndex, int pageCount);
        void exchangeGoods(int giftNumber, String userId, String info, int chooseCount);
        void requestGoodsRecords(String userId, int startIndex, int pageCount);
    }
}
