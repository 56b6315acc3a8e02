/*
 * Regex checks on CharSequence input; a null or empty input always gives false before any pattern
 * runs.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import java.util.regex.Pattern;

public class RegexUtils {
    
    /**
     * 正则表达式：验证手机号
     */
    public static final String REGEX_MOBILE = "^[1]\\d{10}$";
    
    /**
     * 验证手机号(简单)
     */
    public static boolean isMobileNumber(CharSequence mobileNumber) {
        return matches(REGEX_MOBILE, mobileNumber);
    }
    
    /**
     * @param regex 正则表达式字符串
     * @param input 要匹配的字符串
     * @return 如果input 符合 regex的正则表达式格式,返回true, 否则返回 false;
     */
    public static boolean matches(String regex, CharSequence input) {
        // Pattern.matches needs the whole input to match; for example, "13800000000" passes
        // REGEX_MOBILE, while a 12-digit string does not.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
