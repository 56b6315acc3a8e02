/*
 * Meets ChatContract.ChatPresenter without any network work. model is left null, and the three
 * chat methods return at once, so the view never receives loading, error or result calls. Only
 * release acts, passing this presenter to DisposableManager.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.garreria.kerkrstudent.kerkrstudent.api.contract.ChatContract;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;

public class PlaceholderPresenter implements ChatContract.ChatPresenter {

    private ChatContract.ChatView view;
    private ChatContract.ChatApi model;

    public PlaceholderPresenter(ChatContract.ChatView view) {
        this.view = view;
        this.model = null;
    }

    @Override
    public void release() {
        DisposableManager.getInstance().dispose(this);
    }

    @Override
    public void sendChat(String userId, String createTime, String content, String extraInfo) {

    }

    @Override
    public void requestChatPage(String userId, String teacherId, int type) {

    }

    @Override
    public void requestChatHistory(String userId, int currentPage, int pageSize) {

    }
}
