package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * One page of the user's payments. records is null until set.
 */
public class PayRecordBean extends BaseResp {

    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * payMoney is in yuan and inputOil in litres. An empty comment is shown as "付款成功".
     */
    public static class Record {
        private String comment;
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

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setPayMoney(double payMoney) {
            this.payMoney = payMoney;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setInputOil(int inputOil) {
            this.inputOil = inputOil;
        }
    }
}
