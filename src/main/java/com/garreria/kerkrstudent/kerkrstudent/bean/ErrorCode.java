/*
 * Pairs an int status code with a text message, either given directly or looked up from the code
 * through a fixed switch table. The public string constants are the only messages the lookup
 * returns, so callers can compare a message against them.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

public class ErrorCode {

    public static final String KE_SUCCESS = "执行成功";
    public static final String KE_FALSE = "找不到您的信息";
    public static final String KE_NOTEXIST = "不存在";
    public static final String KE_EXIST = "已存在";
    public static final String KE_PW_ERR = "密码错误";
    public static final String KE_ISNULL = "输入参数为空或不正确";
    public static final String KE_SERVER_ERR = "服务器错误";
    public static final String KE_UNKNOWN = "未知错误";

    private int code;
    private String message;

    /**
     * Derives the message from the code: new ErrorCode(1004) gets KE_PW_ERR, and new
     * ErrorCode(9999) falls through to KE_UNKNOWN.
     */
    public ErrorCode(int code) {
        this.code = code;
        this.message = getErrorMsg(code);
    }

    public ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private String getErrorMsg(int code) {
        switch (code) {
            case 1000:
                return KE_SUCCESS;
            case 1001:
                return KE_FALSE;
            case 1002:
                return KE_NOTEXIST;
            case 1003:
                return KE_EXIST;
            case 1004:
                return KE_PW_ERR;
            case 1005:
                return KE_ISNULL;
            case 2001:
                return KE_SERVER_ERR;
            default:
                return KE_UNKNOWN;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Only the code changes; message keeps whatever it was set to, so it can stop matching
     * getErrorMsg(code).
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
