/*
 * Holds one page of share rewards as a list of records, each with its source, its oil status, its
 * creation time and its amount of oil.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * One page of the user's share rewards.
 */
public class ShareHeroRecordBean extends BaseResp {

    /**
     * Nothing here initialises it, so it stays null unless the reply fills it.
     */
    private List<ShareHeroRecord> records;

    public List<ShareHeroRecord> getRecords() {
        return records;
    }

    /**
     * source 1 is an invite reward and 2 a recharge reward. oilStatus 0 means the oil was taken.
     */
    public static class ShareHeroRecord {
        private int source;
        /**
         * Only 0 has a stated meaning: the oil was taken.
         */
        private int oilStatus;
        private String createTime;
        /**
         * Whole units only, since it is an int.
         */
        private int oilCount;

        public int getSource() {
            return source;
        }

        public int getOilStatus() {
            return oilStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getOilCount() {
            return oilCount;
        }
    }
}
