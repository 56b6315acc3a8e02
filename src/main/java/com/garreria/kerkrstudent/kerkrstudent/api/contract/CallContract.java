/*
 * Groups the call-status contract. The Api posts a call's status or its end and answers through a
 * ResultCallback. The View receives a CallStatusBean or a BaseResp, and the Presenter takes the
 * same ids without a callback.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CallStatusBean;

public interface CallContract {
    // API接口
    interface CallApi {
        /**
         * The same userId, teacherId and recordId also go to postEndCall; flag is sent only
         * here.
         */
        void postCallStatus(String userId, String teacherId, int flag, String recordId, ResultCallback<CallStatusBean> callback);
        void postEndCall(String teacherId, String userId, String recordId, ResultCallback<BaseResp> callback);
    }

    // View层接口
    interface CallView extends BaseContract.BaseView {
        void showCallStatus(CallStatusBean response);
        void showResult(BaseResp response);
    }

    // Presenter层接口
    interface CallPresenter extends BaseContract.BasePresenter {
        void updateCallStatus(String userId, String teacherId, int flag, String recordId);
        /**
         * Takes userId before teacherId, the reverse of postEndCall, which takes teacherId first.
         */
        void endCall(String userId, String teacherId, String recordId);
    }
}
