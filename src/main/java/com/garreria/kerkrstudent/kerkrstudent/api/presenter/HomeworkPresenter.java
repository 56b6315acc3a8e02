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
     * Set once in the constructor; every callback below reports to this view.
     */
    private HomeworkContract.HomeworkView view;
    private HomeworkContract.HomeworkApi model;

    public HomeworkPresenter(HomeworkContract.HomeworkView homeworkView) {
        view = homeworkView;
        // Each presenter builds its own HomeworkApiImpl.
        model = new HomeworkApiImpl();
    }

    /**
     * 切断订阅事件
     */
    @Override
    public void release() {
        // Disposes whatever DisposableManager holds under this presenter; each callback below is
        // built with this same presenter.
        DisposableManager.getInstance().dispose(this);
    }

    /**
     * 查询作业记录
     *
     * @param token token
     */
    @Override
    public void requestNotice(String token) {
        // Offline means nothing is sent, and neither onStart nor onFinish runs. The view only gets
        // the local status 400 with the poor_network text.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        long time = System.currentTimeMillis();
        // The signature and the request share this one time value. The signed text is prefix +
        // time + token, so time 1000 and token "t" give prefix + "1000t".
        String sign = SignUtils.sign("SIGN_SALT_PLACEHOLDER" + time + token);
        // This fetches the homework status and reports it through showHomeworkStatus.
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
        long time = System.currentTimeMillis();
        // The order is time, type, id, token with no separators. type is an int, so time 1000,
        // type 2 and id "a" start the text with "10002a".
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
     * @param token      token
     * @param id         作业id
     * @param studentId  学生id
     * @param examNumber examNumber
     */
    @Override
    public void requestReUploadWork(String token, String id, String studentId, String examNumber) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Sent without a signature; the reply goes to showReUploadWork.
        model.getReUploadWork(token, id, studentId, examNumber, new ResultCallback<ReUploadWorkBean>(this) {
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
     * @param token         token
     * @param id            作业id
     * @param name          图片名称
     * @param imgRealPath   图片路径
     * @param suffix        图片后缀
     * @param size          图片大小
     * @param totalPictures 总片数
     * @param currentP      当前第几张
     */
    @Override
    public void uploadPicture(String token, String id, String name, String imgRealPath, String suffix, String size, int totalPictures, int currentP) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // A single-picture upload shows no loading indicator. A caller sending several pictures
        // (currentP of totalPictures) gets one showPictureUploaded or showError per call.
        model.postPicture(token, id, name, imgRealPath, suffix, size, totalPictures, currentP, new ResultCallback<PictureUploadSucBean>(this) {
            @Override
            public void onStart() {
                // do nothing
            }

            @Override
            public void onError(int status, String message) {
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
     * @param token         token
     * @param id            作业id
     * @param studentId     学生id
     * @param time          时间戳
     * @param name          图片名称
     * @param imgRealPath   图片路径
     * @param suffix        图片后缀
     * @param size          图片大小
     * @param totalPictures 总片数
     */
    @Override
    public void reUploadWork(String token, String id, String studentId, String time, String name, String imgRealPath, String suffix, int size, int totalPictures) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // time here is a String from the caller, passed through unchanged rather than read from
        // the clock, and nothing is signed.
        model.postReUploadWork(token, id, studentId, time, name, imgRealPath, suffix, size, totalPictures, new ResultCallback<ReUploadWorkSucBean>(this) {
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
     * @param token token
     */
    @Override
    public void markNoticeRead(String token) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.showError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
            return;
        }
        // Loading is shown and hidden, but errors are dropped, so a failure produces no showError.
        model.getNotice(token, new ResultCallback<NoticeBean>(this) {
            @Override
            public void onStart() {
                view.showLoading();
            }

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
