/*
 * Runs question-list requests for a QuestionCallback view. Each public fetch first checks
 * connectivity, then calls the QuestionApiImpl service with a ResultCallback whose hooks forward
 * loading, error and result events to the view. The view is fixed at construction and shared by
 * both requests. release disposes whatever DisposableManager holds for this presenter, which is
 * the same object each ResultCallback is built with.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionApi.QuestionCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionApi.QuestionRequest;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.QuestionApi.QuestionService;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.QuestionApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.QuestionListBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;

/**
 * 问题列表接口实现类
 */

public class QuestionListPresenterImpl implements QuestionRequest {
    /**
     * Set only in the constructor, so one presenter always reports to the one view it was created
     * for.
     */
    private QuestionCallback view;
    private QuestionService service;

    public QuestionListPresenterImpl(QuestionCallback view) {
        this.view = view;
        service = new QuestionApiImpl();
    }

    @Override
    public void release() {
        // Call this when the view goes away. It disposes what DisposableManager keeps for this
        // presenter, which is the object every ResultCallback below is constructed with.
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void getQuestions(String userId, String subjectType) {
        // With no network the request is never sent, and the view gets code 400 with the
        // poor_network text. showLoading and hideLoading are not called on this path, so the view
        // gets an error without a surrounding loading pair.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // This week's list and the paged history below both land in onQuestions. The view
        // therefore cannot tell from the callback which request answered.
        service.getQuestions(userId, subjectType, new ResultCallback<QuestionListBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(QuestionListBean questionListBean) {
                view.onQuestions(questionListBean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void getQuestions(String userId, String subjectType, int startIndex, int endIndex) {
        // This offline check repeats the one above, so changes to the offline behaviour must be
        // made in both places.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400,
                    BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // startIndex and endIndex are forwarded unchanged with no range check, so an endIndex
        // below startIndex reaches the service as given.
        service.getQuestions(userId, subjectType, startIndex, endIndex, new ResultCallback<QuestionListBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int code, String error) {
                view.showError(code, error);
            }

            @Override
            public void onSuccess(QuestionListBean questionListBean) {
                view.onQuestions(questionListBean);
            }

            @Override
            public void onFinish() {
                // Clearing the indicator depends on the callback calling onFinish. Nothing else in
                // this class hides the loading shown in onStart.
                view.hideLoading();
            }
        });
    }
}
