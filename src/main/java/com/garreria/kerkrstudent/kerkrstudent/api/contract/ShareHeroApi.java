/*
 * Declares the share-hero feature in three parts. A service runs each request and reports through
 * a ResultCallback. A view receives records, info and BaseResp results. A presenter-facing request
 * interface takes the same calls without callbacks.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareHeroRecordBean;

/**
 * 分享英雄榜接口定义
 */
public interface ShareHeroApi {

    interface ShareHeroService {

        /**
         * 分享记录
         */
        void getRecords(String userId, int pageNum, int pageSize, ResultCallback<ShareHeroRecordBean> callback);

        /**
         * 查询分享信息
         */
        void getInfo(String userId, ResultCallback<ShareHeroInfoBean> callback);

        /**
         * 分享操作
         */
        void share(String userId, String jsonArray, String createTime, long timestamp, ResultCallback<BaseResp> callback);

        /**
         * 取消分享
         */
        void cancel(String userId, ResultCallback<BaseResp> callback);

    }

    interface ShareHeroCallback extends BaseContract.BaseView {
        void onRecords(ShareHeroRecordBean records);

        void onInfo(ShareHeroInfoBean info);

        void onOperationResult(BaseResp result);

        void onBaseResult(BaseResp result);
    }

    /**
     * share takes only userId and jsonArray, so a forwarding implementation must supply the
     * createTime and timestamp that ShareHeroService.share also needs.
     */
    interface ShareHeroRequest extends BaseContract.BasePresenter {
        void getRecords(String userId, int pageNum, int pageSize);

        void getInfo(String userId);

        void share(String userId, String jsonArray);

        void cancel(String userId);
    }
}
