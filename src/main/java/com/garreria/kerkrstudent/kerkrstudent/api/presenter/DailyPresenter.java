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

    private ExerciseContract.ExerciseView view;
    private ExerciseContract.ExerciseApi model;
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
    public void submitFeedback(String tokenStr, String content) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.postFeedback(tokenStr, content, new ResultCallback<BaseResp>(this) {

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
    public void requestReCheck(String tokenStr, String tokenR, int siteType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getReCheck(tokenStr, tokenR, siteType, new ResultCallback<ReCheckBean>(this) {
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
    public void requestReport(String tokenStr, String tokenR, String tokenC) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getReport(tokenStr, tokenR, tokenC, new ResultCallback<ReportResultBean>(this) {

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
    public void requestDailyDetail(String tokenStr, String tokenR, String tokenC, int jsonName, int eid) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getDailyDetail(tokenStr, tokenR, tokenC, jsonName, eid, new ResultCallback<DailyDetailBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
                startTime = System.currentTimeMillis();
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
                Log.d("DailyPresenterImpl", "cost: " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    @Override
    public void requestScore(String tokenStr, String tokenR, String tokenC, int siteType, String intId, String intIp) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getScore(tokenStr, tokenR, tokenC, siteType, intId, intIp, new ResultCallback<ScoreResultBean>(this) {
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
    public void requestAskQuestion(String tokenStr, String tokenR, String recordID) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getAskQuestion(tokenStr, tokenR, recordID, new ResultCallback<AskQuestionBean>(this) {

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
    public void requestShare(String tokenStr, String tokenR, String intID) {

        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }

        model.getShare(tokenStr, tokenR, intID, new ResultCallback<ShareBean>(this) {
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
