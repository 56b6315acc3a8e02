/*
 * Static text helpers: current date strings from the device clock and default locale, fixed
 * lookups from month numbers, English weekdays, grade codes and homework statuses to display text,
 * and emoji detection and stripping. removeEmoji calls containsEmoji first and returns its input
 * untouched when that finds nothing; otherwise it keeps only the characters isValidXmlChar
 * accepts.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextUtil {
    public static String getCurrentDate(){
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads; the default time zone decides which day is returned.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date());
    }

    /**
     * 将月份数字转为英文缩写(Jan/Feb)，其他值原样返回
     */
    public static String getMonthAbbr(int month){
        // Expects 1-based months: 1 gives Jan and 12 gives Dec, while 0 or 13 come back as "0" or
        // "13".
        switch (month) {
            case 1: return "Jan";
            case 2: return "Feb";
            case 3: return "Mar";
            case 4: return "Apr";
            case 5: return "May";
            case 6: return "Jun";
            case 7: return "Jul";
            case 8: return "Aug";
            case 9: return "Sep";
            case 10: return "Oct";
            case 11: return "Nov";
            case 12: return "Dec";
            default: return String.valueOf(month);
        }
    }

    /**
     * 将英文星期转成中文
     */
    public static String getWeekdayChinese(String engWeekday){
        // A null argument throws NullPointerException from the string switch; any unmatched text,
        // including lowercase names, falls back to 星期一.
        switch (engWeekday){
            case "Monday":return "星期一";
            case "Tuesday":return "星期二";
            case "Wednesday":return "星期三";
            case "Thursday":return "星期四";
            case "Friday":return "星期五";
            case "Saturday":return "星期六";
            case "Sunday":return "星期日";
            default:return "星期一";
        }
    }

    public static String getHomeworkMessage(String status, String comment) {
        String message;
        // status must be non-null for the switch. For any other status a non-empty comment wins,
        // e.g. status "x" with comment "" returns "x".
        switch (status) {
            case "作业已退回":
                message = "您上传的作业不符号规范已被退回，请重新上传";
                break;
            case "作业批改完成":
                message = "您的作业已全部批改完成，请及时查看并记得给小蓝老师评分哦~";
                break;
            default:
                if(TextUtils.isEmpty(comment)){
                    message = status;
                }else{
                    message = comment;
                }
                break;
        }
        return message;
    }
    private static boolean isValidXmlChar(char ch) {
        return ch == 0x0
                || ch == 0x9
                || ch == 0xA
                || ch == 0xD
                || (ch >= 0x20 && ch <= 0xD7FF)
                || (ch >= 0xE000 && ch <= 0xFFFD)
                || (ch >= 0x10000 && ch <= 0x10FFFF);
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date());
    }

    public static String getGradeName(String grade){
        // TextUtils.isEmpty treats null as empty too, so null and "" both give the first grade,
        // while unknown codes such as "1" or "07" give 未设置.
        if(TextUtils.isEmpty(grade)){
            return "一年级";
        }
        String gradeName;
        switch (grade){
            case "01":
                gradeName = "一年级";
                break;
            case "02":
                gradeName = "二年级";
                break;
            case "03":
                gradeName = "三年级";
                break;
            case "04":
                gradeName = "四年级";
                break;
            case "05":
                gradeName = "五年级";
                break;
            case "06":
                gradeName = "六年级";
                break;
            default:
                gradeName = "未设置";
                break;
        }
        return gradeName;
    }

    /**
     * 检测是否有emoji表情
     *
     * @return 含有时返回true
     */
    public static boolean containsEmoji(String source) {
        // source must be non-null. The scan returns at the first match; a high surrogate at the
        // very end is never checked, and a lone low surrogate can match only through the keycap
        // test.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (0xD800 <= codePoint && codePoint <= 0xDBFF) {
                // 高位代理：与下一个字符合成码点后判断
                if (i + 1 < len) {
                    // Rebuilds the code point from the pair, e.g. 0xD83D then 0xDE00 gives
                    // 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, inside the checked range. The low
                    // surrogate is not skipped and is seen again on the next pass, where only the
                    // keycap test can match it.
                    int combined = (codePoint - 0xD800) * 0x400 + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (0x1D000 <= combined && combined <= 0x1F77F) {
                        return true;
                    }
                }
            } else {
                if (0x2100 <= codePoint && codePoint <= 0x27FF && codePoint != 0x263B) {
                    return true;
                }
                if (0x2B05 <= codePoint && codePoint <= 0x2B07) {
                    return true;
                }
                if (0x2934 <= codePoint && codePoint <= 0x2935) {
                    return true;
                }
                if (0x3297 <= codePoint && codePoint <= 0x3299) {
                    return true;
                }
                if (codePoint == 0xA9 || codePoint == 0xAE || codePoint == 0x303D || codePoint == 0x3030
                        || codePoint == 0x2B55 || codePoint == 0x2B1C || codePoint == 0x2B1B || codePoint == 0x2B50) {
                    return true;
                }
                if (codePoint == 0x231A) {
                    return true;
                }
                // 后面跟着组合键帽符号
                if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20E3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     */
    public static String removeEmoji(String source) {
        if (!containsEmoji(source)) {
            return source;//如果不包含，直接返回
        }
        //到这里铁定包含
        StringBuilder buf = null;

        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            // Surrogate halves fall outside every accepted range, so each surrogate pair is
            // removed, e.g. "a" plus a pair becomes "a".
            if (isValidXmlChar(codePoint)) {
                if (buf == null) {
                    buf = new StringBuilder(source.length());
                }

                buf.append(codePoint);
            }
        }

        if (buf == null) {
            // Reached when every character was rejected, such as input made only of surrogate
            // pairs.
            return null;//没有可保留的字符时返回null
        } else {
            if (buf.length() == len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
                return source;
            } else {
                return buf.toString();
            }

        }

    }
}
