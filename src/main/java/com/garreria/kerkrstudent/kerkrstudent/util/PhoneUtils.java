/*
 * Phone check: optional "+digits" prefix, then "1", a digit 3–9 and nine digits.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import java.util.regex.Pattern;

public final class PhoneUtils {
    /**
     * 电话号码的合规性验证
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return Pattern.matches("(\\+\\d+)?1[3456789]\\d{9}$", phoneNumber);
    }
}
