/*
 * Backs the exercise and daily-review screens. Each request method checks connectivity, calls one
 * ReviewApiImpl endpoint and routes the callback stages to a matching view method such as
 * showReCheck, showReport or showDailyDetail. onStart and onEnd toggle the loading indicator, and
 * onFail goes to showError. Offline calls never reach the model and report code 400 with the
 * poor_network text. Besides view and model, the only state is startTime, which
 * requestDailyDetail's callbacks use to log how long that request took.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import android.util.Log;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.ExerciseContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.ReviewApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.AskQuestionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReCheckBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReportResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScoreResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

public class DailyPresenter implements ExerciseContract.ExercisePresenter {

    /**
     * Every method calls it without a null check, so it must be non-null whenever a request is
     * made.
     */
    private ExerciseContract.ExerciseView view;
    private ExerciseContract.ExerciseApi model;
    /**
     * Shared by all requestDailyDetail calls. If a second call's onStart runs before the first
     * call's onEnd, it overwrites this value, and the first logged cost is then measured from the
     * later start.
     */
    private long startTime;

    public DailyPresenter(ExerciseContract.ExerciseView view) {
        this.view = view;
        this.model = new ReviewApiImpl();
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void submitFeedback(String comment, String recordId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // comment and recordId are sent as given, with no trimming or empty check, so an empty
        // comment still goes to the model.
        model.postFeedback(comment, recordId, new ResultCallback<BaseResp>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(BaseResp result) {
                view.showResult(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestReCheck(String userId, String photoId, int reCheck) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // reCheck is forwarded as is alongside the photo id; the presenter does not interpret it.
        model.getReCheck(userId, photoId, reCheck, new ResultCallback<ReCheckBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ReCheckBean result) {
                view.showReCheck(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestReport(String userId, String photoId, String comment) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // Sends a comment like submitFeedback does, but keys it by photoId and answers with a
        // ReportResultBean for showReport instead of a plain BaseResp.
        model.getReport(userId, photoId, comment, new ResultCallback<ReportResultBean>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ReportResultBean result) {
                view.showReport(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // createTime stays a string and is neither parsed nor validated here.
        model.getDailyDetail(userId, subjectType, createTime, startIndex, pageCount, new ResultCallback<DailyDetailBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
                // Set in onStart rather than before the model call, so the logged cost spans
                // onStart to onEnd; for example, onStart at 10000 ms and onEnd at 10420 ms logs
                // cost: 420.
                startTime = System.currentTimeMillis();
                // This reads the clock a second time, so the logged value can be slightly later
                // than the stored startTime.
                Log.d("DailyPresenterImpl", "onStart: " + System.currentTimeMillis());
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(DailyDetailBean result) {
                view.showDailyDetail(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
                // startTime is 0 until the first onStart, so an onEnd with no earlier onStart
                // would log the whole current epoch millisecond count as the cost.
                Log.d("DailyPresenterImpl", "cost: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    @Override
    public void requestScore(String userId, String subjectType, String groupId, int result, String reason, String photoIdList) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // photoIdList is a single string; combining several ids into it is left to the caller.
        model.getScore(userId, subjectType, groupId, result, reason, photoIdList, new ResultCallback<ScoreResultBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ScoreResultBean result) {
                view.showScore(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestAskQuestion(String userId, String accStatus, String teacherId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // accStatus is a string and is passed on untouched together with teacherId.
        model.getAskQuestion(userId, accStatus, teacherId, new ResultCallback<AskQuestionBean>(this) {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(AskQuestionBean result) {
                view.showAskQuestion(result);
            }


            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void requestShare(String userId, String subjectType, String createTime) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        // Takes the same userId, subjectType and createTime as requestDailyDetail but has no
        // paging arguments.
        model.getShare(userId, subjectType, createTime, new ResultCallback<ShareBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                view.showError(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ShareBean result) {
                view.showShare(result);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }

}
