/*
 * Keeps the logged-in user for the process in a lazily created singleton backed by preferences.
 * The user bean and the IM account and token live in fields, and the setters write through to
 * preferences. getUserInfo and the IM getters fall back to preferences when their field is empty,
 * so values survive a restart. saveUserInfo sets the user_is_login flag that isLoggedIn and
 * getInstance read, and logout clears memory and preferences and logs out of the IM SDK.
 */
package com.garreria.kerkrstudent.kerkrstudent.session;

import android.text.TextUtils;

import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.util.PreferencesUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class UserSession {
    /**
     * Volatile, so a thread passing the unlocked outer check in getInstance sees a fully built
     * session once the reference is non-null.
     */
    private static volatile UserSession instance;

    /**
     * Null until getInstance finds the login flag set, saveUserInfo runs or getUserInfo rebuilds
     * it; logout sets it back to null.
     */
    private UserInfoBean userInfo;
    /**
     * Cached copies of netease_account and netease_token. A null or empty value makes the matching
     * getter read preferences again.
     */
    private String neteaseAccount;
    private String neteaseToken;

    private UserSession() {}

    public static UserSession getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second session.
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    // Published only once filled, so another thread never sees it half-built.
                    UserSession session = new UserSession();
                    // Reads the flag from preferences, so it works before the session is
                    // published. When the flag is false, userInfo stays null and getUserId returns
                    // an empty string until getUserInfo or saveUserInfo fills it.
                    if (session.isLoggedIn()) {
                        UserInfoBean bean = new UserInfoBean();
                        // Each key defaults to an empty string, so a missing entry gives an empty
                        // field rather than null. The user id comes from user_phone, the key
                        // saveUserInfo writes it to.
                        bean.setUserId(PreferencesUtils.getString("user_phone", ""));
                        bean.setUserName(PreferencesUtils.getString("user_name", ""));
                        bean.setKekeId(PreferencesUtils.getString("user_garreria_id", ""));
                        // saveUserInfo and logout both write an empty string to user_password, so
                        // after either call a restored bean has an empty password.
                        bean.setPassword(PreferencesUtils.getString("user_password", ""));
                        bean.setGrade(PreferencesUtils.getString("user_grade", ""));
                        bean.setHeadUrl(PreferencesUtils.getString("user_avatar", ""));
                        bean.setCityName(PreferencesUtils.getString("user_city", ""));
                        bean.setProvinceName(PreferencesUtils.getString("user_province", ""));
                        session.setUserInfo(bean);
                    }
                    instance = session;
                }
            }
        }
        return instance;
    }

    /**
     * Sets memory only, without touching preferences; its one caller, getInstance, has just read
     * these values from preferences.
     */
    private void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Expects a non-null bean, since its getters are called right away. It keeps that very object
     * as userInfo, so later changes to it show through getUserInfo, and the in-memory bean still
     * holds its own password.
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        PreferencesUtils.putBoolean("user_is_login", true);
        PreferencesUtils.putString("user_phone", userInfo.getUserId());
        PreferencesUtils.putString("user_name", userInfo.getUserName());
        PreferencesUtils.putString("user_garreria_id", userInfo.getKekeId());
        // The password is not kept on the device.
        PreferencesUtils.putString("user_password", "");
        PreferencesUtils.putString("user_grade", userInfo.getGrade());
        PreferencesUtils.putString("user_avatar", userInfo.getHeadUrl());
        PreferencesUtils.putString("user_city", userInfo.getCityName());
        PreferencesUtils.putString("user_province", userInfo.getProvinceName());
    }

    /**
     * Dereferences userInfo with no null check, so it needs a restored session, saveUserInfo or
     * getUserInfo first. It then persists the value read back from the bean.
     */
    public void setHeadUrl(String headUrl) {
        userInfo.setHeadUrl(headUrl);
        PreferencesUtils.putString("user_avatar", userInfo.getHeadUrl());
    }

    /**
     * Rebuilds the bean from preferences when userInfo is null and caches it, so it never returns
     * null; it does not check isLoggedIn. Example: right after logout every key holds an empty
     * string, so this returns a bean with all-empty fields.
     */
    public UserInfoBean getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        UserInfoBean bean = new UserInfoBean();
        bean.setUserId(PreferencesUtils.getString("user_phone", ""));
        bean.setUserName(PreferencesUtils.getString("user_name", ""));
        bean.setKekeId(PreferencesUtils.getString("user_garreria_id", ""));
        bean.setPassword(PreferencesUtils.getString("user_password", ""));
        bean.setGrade(PreferencesUtils.getString("user_grade", ""));
        bean.setHeadUrl(PreferencesUtils.getString("user_avatar", ""));
        bean.setCityName(PreferencesUtils.getString("user_city", ""));
        bean.setProvinceName(PreferencesUtils.getString("user_province", ""));
        // Caching means later setCityName, setProvinceName and setHeadUrl calls update this same
        // object.
        userInfo = bean;
        return userInfo;
    }
    
    public void setNeteaseAccount(String account) {
        // Null or empty input is ignored, leaving the previous account in memory and preferences.
        // This call or setNeteaseToken alone is enough to set netease_yun_logined to true.
        if (TextUtils.isEmpty(account)) return;
        neteaseAccount = account;
        // 持久化到本地
        PreferencesUtils.putString("netease_account", neteaseAccount);
        // 标记网易云信登录状态
        PreferencesUtils.putBoolean("netease_yun_logined", true);
    }
    
    public void setNeteaseToken(String token) {
        // Follows the same rules as setNeteaseAccount, for the token key.
        if (TextUtils.isEmpty(token)) return;
        neteaseToken = token;
        // 持久化到本地
        PreferencesUtils.putString("netease_token", neteaseToken);
        // 标记网易云信登录状态
        PreferencesUtils.putBoolean("netease_yun_logined", true);
    }

    /**
     * Reads the preference on every call instead of caching it, so it reflects saveUserInfo and
     * logout at once.
     */
    public boolean isLoggedIn() {
        return PreferencesUtils.getBoolean("user_is_login", false);
    }

    /**
     * The singleton itself is kept, so a later login reuses this object through saveUserInfo.
     */
    public void logout() {
        // 1. 清除网易云信登录
        NIMClient.getService(AuthService.class).logout();
        // 2. 清除内存用户信息
        userInfo = null;
        neteaseAccount = null;
        // With both fields null and both keys set to an empty string below, the IM getters return
        // an empty string after logout.
        neteaseToken = null;
        // 3. 清除本地存储
        PreferencesUtils.putBoolean("user_is_login", false);
        PreferencesUtils.putString("user_phone", "");
        PreferencesUtils.putString("user_name", "");
        PreferencesUtils.putString("user_garreria_id", "");
        PreferencesUtils.putString("user_password", "");
        PreferencesUtils.putString("user_grade", "");
        PreferencesUtils.putString("user_avatar", "");
        PreferencesUtils.putString("user_city", "");
        PreferencesUtils.putString("user_province", "");
        PreferencesUtils.putString("netease_account", "");
        PreferencesUtils.putString("netease_token", "");
        PreferencesUtils.putBoolean("netease_yun_logined", false);
    }

    public void setCityName(String cityName) {
        // When userInfo is null, nothing is stored, not even in preferences; calling getUserInfo
        // first ensures the bean is loaded.
        if (null != userInfo) {
            userInfo.setCityName(cityName);
            PreferencesUtils.putString("user_city", userInfo.getCityName());
        }
    }

    /**
     * Writes the editable profile fields from the in-memory bean, so edits made to the bean from
     * getUserInfo survive a restart only after this call. It needs userInfo to be non-null and
     * leaves the login flag, user_phone, user_garreria_id and user_password untouched.
     */
    public void saveProfile() {
        PreferencesUtils.putString("user_name", userInfo.getUserName());
        PreferencesUtils.putString("user_grade", userInfo.getGrade());
        PreferencesUtils.putString("user_avatar", userInfo.getHeadUrl());
        PreferencesUtils.putString("user_city", userInfo.getCityName());
        PreferencesUtils.putString("user_province", userInfo.getProvinceName());
    }

    public void setProvinceName(String provinceName) {
        // Follows the same null rule as setCityName.
        if (null != userInfo) {
            userInfo.setProvinceName(provinceName);
            PreferencesUtils.putString("user_province", userInfo.getProvinceName());
        }
    }

    public String getNeteaseAccount() {
        // Falls back to netease_account when the field is null or empty and caches the value read.
        if (TextUtils.isEmpty(neteaseAccount)) {
            neteaseAccount = PreferencesUtils.getString("netease_account", "");
        }
        return neteaseAccount;
    }
    
    public String getNeteaseToken() {
        if (TextUtils.isEmpty(neteaseToken)) {
            neteaseToken = PreferencesUtils.getString("netease_token", "");
        }
        return neteaseToken;
    }
    
    public String getUserId() {
        // Unlike getUserInfo, it does not rebuild from preferences: with userInfo null it returns
        // an empty string.
        if (null != userInfo) {
            return userInfo.getUserId();
        }
        return "";
    }
}
