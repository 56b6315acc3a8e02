package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Homework state of the four subjects plus the remaining oil, all as text. An empty status
 * leaves that subject's page untouched.
 */
public class HomeworkStatusBean extends BaseResp {

    private String remainOil;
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

    public void setRemainOil(String remainOil) {
        this.remainOil = remainOil;
    }

    public void setStatusEnglish(String statusEnglish) {
        this.statusEnglish = statusEnglish;
    }

    public void setRemainEnglish(String remainEnglish) {
        this.remainEnglish = remainEnglish;
    }

    public void setStatusMath(String statusMath) {
        this.statusMath = statusMath;
    }

    public void setRemainMath(String remainMath) {
        this.remainMath = remainMath;
    }

    public void setStatusChinese(String statusChinese) {
        this.statusChinese = statusChinese;
    }

    public void setRemainChinese(String remainChinese) {
        this.remainChinese = remainChinese;
    }

    public void setStatusArticle(String statusArticle) {
        this.statusArticle = statusArticle;
    }

    public void setRemainArticle(String remainArticle) {
        this.remainArticle = remainArticle;
    }
}
