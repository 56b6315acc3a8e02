/*
 * Wraps three gift-shop server calls behind GoodsContract.GoodsApi. Each method packs its
 * arguments into a fresh HashMap under fixed key names, then hands it, with an endpoint path and
 * the caller's ResultCallback, to the shared HttpManager instance. No fields are kept, so calls
 * share no state. Results reach the caller only through the callback.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.GoodsContract;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsRecordBean;

import java.util.HashMap;

public class GiftApiImpl implements GoodsContract.GoodsApi {

    /**
     * startIndex and pageCount are sent unchanged, so any paging arithmetic belongs to the caller;
     * getGoodsRecords sends the same pair.
     */
    @Override
    public void getGoods(int startIndex, int pageCount, ResultCallback<GoodsBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/giftsInfoGift.jspx", params, callback);
    }

    /**
     * info and chooseCount are stored as given. A null info becomes a null map value, which
     * HashMap allows, and how it is sent is up to HttpManager.
     */
    @Override
    public void postExchange(int giftNumber, String userId, String info, int chooseCount, ResultCallback<BaseResp> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("giftNumber", giftNumber);
        params.put("userId", userId);
        params.put("info", info);
        params.put("chooseCount", chooseCount);
        HttpManager.getInstance().getData("/garreria/convertGift.jspx", params, callback);
    }

    @Override
    public void getGoodsRecords(String userId, int startIndex, int pageCount, ResultCallback<GoodsRecordBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        HttpManager.getInstance().getData("/garreria/oneRecordsGift.jspx", params, callback);
    }
}
