/*
 * Specifies the homework photo flow: picture results, homework status, uploading a picture,
 * re-uploading one in place of an earlier photo, and notices. Api calls answer through a
 * ResultCallback typed by one bean each, and the View has one show method per bean. Presenter
 * methods drop the callback, and no presenter method takes the mtoken or timestamp that
 * getPictureResult and getHomeworkStatus carry.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;

public interface HomeworkContract {
    // API接口
    interface HomeworkApi {
        void getNotice(String userId, ResultCallback<NoticeBean> callback);
        /**
         * timestamp is an API-only argument; requestPictureResult and requestNotice (which reads
         * the homework status) do not take it.
         */
        void getPictureResult(String userId, String subjectType, int photoCount, String mtoken, long timestamp, ResultCallback<PictureResultBean> callback);
        void getHomeworkStatus(String userId, String mtoken, long timestamp, ResultCallback<HomeworkStatusBean> callback);
        /**
         * Takes photoId before groupId, the order requestReUploadWork keeps; postReUploadWork
         * reverses it.
         */
        void getReUploadWork(String userId, String subjectType, String photoId, String groupId, ResultCallback<ReUploadWorkBean> callback);
        /**
         * width and height are ints; every id stays a String.
         */
        void postPicture(String userId, String subjectType, String photoId, String photoSort, String groupId, String qiniuKey, int width, int height, ResultCallback<PictureUploadSucBean> callback);
        /**
         * Same arguments as postPicture plus oldPhotoId, the photo replaced; groupId comes before
         * photoId here.
         */
        void postReUploadWork(String userId, String subjectType, String groupId, String photoId, String oldPhotoId, String photoSort, String qiniuKey, int width, int height, ResultCallback<ReUploadWorkSucBean> callback);
    }

    // View层接口
    interface HomeworkView extends BaseContract.BaseView {
        void showPictureResult(PictureResultBean response);
        void showHomeworkStatus(HomeworkStatusBean response);
        void showReUploadWork(ReUploadWorkBean response);
        /**
         * Uploads and re-uploads answer with separate bean types, PictureUploadSucBean and
         * ReUploadWorkSucBean, so each has its own show method.
         */
        void showPictureUploaded(PictureUploadSucBean response);
        void showReUploadSuccess(ReUploadWorkSucBean response);
        void showNotice(NoticeBean bean);
    }

    // Presenter层接口
    interface HomeworkPresenter extends BaseContract.BasePresenter {
        /**
         * Takes only userId, subjectType and the int photoCount, without the mtoken and timestamp
         * of getPictureResult.
         */
        void requestPictureResult(String userId, String subjectType, int photoCount);
        /**
         * Reads the notices (getNotice); requestNotice reads the homework status.
         */
        void markNoticeRead(String userId);
        void requestReUploadWork(String userId, String subjectType, String photoId, String groupId);
        /**
         * Mirrors postPicture argument for argument, minus the callback.
         */
        void uploadPicture(String userId, String subjectType, String photoId, String photoSort, String groupId, String qiniuKey, int width, int height);
        /**
         * Keeps postReUploadWork's order, groupId before photoId, unlike requestReUploadWork.
         */
        void reUploadWork(String userId, String subjectType, String groupId, String photoId, String oldPhotoId, String photoSort, String qiniuKey, int width, int height);
        void requestNotice(String userId);
    }
}
