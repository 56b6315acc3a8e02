/*
 * Handles app-level requests for a view through MiscApiImpl: version checks, one-time messages and
 * advertisement file downloads. The first two follow the usual pattern: an offline check that
 * reports code 400 with the poor_network text, a loading indicator around the request, showError
 * on failure and the bean passed to the view on success. loadAdvertise differs in three ways. It
 * shows no loading indicator, it reports no download failure, and on success it gives the view
 * only an AdvertiseBean built from fileType.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.FileCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.SystemContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.MiscApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.AdvertiseBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.OnceMessageBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VersionBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

import java.io.File;

public class SystemPresenter implements SystemContract.SystemPresenter {

    /**
     * Called without null checks in every method, so it must be non-null for as long as requests
     * can finish.
     */
    private SystemContract.SystemView view;
    private SystemContract.SystemApi model;

    public SystemPresenter(SystemContract.SystemView view) {
        this.view = view;
        this.model = new MiscApiImpl();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void checkVersion(int deviceType, int type) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getVersion(deviceType, type, new ResultCallback<VersionBean>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(VersionBean result) {
                view.showVersion(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestOnceMessage(String userId, int type) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getOnceMessage(userId, type, new ResultCallback<OnceMessageBean>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(OnceMessageBean result) {
                view.showOnceMessage(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadAdvertise(String url, String path, final int fileType) {
        // Going offline still produces a visible error, while a failed download later produces
        // none.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // Uses FileCallback instead of ResultCallback but is built with this presenter in the same
        // way.
        model.downloadFile(url, path, fileType, new FileCallback<File>(this) {

            // Left empty, so the download runs without a loading indicator.
            @Override
            public void onStart() {

            }

            // The view is not told of a failed download, and errorCode and errorMsg are discarded.
            @Override
            public void onFail(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(File result) {
                // The downloaded File is not forwarded; the view learns only which fileType
                // finished, so finding the file rests on the path the caller passed in.
                view.showAdvertise(new AdvertiseBean(fileType));
            }

            @Override
            public void onEnd() {

            }
        });
    }

}
