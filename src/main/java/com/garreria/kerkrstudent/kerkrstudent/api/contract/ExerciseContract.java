package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.AskQuestionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReCheckBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReportResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScoreResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareBean;

/**
 * Contract for exam reports, scores, daily practice detail, feedback, rechecks, asking questions
 * and sharing.
 */
public interface ExerciseContract {
    // API接口
    interface ExerciseApi {
        void getReport(String userId, String examId, String courseId, ResultCallback<ReportResultBean> callback);
        /**
         * pauseCount is typed as a String here and in requestScore, not as a number.
         */
        void getScore(String userId, String paperId, String examId, int type, String courseId, String pauseCount, ResultCallback<ScoreResultBean> callback);
        void getDailyDetail(String userId, String courseId, String questionGroupId, int currentPage, int pageSize, ResultCallback<DailyDetailBean> callback);
        void postFeedback(String userId, String content, ResultCallback<BaseResp> callback);
        void getReCheck(String userId, String examId, int colorStatus, ResultCallback<ReCheckBean> callback);
        void getAskQuestion(String userId, String paperId, String examId, ResultCallback<AskQuestionBean> callback);
        void getShare(String userId, String text, String category, ResultCallback<ShareBean> callback);
    }

    // View层接口
    interface ExerciseView extends BaseContract.BaseView {
        void showReport(ReportResultBean it);
        void showScore(ScoreResultBean it);
        void showDailyDetail(DailyDetailBean it);
        /**
         * Takes the BaseResp type that postFeedback returns.
         */
        void showResult(BaseResp it);
        void showReCheck(ReCheckBean it);
        void showAskQuestion(AskQuestionBean it);
        void showShare(ShareBean it);
    }

    // Presenter层接口
    interface ExercisePresenter extends BaseContract.BasePresenter {
        void requestReport(String userId, String examId, String courseId);
        void requestScore(String userId, String paperId, String examId, int type, String courseId, String pauseCount);
        void requestDailyDetail(String userId, String courseId, String questionGroupId, int currentPage, int pageSize);
        void submitFeedback(String userId, String content);
        void requestReCheck(String userId, String examId, int colorStatus);
        void requestAskQuestion(String userId, String paperId, String examId);
        void requestShare(String userId, String text, String category);
    }
}
