/*
 * Holds the WeChat payment parameters from the server, with getters only, so the views copy each
 * one straight into a PayReq without changing it.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Fields of a WeChat PayReq, copied one to one by the views. All are text.
 */
public class WXPayBean extends BaseResp {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * Holds the PayReq package value; the name is packageValue because package is a Java keyword.
     */
    private String packageValue;
    private String sign;

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
