/*
 * Fields have no setters and are filled only by parsing. A reply without a code key leaves code at
 * 0, which ResultMapper treats as failure.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Common reply head. code 1000 means success; ResultMapper turns any other code into an
 * ApiException, while StrictResultMapper also lets 1001 through. message carries the server's
 * text for the code and may be null.
 */
public class BaseResp {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
