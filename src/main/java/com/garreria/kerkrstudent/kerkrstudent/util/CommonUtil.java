/*
 * Joins a push title and alert into one text: ("Hi", null) gives "Hi", and ("Hi", "Bye") gives
 * "Hi", a line break, then "Bye".
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.text.TextUtils;

/**
 * Helpers for push messages.
 */
public class CommonUtil {

    /**
     * The stored text of a push message: the title, and the alert on the next line when there is one.
     */
    public static String buildContent(String title, String alert) {
        if (TextUtils.isEmpty(alert)) {
            return title;
        }
        return title + "\n" + alert;
    }
}
