/*
 * Loads course lists for a view through CourseApiImpl, either unfiltered or filtered by
 * courseType. Both methods check connectivity first and report offline as code 400 with the
 * poor_network text. They then map onStart and onEnd to the loading indicator and onFail to
 * showError. On success only the list from getAdver() reaches the view, through the same
 * showCourses for both variants, so the view cannot tell which request produced it.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.CourseContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.CourseApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.CourseListBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

public class CoursePresenter implements CourseContract.CoursePresenter {

    /**
     * Used without a null check in every branch and callback, so the presenter must be built with
     * a non-null view.
     */
    private CourseContract.CourseView view;
    private CourseContract.CourseApi model;

    public CoursePresenter(CourseContract.CourseView view) {
        this.view = view;
        this.model = new CourseApiImpl();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void requestCourses(String userId, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // The presenter keeps no paging state, so the caller must track which startIndex to ask
        // for next.
        model.getCourses(userId, startIndex, pageCount, new ResultCallback<CourseListBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(CourseListBean result) {
                // Only getAdver() is forwarded; the rest of CourseListBean is dropped here.
                view.showCourses(result.getAdver());
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestCoursesPaged(String userId, int courseType, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getCoursesPaged(userId, courseType, startIndex, pageCount, new ResultCallback<CourseListBean>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(CourseListBean result) {
                view.showCourses(result.getAdver());
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }
}
