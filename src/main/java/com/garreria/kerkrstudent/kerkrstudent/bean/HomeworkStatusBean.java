/*
 * Each subject comes as a status and remain pair of strings with no setters, so readers parse any
 * numbers themselves.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Homework state of the four subjects plus the remaining oil, all as text. An empty status
 * leaves that subject's page untouched.
 */
public class HomeworkStatusBean extends BaseResp {

    /**
     * Kept as text, so a value such as "12.5" becomes a number only after a reader converts it.
     */
    private String remainOil;
    /**
     * A key missing from the reply leaves its getter returning null, which is not the same as the
     * empty status that leaves a page untouched.
     */
    private String statusEnglish;
    private String remainEnglish;
    private String statusMath;
    private String remainMath;
    private String statusChinese;
    private String remainChinese;
    private String statusArticle;
    private String remainArticle;

    public String getRemainOil() {
        return remainOil;
    }

    public String getStatusEnglish() {
        return statusEnglish;
    }

    public String getRemainEnglish() {
        return remainEnglish;
    }

    public String getStatusMath() {
        return statusMath;
    }

    public String getRemainMath() {
        return remainMath;
    }

    public String getStatusChinese() {
        return statusChinese;
    }

    public String getRemainChinese() {
        return remainChinese;
    }

    public String getStatusArticle() {
        return statusArticle;
    }

    public String getRemainArticle() {
        return remainArticle;
    }
}
