/*
 * Fetches QQ group entries for a view through ChatKeyApiImpl. requestQqGroups first checks
 * connectivity and reports offline as code 400 with the poor_network text. It then calls
 * getQqGroups and routes onStart and onEnd to the loading indicator, onFail to showError and the
 * whole QQGroupBean to showQqGroups. The presenter is handed to the callback and, in release, to
 * DisposableManager.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QqGroupContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.ChatKeyApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.QQGroupBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

public class QQGroupPresenter implements QqGroupContract.QqGroupPresenter {

    /**
     * Used without null checks in the offline branch and every callback, so it must be non-null
     * while requests are made.
     */
    private QqGroupContract.QqGroupViewAdapter view;
    private QqGroupContract.QqGroupApi model;

    public QQGroupPresenter(QqGroupContract.QqGroupViewAdapter view) {
        this.view = view;
        this.model = new ChatKeyApiImpl();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void requestQqGroups(String userId, int deviceType, int type) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getQqGroups(userId, deviceType, type, new ResultCallback<QQGroupBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(QQGroupBean result) {
                // The whole bean is passed on; any filtering or empty-list handling happens in the
                // view.
                view.showQqGroups(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }
}
