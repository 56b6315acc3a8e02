/*
 * Declares the roots that the other contracts build on: a presenter that can be released, and a
 * view that can show and hide loading and report an error with a numeric code.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

public interface BaseContract {
    // ================= BasePresenter =================
    /**
     * Presenter 基础接口
     */
    interface BasePresenter {
        void release();
    }
    /**
     * View 基础接口
     */
    interface BaseView {
        void showLoading();
        void hideLoading();
        void showError(int errorCode, String message);
    }
}
