/*
 * Sends the share-reward requests of ShareHeroApi.ShareHeroService: a paged record list, a count
 * lookup, share and cancel. Each method fills a new HashMap and passes it, with a fixed path and
 * the callback, to HttpManager.getInstance().getData, keeping no state between calls.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ShareHeroApi;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;

import java.util.HashMap;

public class ShareOilApiImpl implements ShareHeroApi.ShareHeroService {
    /**
     * Paging keys here are pageNum and pageSize, not the startIndex and pageCount used by the
     * other list calls. Both ints go unchanged, so callers must supply values in the form these
     * keys name.
     */
    @Override
    public void getRecords(String userId, int pageNum, int pageSize, ResultCallback<ShareHeroRecordBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpManager.getInstance().getData("/garreria/getShareOilListUser.jspx", params, callback);
    }

    @Override
    public void getInfo(String userId, ResultCallback<ShareHeroInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/getOilCountUser.jspx", params, callback);
    }

    /**
     * oid is a String sent under OID together with the mtoken and timestamp pair, whereas the
     * OilApiImpl methods send OID as an int.
     */
    @Override
    public void share(String userId, String oid, String mtoken, long timestamp, ResultCallback<BaseResp> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("OID", oid);
        params.put("mtoken", mtoken);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/adverOilActivity.jspx", params, callback);
    }

    @Override
    public void cancel(String userId, ResultCallback<BaseResp> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/getOliToPayUser.jspx", params, callback);
    }
}
