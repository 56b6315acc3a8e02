package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Fields of a WeChat PayReq, copied one to one by the views. All are text.
 */
public class WXPayBean extends BaseResp {

    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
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

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
