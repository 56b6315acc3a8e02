/*
 * Delegates to SignUtils.sign, so a password hashes exactly like a request signature.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

/**
 * 密码加密：小写十六进制MD5
 */
public class EncryptUtil {

    public static String encrypt(String content) {
        return SignUtils.sign(content);
    }
}
