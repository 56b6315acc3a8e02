/*
 * MD5-hashes a string's UTF-8 bytes into 32 lowercase hex characters; getSign is the same call.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：拼接串的MD5（小写十六进制），作为mtoken
 */
public class SignUtils {

    public static String sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking makes a byte of -1 read as 255 and print "ff"; a byte of 10 prints "0a"
                // thanks to the zero padding.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    public static String getSign(String content) {
        return sign(content);
    }
}
