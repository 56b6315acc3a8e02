/*
 * A missing key leaves pointCount null, which Integer.parseInt rejects with NumberFormatException.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * pointCount arrives as text. CashGiftActivity parses it with Integer.parseInt, so it must be a
 * plain decimal integer.
 */
public class CreditBean extends BaseResp {

    private String pointCount;

    public String getPointCount() {
        return pointCount;
    }
}
