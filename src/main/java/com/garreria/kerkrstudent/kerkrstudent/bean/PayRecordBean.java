/*
 * Holds the Record type for payment pages; a Record is read-only after parsing.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * One page of the user's payments.
 */
public class PayRecordBean extends BaseResp {

    /**
     * payMoney is in yuan and inputOil in litres. An empty comment is shown as "付款成功".
     */
    public static class Record {
        private String comment;
        /**
         * payMoney is a double, e.g. 12.5 yuan, while inputOil is an int, so a fractional litre
         * count cannot be expressed.
         */
        private double payMoney;
        private String createTime;
        private int inputOil;

        public String getComment() {
            return comment;
        }

        public double getPayMoney() {
            return payMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getInputOil() {
            return inputOil;
        }
    }
}
