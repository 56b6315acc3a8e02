/*
 * Holds the server's list of days with wrong answers for one subject; each day has an error count,
 * a weekday text and a date, all read through getters only.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * Days with wrong answers for one subject.
 */
public class QuestionListBean extends BaseResp {

    /**
     * Nothing here initialises it, so it stays null unless the reply fills it.
     */
    private List<QuestionItem> questions;

    public List<QuestionItem> getQuestions() {
        return questions;
    }

    /**
     * date is the day as text and also the create time DailyDetailActivity2 is opened with. week
     * may be empty, and the row then shows the date.
     */
    public static class QuestionItem {
        private int countError;
        private String week;
        private String date;

        public int getCountError() {
            return countError;
        }

        public String getWeek() {
            return week;
        }

        public String getDate() {
            return date;
        }
    }
}
