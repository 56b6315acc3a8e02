/*
 * Static helpers that compare server time text with the device clock.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public class DateUtils {

    /**
     * Compares a "yyyy-MM-dd HH:mm:ss" time with now: 1 when it is still to come, -1 when it has
     * passed, 0 when it is now.
     */
    public static int compareDate(String date) throws ParseException {
        // Parsed in the device's default time zone; text that does not begin with this pattern
        // throws ParseException.
        Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
        // The millisecond difference is reduced to its sign; for example, a time 5000 ms ahead
        // gives 1.
        return Long.signum(time.getTime() - System.currentTimeMillis());
    }
}
