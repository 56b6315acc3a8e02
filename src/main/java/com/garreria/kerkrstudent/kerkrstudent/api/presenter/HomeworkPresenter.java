/*
 * Drives the homework flows: checking homework status, fetching a picture's result, uploading or
 * replacing photos and reading a notice. Each method checks connectivity first, then calls one
 * HomeworkApiImpl method with a ResultCallback that forwards events to the view. Two queries sign
 * their parameters: they read System.currentTimeMillis once, join a fixed prefix, that time and
 * some arguments into one string for SignUtils.sign, and pass both the sign and the time to the
 * model. The two upload calls never touch the loading indicator, and markNoticeRead drops errors
 * without telling the view.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkContract;
import com.garreria.kerkrstudent.kerkrstudent.api.remote.HomeworkApiImpl;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;
import com.garreria.kerkrstudent.kerkrstudent.rx.DisposableManager;
import com.garreria.kerkrstudent.kerkrstudent.util.NetworkUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.SignUtils;

/**
 * 作业Presenter实现
 */

public class HomeworkPresenter implements HomeworkContract.HomeworkPresenter {

    /**
     * Set only in the constructor; every callback below reports to it.
     */
    private HomeworkContract.HomeworkView view;
    /**
     * Always the HomeworkApiImpl built in the constructor.
     */
    private HomeworkContract.HomeworkApi model;

    public HomeworkPresenter(HomeworkContract.HomeworkView homeworkView) {
        view = homeworkView;
        model = new HomeworkApiImpl();
    }

    /**
     * 切断订阅事件
     */
    @Override
    public void release() {
        // Uses this presenter as the key, the same object passed to every ResultCallback
        // constructor in this class.
        DisposableManager.getInstance().dispose(this);
    }

    /**
     * 查询作业记录
     *
     * @param token token
     */
    @Override
    public void requestNotice(String token) {
        // Offline guard: the view gets status 400 with the poor_network string, and the method
        // returns before a callback is created, so no loading indicator is shown or hidden.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // The clock is read once, and the value feeds both the signed string and the time
        // argument, so the two always match.
        long time = System.currentTimeMillis();
        // The signed input is the prefix, then the time, then the token; with time 5000 and token
        // "abc" the string ends in "5000abc". A null token is appended as the text "null".
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + token);
        // The request made is getHomeworkStatus, which carries the token, sign and time; its
        // result goes to showHomeworkStatus.
        model.getHomeworkStatus(token, sign, time, new ResultCallback<HomeworkStatusBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(HomeworkStatusBean bean) {
                view.showHomeworkStatus(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 查询作业图片结果
     *
     * @param token token
     * @param id    作业id
     * @param type  类型
     */
    @Override
    public void requestPictureResult(String token, String id, int type) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // A fresh time is taken per call, so two calls with the same arguments usually produce
        // different signs.
        long time = System.currentTimeMillis();
        // The order is time, type, id, token, which differs from the parameter order. For time
        // 5000, type 2, id "h7" and token "abc" the tail is "50002h7abc"; the int type is appended
        // as its decimal digits.
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + type + id + token);
        model.getPictureResult(token, id, type, sign, time, new ResultCallback<PictureResultBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(PictureResultBean bean) {
                view.showPictureResult(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 重新上传作业重试
     *
     * @param userId      用户id
     * @param subjectType 科目
     * @param photoId     照片id
     * @param groupId     照片集合id
     */
    @Override
    public void requestReUploadWork(String userId, String subjectType, String photoId, String groupId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Unsigned: only the four ids are sent, and the ReUploadWorkBean goes to showReUploadWork
        // with the usual loading pair.
        model.getReUploadWork(userId, subjectType, photoId, groupId, new ResultCallback<ReUploadWorkBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(ReUploadWorkBean bean) {
                view.showReUploadWork(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }

    /**
     * 上传作业评测图片
     *
     * @param userId      用户id
     * @param subjectType 科目
     * @param photoId     照片id
     * @param photoSort   照片序号
     * @param groupId     照片集合id
     * @param qiniuKey    照片的七牛key
     * @param width       图片宽
     * @param height      图片高
     */
    @Override
    public void uploadPicture(String userId, String subjectType, String photoId, String photoSort, String groupId, String qiniuKey, int width, int height) {
        // The offline guard still reports through showError, so each upload call yields exactly
        // one error when there is no network.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // A single-picture upload shows no loading indicator. A caller sending several pictures
        // gets one showPictureUploaded or showError per call.
        model.postPicture(userId, subjectType, photoId, photoSort, groupId, qiniuKey, width, height, new ResultCallback<PictureUploadSucBean>(this) {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(int status, String message) {
                // Errors still reach the view even though no indicator is shown, so a failing
                // picture is reported on its own call.
                view.showError(status, message);
            }

            @Override
            public void onSuccess(PictureUploadSucBean bean) {
                view.showPictureUploaded(bean);
            }

            @Override
            public void onFinish() {
                // do nothing
            }
        });
    }

    /**
     * 重新上传作业
     *
     * @param userId      用户id
     * @param subjectType 科目
     * @param groupId     照片集合id
     * @param photoId     重传的照片id
     * @param oldPhotoId  被替换的照片id
     * @param photoSort   照片序号
     * @param qiniuKey    照片的七牛key
     * @param width       图片宽
     * @param height      图片高
     */
    @Override
    public void reUploadWork(String userId, String subjectType, String groupId, String photoId, String oldPhotoId, String photoSort, String qiniuKey, int width, int height) {
        // Same offline guard as the other methods; no callback is created when it trips.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Every argument is passed through unchanged, and nothing is signed.
        model.postReUploadWork(userId, subjectType, groupId, photoId, oldPhotoId, photoSort, qiniuKey, width, height, new ResultCallback<ReUploadWorkSucBean>(this) {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(int status, String message) {
                view.showError(status, message);
            }

            @Override
            public void onSuccess(ReUploadWorkSucBean bean) {
                // photoId is the new picture and oldPhotoId the one it replaces, per the parameter
                // docs. Success goes to showReUploadSuccess with no loading pair, as with
                // uploadPicture.
                view.showReUploadSuccess(bean);
            }

            @Override
            public void onFinish() {
                // do nothing
            }
        });
    }

    /**
     * 读取公告
     *
     * @param userId 用户id
     */
    @Override
    public void markNoticeRead(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // The request issued is getNotice with the userId alone, unsigned, and a successful
        // NoticeBean goes to showNotice.
        model.getNotice(userId, new ResultCallback<NoticeBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

            // Failures produce no showError call, so a failed notice read leaves no message for
            // the user.
            @Override
            public void onError(int status, String message) {
                // do nothing
            }

            @Override
            public void onSuccess(NoticeBean bean) {
                view.showNotice(bean);
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }
        });
    }
}
