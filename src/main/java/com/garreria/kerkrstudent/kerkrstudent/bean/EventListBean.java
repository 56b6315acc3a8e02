/*
 * Parsed reply holding one page of events as resultList entries. Every entry field is read-only
 * except likesCount, and the list is null when the reply has none.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the hot events. The entry type keeps the lower-case name of its JSON key.
 */
public class EventListBean extends BaseResp {

    private List<resultList> resultList;

    public List<resultList> getResultList() {
        return resultList;
    }

    /**
     * One event. Serializable, because EventListAdapter hands the whole entry to
     * EventDetailActivity as an intent extra. likesStatus 1 means the user liked it, actStatus 0
     * means it has ended, and costMoney 0 or less means free.
     */
    public static class resultList implements Serializable {
        /**
         * Fixed, so adding or removing fields does not change the stream id that Java
         * serialization checks when EventDetailActivity reads the extra.
         */
        private static final long serialVersionUID = 1L;

        private int actNumber;
        private String actTitle;
        private String actAddress;
        private String actTime;
        private String actLink;
        private String adUrl;
        /**
         * An int, so a price such as 9.5 cannot be expressed.
         */
        private int costMoney;
        private int likesCount;
        private int likesStatus;
        private int actStatus;
        /**
         * appliedCnt and joinCntLimit are independent counts; nothing here keeps appliedCnt at or
         * below joinCntLimit.
         */
        private int appliedCnt;
        private int joinCntLimit;

        public int getActNumber() {
            return actNumber;
        }

        public String getActTitle() {
            return actTitle;
        }

        public String getActAddress() {
            return actAddress;
        }

        public String getActTime() {
            return actTime;
        }

        public String getActLink() {
            return actLink;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public int getCostMoney() {
            return costMoney;
        }

        public int getLikesCount() {
            return likesCount;
        }

        public int getLikesStatus() {
            return likesStatus;
        }

        public int getActStatus() {
            return actStatus;
        }

        public int getAppliedCnt() {
            return appliedCnt;
        }

        public int getJoinCntLimit() {
            return joinCntLimit;
        }

        /**
         * The only setter, so likesCount is the one value a screen can change after parsing, e.g.
         * raising 12 to 13, while likesStatus stays as parsed.
         */
        public void setLikesCount(int likesCount) {
            this.likesCount = likesCount;
        }
    }
}
