package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;

/**
 * Contract for homework photo upload, re-upload, status, results and notices.
 */
public interface HomeworkContract {
    // API接口
    interface HomeworkApi {
        void getNotice(String userId, ResultCallback<NoticeBean> callback);
        /**
         * timestamp is an API-only argument; requestPictureResult and requestNotice (which reads
         * the homework status) do not take it.
         */
        void getPictureResult(String userId, String recentCall, int currentPage, String id, long timestamp, ResultCallback<PictureResultBean> callback);
        void getHomeworkStatus(String userId, String id, long timestamp, ResultCallback<HomeworkStatusBean> callback);
        void getReUploadWork(String userId, String recentCall, String id, String courseId, ResultCallback<ReUploadWorkBean> callback);
        /**
         * requestAmount and offerNum are ints; every id stays a String.
         */
        void postPicture(String userId, String recentCall, String id, String courseId, String bestOfferId, String description, int requestAmount, int offerNum, ResultCallback<PictureUploadSucBean> callback);
        /**
         * Same arguments as postPicture plus extraInfo, which sits at the position where
         * reUploadWork has judgeInfo.
         */
        void postReUploadWork(String userId, String recentCall, String id, String courseId, String bestOfferId, String description, String extraInfo, int requestAmount, int offerNum, ResultCallback<ReUploadWorkSucBean> callback);
    }

    // View层接口
    interface HomeworkView extends BaseContract.BaseView {
        void showPictureResult(PictureResultBean response);
        void showHomeworkStatus(HomeworkStatusBean response);
        void showReUploadWork(ReUploadWorkBean response);
        /**
         * The first upload and the re-upload each report through their own callback and bean type.
         */
        void showPictureUploaded(PictureUploadSucBean response);
        void showReUploadSuccess(ReUploadWorkSucBean response);
        void showNotice(NoticeBean bean);
    }

    // Presenter层接口
    interface HomeworkPresenter extends BaseContract.BasePresenter {
        void requestPictureResult(String userId, String recentCall, int currentPage);
        /**
         * Reads the notices (getNotice); requestNotice reads the homework status.
         */
        void markNoticeRead(String userId);
        void requestReUploadWork(String userId, String recentCall, String id, String courseId);
        void uploadPicture(String userId, String recentCall, String id, String courseId, String bestOfferId, String description, int requestAmount, int offerNum);
        void reUploadWork(String userId, String recentCall, String id, String courseId, String bestOfferId, String description, String judgeInfo, int requestAmount, int offerNum);
        void requestNotice(String userId);
    }
}
