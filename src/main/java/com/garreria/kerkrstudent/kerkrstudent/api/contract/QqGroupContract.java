/*
 * Pairs a single group-list Api call with a presenter taking the same arguments. In place of a
 * View interface, it offers an adapter class whose methods all do nothing.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.QQGroupBean;

public interface QqGroupContract {
    // API接口
    interface QqGroupApi {
        void getQqGroups(String userId, int deviceType, int type, ResultCallback<QQGroupBean> callback);
    }

    // View层空实现
    class QqGroupViewAdapter implements BaseContract.BaseView {
        @Override
        public void showLoading() {}

        @Override
        public void showError(int errorCode, String message) {}

        /**
         * Not an override: this method exists only on the adapter, so a caller must hold a
         * QqGroupViewAdapter, not a plain BaseView, to reach it.
         */
        public void showQqGroups(QQGroupBean response) {}

        @Override
        public void hideLoading() {}
    }

    interface QqGroupPresenter extends BaseContract.BasePresenter {
        void requestQqGroups(String userId, int deviceType, int type);
    }
}
