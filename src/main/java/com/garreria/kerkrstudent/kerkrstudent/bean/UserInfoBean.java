/*
 * Holds a user's profile fields and derives display forms of the name and location from them. The
 * constructor presets userName and kekeId, so getUserName works on a fresh instance. getUserName
 * cuts the raw name to 15 chars, while getDecodeUserName URL-decodes it as UTF-8 and cuts it to
 * 10. isEmpty treats the profile as absent when userId is null or empty.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UserInfoBean extends BaseResp {
    private String userId;
    private String password;
    private String userName;
    private String provinceName;
    private String provinceCode;
    private String cityCode;
    private String cityName;
    private String grade;
    private String headUrl;
    private String kekeId;

    /**
     * The same name literal set here is the fallback that getDecodeUserName returns when decoding
     * throws.
     */
    public UserInfoBean() {
        userName = "课课";
        kekeId = "@#%$*&^@";
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getKekeId() {
        return kekeId;
    }

    public void setKekeId(String kekeId) {
        this.kekeId = kekeId;
    }

    /**
     * Plain concatenation with no separator, where a null part prints as the text null:
     * provinceName null with cityName X gives nullX.
     */
    public String getLocation() {
        return provinceName + cityName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        // userName must be non-null; after setUserName(null) this line throws
        // NullPointerException.
        if (userName.length() > 15) {
            return userName.substring(0, 15);
        } else {
            return userName;
        }
    }

    public String getDecodeUserName() {
        try {
            // Decodes %XX escapes and turns + into a space before the 10-char cut, so a+b%21
            // becomes a b!. A malformed escape or a null name throws an unchecked exception, which
            // the second catch handles.
            String decodedName = URLDecoder.decode(userName, "UTF-8");
            if (decodedName.length() > 10) {
                return decodedName.substring(0, 10);
            } else {
                return decodedName;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return userName;
        } catch (Exception e) {
            e.printStackTrace();
            return "课课";
        }
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(userId);
    }
}
