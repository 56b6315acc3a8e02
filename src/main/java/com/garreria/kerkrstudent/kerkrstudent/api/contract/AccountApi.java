/*
 * Defines the account feature as three matched interfaces. AccountService performs each request
 * and reports through a ResultCallback. AccountRequest is the presenter-side entry that takes the
 * same kind of call without a callback. AccountCallback is the view that receives each typed
 * result. Several AccountRequest methods take fewer arguments than their AccountService
 * counterparts, so an implementation that forwards between them has to fill in the rest itself.
 * modifyPassword, deleteAccount, bindAccount and submitFeedback report a plain BaseResp, and every
 * other call reports its own bean type.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.contract;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.bean.AddCreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.BaseResp;
import com.garreria.kerkrstudent.kerkrstudent.bean.CreditBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.DeleteFeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.FeedbackBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ObtainCodeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SavePasswordBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.SendWishBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.UploadAvatarResult;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.VerifyCodeBean;

/**
 * 功    能：账号相关接口
 */
public interface AccountApi {

    /**
     * Each method returns void and hands its outcome to the supplied ResultCallback, typed with
     * the bean the caller expects.
     */
    interface AccountService {

        void modifyPassword(String userId, String phoneNumber, String passWord, ResultCallback<BaseResp> callback);

        void deleteAccount(String userId, String userPass, ResultCallback<BaseResp> callback);

        /**
         * Argument order here is userName, nickname, then the int schoId before gender.
         * UserInfoApi's updateUserInfo instead places schoId after school and adds work, so values
         * moved between the two must be remapped by name, not by position.
         */
        void updateUserInfo(String userId, String userName, String nickname, int schoId, String gender, String phoneNumber, String address, String school, String grade, String constellation, ResultCallback<UserInfoBean> callback);

        void getUserInfo(String userId, String nickname, String assCompany, int m, ResultCallback<UserInfoBean> callback);

        void bindAccount(String userId, String assCompany, String phoneNumber, ResultCallback<BaseResp> callback);

        void verifyCode(String userId, String assCompany, String verCode, long timestamp, ResultCallback<VerifyCodeBean> callback);

        /**
         * obtainCode and obtainCodeAgain share their shape but differ in the second String, which
         * is mch here and assCompany there, and both report an ObtainCodeBean.
         */
        void obtainCode(String userId, String mch, long timestamp, ResultCallback<ObtainCodeBean> callback);

        /**
         * 获取验证码
         */
        void obtainCodeAgain(String userId, String assCompany, long timestamp, ResultCallback<ObtainCodeBean> callback);

        /**
         * 保存新密码
         */
        void savePassword(String userId, String phoneNumber, String passWord, String mch, long timestamp, ResultCallback<SavePasswordBean> callback);

        /**
         * 提交反馈
         */
        void submitFeedback(String userId, String content, ResultCallback<BaseResp> callback);

        /**
         * 获取反馈
         */
        void getFeedbacks(String userId, int pageNum, int pageSize, ResultCallback<FeedbackBean> callback);

        /**
         * 删除反馈
         */
        void deleteFeedback(String userId, int commentId, ResultCallback<DeleteFeedbackBean> callback);

        void addCredit(String userId, int creditType, String reason, long timestamp, ResultCallback<AddCreditBean> responseCallback);

        void getCredit(String userId, ResultCallback<CreditBean> creditBeanResultCallback);

        void sendWish(String userId, String content, ResultCallback<SendWishBean> sendWishBeanResultCallback);

        /**
         * 上传准备
         */
        void prepareAvatar(String userId, ResultCallback<UploadAvatarBean> callback);

        /**
         * 提交上传头像
         */
        void uploadAvatar(String userId, String keyName, int length, int type, ResultCallback<UploadAvatarResult> callback);

    }

    /**
     * onObtainCode and onObtainCodeRetry both receive an ObtainCodeBean, and onUserInfoUpdated and
     * onUserInfo both receive a UserInfoBean, so the view tells a resend or an update apart from
     * the first fetch by which method is called.
     */
    interface AccountCallback extends BaseContract.BaseView {
        void onModifyResult(BaseResp result);

        void onDeleteResult(BaseResp result);

        void onUserInfoUpdated(UserInfoBean userInfo);

        void onBindResult(BaseResp result);

        void onVerifyCode(VerifyCodeBean result);

        void onObtainCode(ObtainCodeBean code);

        void onObtainCodeRetry(ObtainCodeBean code);

        void onSavePassword(SavePasswordBean result);

        void onSubmitResult(BaseResp result);

        void onFeedback(FeedbackBean feedback);

        void onDeleteFeedback(DeleteFeedbackBean result);

        void onAddCredit(AddCreditBean result);

        void onCredit(CreditBean credit);

        void onSendWish(SendWishBean result);

        void onUploadAvatarPrepared(UploadAvatarBean avatar);

        void onUploadAvatar(UploadAvatarResult avatarResult);

        void onUserInfo(UserInfoBean userInfo);
    }

    /**
     * Several methods here drop parameters that AccountService requires: assCompany and timestamp
     * for verifyCode and obtainCodeAgain, mch and timestamp for obtainCode, phoneNumber, mch and
     * timestamp for savePassword, and reason and timestamp for addCredit.
     */
    interface AccountRequest extends BaseContract.BasePresenter {
        void modifyPassword(String userId, String phoneNumber, String passWord);

        void deleteAccount(String userId, String userPass);

        void updateUserInfo(String userId, String userName, String nickname, int schoId, String gender, String phoneNumber, String address, String school, String grade, String constellation);

        void getUserInfo(String userId, String nickname, String assCompany, int m);

        void bindAccount(String userId, String assCompany, String phoneNumber);

        void verifyCode(String userId, String code);

        void obtainCodeAgain(String userId);

        void savePassword(String userId, String passWord);

        void submitFeedback(String userId, String content);

        void getFeedbacks(String userId, int pageNum, int pageSize);

        void deleteFeedback(String userId, int commentId);

        void obtainCode(String userId);

        void addCredit(String userId, int creditType);

        void getCredit(String userId);

        void sendWish(String userId, String content);

        void prepareAvatar(String userId);

        void uploadAvatar(String userId, String keyName, int length, int type);
    }
}
