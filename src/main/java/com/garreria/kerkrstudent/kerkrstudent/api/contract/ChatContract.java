/*
 * ChatApi and ChatView declare no members of their own, so only the presenter's three requests are
 * specified, and no typed show method receives their results.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

public interface ChatContract {
    // API接口
    interface ChatApi {
    }
    
    // View层接口
    interface ChatView extends BaseContract.BaseView {
    }

    // Presenter层接口
    interface ChatPresenter extends BaseContract.BasePresenter {
        void requestChatPage(String userId, String teacherId, int type);
        void requestChatHistory(String userId, int currentPage, int pageSize);
        void sendChat(String userId, String createTime, String content, String extraInfo);
    }
}
