/*
 * Covers the report, score, daily-detail, feedback, recheck, ask-question and share calls. Each of
 * the seven Api calls returns one bean through a ResultCallback, and each result type has one View
 * show method. Each presenter request takes exactly its Api call's arguments, minus the callback.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.AskQuestionBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReCheckBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReportResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ScoreResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ShareBean;

public interface ExerciseContract {
    // API接口
    interface ExerciseApi {
        void getReport(String userId, String photoId, String comment, ResultCallback<ReportResultBean> callback);
        /**
         * photoIdList is typed as a String here and in requestScore, not as a list.
         */
        void getScore(String userId, String subjectType, String groupId, int result, String reason, String photoIdList, ResultCallback<ScoreResultBean> callback);
        /**
         * Pages by startIndex and pageCount, with createTime passed as a String rather than a
         * number.
         */
        void getDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount, ResultCallback<DailyDetailBean> callback);
        void postFeedback(String comment, String recordId, ResultCallback<BaseResp> callback);
        /**
         * reCheck travels as an int next to the String photo id; the contract puts no range on it.
         */
        void getReCheck(String userId, String photoId, int reCheck, ResultCallback<ReCheckBean> callback);
        void getAskQuestion(String userId, String accStatus, String teacherId, ResultCallback<AskQuestionBean> callback);
        /**
         * Keyed by the same userId, subjectType and createTime as getDailyDetail, but without its
         * paging arguments.
         */
        void getShare(String userId, String subjectType, String createTime, ResultCallback<ShareBean> callback);
    }

    // View层接口
    interface ExerciseView extends BaseContract.BaseView {
        void showReport(ReportResultBean it);
        void showScore(ScoreResultBean it);
        void showDailyDetail(DailyDetailBean it);
        /**
         * Receives the plain BaseResp from postFeedback, the only call in this contract without a
         * dedicated bean.
         */
        void showResult(BaseResp it);
        void showReCheck(ReCheckBean it);
        void showAskQuestion(AskQuestionBean it);
        void showShare(ShareBean it);
    }

    // Presenter层接口
    interface ExercisePresenter extends BaseContract.BasePresenter {
        void requestReport(String userId, String photoId, String comment);
        void requestScore(String userId, String subjectType, String groupId, int result, String reason, String photoIdList);
        void requestDailyDetail(String userId, String subjectType, String createTime, int startIndex, int pageCount);
        void submitFeedback(String comment, String recordId);
        void requestReCheck(String userId, String photoId, int reCheck);
        void requestAskQuestion(String userId, String accStatus, String teacherId);
        void requestShare(String userId, String subjectType, String createTime);
    }
}
