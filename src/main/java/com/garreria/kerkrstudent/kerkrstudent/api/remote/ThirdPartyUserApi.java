/*
 * Builds a fresh parameter map per call and hands it to HttpManager. The two reads go through
 * getData and the profile update through postData, and each reply reaches the caller's
 * ResultCallback typed as UserInfoBean or WXUserInfoBean. Nothing is kept between calls, so the
 * methods can run in any order. The map keys are the server's parameter names.
 */
package com.garreria.kerkrstudent.kerkrstudent.api.remote;

import com.garreria.kerkrstudent.kerkrstudent.api.common.HttpManager;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.ResultCallback;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.UserInfoApi;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.WXUserInfoBean;

import java.util.HashMap;

/**
 * Third-party (WeChat) login, user registration and WeChat user info requests.
 */
public class ThirdPartyUserApi implements UserInfoApi.UserInfoService {

    /**
     * nickname is an int here and goes into the map as an Integer, next to the userId and openId
     * strings.
     */
    @Override
    public void getUserInfo(String userId, String openId, int nickname, ResultCallback<UserInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("openId", openId);
        params.put("nickname", nickname);
        HttpManager.getInstance().getData("/garreria/loginThirdUser.jspx", params, callback);
    }

    /**
     * Same kind of update as UserApi.updateUserInfo, but it adds work and places schoId after
     * school rather than after nickname. Arguments of one type still compile when swapped.
     */
    @Override
    public void updateUserInfo(String userId, String userName, String nickname, String gender, String phoneNumber, String address, String school, int schoId, String grade, String work, String constellation, ResultCallback<UserInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("phoneNumber", phoneNumber);
        params.put("address", address);
        params.put("school", school);
        params.put("schoId", schoId);
        params.put("grade", grade);
        params.put("work", work);
        params.put("constellation", constellation);
        HttpManager.getInstance().postData("/garreria/updateThirdUser.jspx", params, callback);
    }

    /**
     * Typed as WXUserInfoBean, the only request here whose reply is not UserInfoBean.
     */
    @Override
    public void getWxUserInfo(String userId, String nickname, String phoneNumber, String assCompany, ResultCallback<WXUserInfoBean> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickname", nickname);
        params.put("phoneNumber", phoneNumber);
        params.put("assCompany", assCompany);
        HttpManager.getInstance().getData("/garreria/wxInfoThirdUser.jspx", params, callback);
    }
}
