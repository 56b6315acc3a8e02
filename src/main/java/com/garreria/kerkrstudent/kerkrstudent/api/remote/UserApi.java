/*
 * Turns each account action into one request. A fresh HashMap of the arguments, keyed by the
 * server's parameter names, goes to HttpManager's getData or postData with the caller's
 * ResultCallback, which registers the subscription under its tag. Calls share no state and need no
 * order among themselves. Password changes, account deletion, profile updates, feedback and wishes
 * go through postData; everything else goes through getData.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.AccountApi;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 功    能：账号相关接口（反馈、学分、心愿、验证码、密码、资料、头像）
 */
public class UserApi implements AccountApi.AccountService {

    /**
     * The reply is a plain BaseResp, so only code and message tell whether the password changed;
     * savePassword differs by also sending mch and a timestamp.
     */
    @Override
    public void modifyPassword(String userId, String phoneNumber, String passWord, ResultCallback<BaseResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("phoneNumber", phoneNumber);
        params.put("passWord", passWord);
        HttpManager.getInstance().postData("/garreria/modifyPasswordUser.jspx", params, callback);
    }

    /**
     * Uses the key userPass rather than passWord, unlike modifyPassword and savePassword.
     */
    @Override
    public void deleteAccount(String userId, String userPass, ResultCallback<BaseResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userPass", userPass);
        HttpManager.getInstance().postData("/garreria/deleteAccountUser.jspx", params, callback);
    }

    /**
     * Every profile field travels in each request, so a caller changing only the grade still
     * supplies the other nine values.
     */
    @Override
    public void updateUserInfo(String userId, String userName, String nickname, int schoId, String gender, String phoneNumber, String address, String school, String grade, String constellation, ResultCallback<UserInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("nickname", nickname);
        params.put("schoId", schoId);
        params.put("gender", gender);
        params.put("phoneNumber", phoneNumber);
        params.put("address", address);
        params.put("school", school);
        params.put("grade", grade);
        params.put("constellation", constellation);
        HttpManager.getInstance().postData("/garreria/updateInfoUser.jspx", params, callback);
    }

    /**
     * The reply type matches updateUserInfo's, UserInfoBean, so one ResultCallback subclass can
     * serve both.
     */
    @Override
    public void getUserInfo(String userId, String nickname, String assCompany, int m, ResultCallback<UserInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickname", nickname);
        params.put("assCompany", assCompany);
        params.put("m", m);
        HttpManager.getInstance().getData("/garreria/viewInfoUser.jspx", params, callback);
    }

    /**
     * Sent with getData even though it changes the account, so phoneNumber and assCompany travel
     * the same way as the lookups.
     */
    @Override
    public void bindAccount(String userId, String assCompany, String phoneNumber, ResultCallback<BaseResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("assCompany", assCompany);
        params.put("phoneNumber", phoneNumber);
        HttpManager.getInstance().getData("/garreria/bindAccountUser.jspx", params, callback);
    }

    /**
     * Sends verCode with assCompany and a long timestamp, the same pair obtainCodeAgain sends, and
     * answers with a VerifyCodeBean.
     */
    @Override
    public void verifyCode(String userId, String assCompany, String verCode, long timestamp, ResultCallback<VerifyCodeBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("assCompany", assCompany);
        params.put("verCode", verCode);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/verifyCodeUser.jspx", params, callback);
    }

    /**
     * Identifies the target with mch where obtainCodeAgain uses assCompany; both reply with
     * ObtainCodeBean, whose body callers do not read beyond code and message.
     */
    @Override
    public void obtainCode(String userId, String mch, long timestamp, ResultCallback<ObtainCodeBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("mch", mch);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/obtainCodeUser.jspx", params, callback);
    }

    /**
     * Only the key name differs from obtainCode: assCompany replaces mch, beside the same userId
     * and timestamp.
     */
    @Override
    public void obtainCodeAgain(String userId, String assCompany, long timestamp, ResultCallback<ObtainCodeBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("assCompany", assCompany);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/obtainCodeAgainUser.jspx", params, callback);
    }

    /**
     * The only request here that sends both a password and mch, with a timestamp; the reply is a
     * SavePasswordBean.
     */
    @Override
    public void savePassword(String userId, String phoneNumber, String passWord, String mch, long timestamp, ResultCallback<SavePasswordBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("phoneNumber", phoneNumber);
        params.put("passWord", passWord);
        params.put("mch", mch);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().postData("/garreria/savePasswordUser.jspx", params, callback);
    }

    /**
     * Replies with a plain BaseResp, so the new entry's id is not returned; a caller that needs
     * its numb must fetch again with getFeedbacks.
     */
    @Override
    public void submitFeedback(String userId, String content, ResultCallback<BaseResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("content", content);
        HttpManager.getInstance().postData("/garreria/addFeedbackUser.jspx", params, callback);
    }

    /**
     * pageNum and pageSize are sent as given with no bounds check, so the caller paging through
     * feedback controls both.
     */
    @Override
    public void getFeedbacks(String userId, int pageNum, int pageSize, ResultCallback<FeedbackBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        HttpManager.getInstance().getData("/garreria/feedbackListUser.jspx", params, callback);
    }

    /**
     * Uses getData although it removes an entry; commentId is the int id of one listed QA.
     */
    @Override
    public void deleteFeedback(String userId, int commentId, ResultCallback<DeleteFeedbackBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("commentId", commentId);
        HttpManager.getInstance().getData("/garreria/deleteFeedbackUser.jspx", params, callback);
    }

    /**
     * Sends creditType, reason and a long timestamp with getData. The new total is not in the
     * reply, so a fresh getCredit is needed to show it.
     */
    @Override
    public void addCredit(String userId, int creditType, String reason, long timestamp, ResultCallback<AddCreditBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("creditType", creditType);
        params.put("reason", reason);
        params.put("timestamp", timestamp);
        HttpManager.getInstance().getData("/garreria/addCreditUser.jspx", params, callback);
    }

    /**
     * Needs only userId; its CreditBean carries the point total as text.
     */
    @Override
    public void getCredit(String userId, ResultCallback<CreditBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/viewCreditUser.jspx", params, callback);
    }

    /**
     * Posted like submitFeedback, but answers with SendWishBean instead of BaseResp.
     */
    @Override
    public void sendWish(String userId, String content, ResultCallback<SendWishBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("content", content);
        HttpManager.getInstance().postData("/garreria/sendWishUser.jspx", params, callback);
    }

    /**
     * Needs only userId and returns UploadAvatarBean; no file data is involved in this call.
     */
    @Override
    public void prepareAvatar(String userId, ResultCallback<UploadAvatarBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.getInstance().getData("/garreria/prepareAvatarUser.jspx", params, callback);
    }

    /**
     * The map holds only keyName, length and type; no image bytes are part of this request.
     */
    @Override
    public void uploadAvatar(String userId, String keyName, int length, int type, ResultCallback<UploadAvatarResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("keyName", keyName);
        params.put("length", length);
        params.put("type", type);
        HttpManager.getInstance().getData("/garreria/uploadAvatarUser.jspx", params, callback);
    }
}
