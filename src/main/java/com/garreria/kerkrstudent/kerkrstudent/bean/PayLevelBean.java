/*
 * Models a paged list of pay levels plus one advertisement block, extending BaseResp. total, hasAd
 * and rows are stored independently, so total need not equal rows.size(), and hasAd is not derived
 * from whether adver is null. Each PayLevel carries original and present prices and oil amounts as
 * doubles, timestamps as plain strings, and a payCount that is marked transient. Getters hand back
 * the stored references, so a caller that edits the list from getRows edits this bean's list.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class PayLevelBean extends BaseResp {

    private int total;

    private Adver adver;
    private int hasAd;
    /**
     * Null until setRows is called; the list reference is stored as passed, with no copy.
     */
    private List<PayLevel> rows;

    public int getTotal() {
        return total;
    }

    public Adver getAdver() {
        return adver;
    }

    public int getHasAd() {
        return hasAd;
    }

    public List<PayLevel> getRows() {
        return rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setAdver(Adver adver) {
        this.adver = adver;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    public void setRows(List<PayLevel> rows) {
        this.rows = rows;
    }

    /**
     * Advertisement details. point, canPay, payWay, courseStatus, CID and hasJoin are raw ints
     * whose values are not checked here, and courseUrl is kept as given.
     */
    public static class Adver {
        private int point;
        private int canPay;
        private int payWay;
        private String courseUrl;
        private int courseStatus;
        private int CID;
        private int hasJoin;

        public int getPoint() {
            return point;
        }

        public int getCanPay() {
            return canPay;
        }

        public int getPayWay() {
            return payWay;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public int getCID() {
            return CID;
        }

        public int getHasJoin() {
            return hasJoin;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setCanPay(int canPay) {
            this.canPay = canPay;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public void setCID(int CID) {
            this.CID = CID;
        }

        public void setHasJoin(int hasJoin) {
            this.hasJoin = hasJoin;
        }
    }

    /**
     * One purchasable level. The price and oil fields are doubles, so values such as 0.1 are
     * stored as binary approximations, and a sum like 0.1 + 0.2 gives 0.30000000000000004 rather
     * than 0.3.
     */
    public static class PayLevel {

        private String corner;
        private int isCorner;
        private int OID;
        private double originalOil;
        /**
         * Kept as the raw string; no date parsing or format check happens in this class.
         */
        private String createTime;
        private double presentPrice;
        private int twoDayCnt;
        private String updateTime;
        private double originalPrice;
        private double presentOil;
        private int promotion;
        /**
         * transient keeps payCount out of Java serialization and, by default, out of Gson's field
         * mapping. An instance built by either reads 0 here until setPayCount is called.
         */
        private transient long payCount;

        public String getCorner() {
            return corner;
        }

        public int getIsCorner() {
            return isCorner;
        }

        public int getOID() {
            return OID;
        }

        public double getOriginalOil() {
            return originalOil;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public int getTwoDayCnt() {
            return twoDayCnt;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public double getPresentOil() {
            return presentOil;
        }

        public int getPromotion() {
            return promotion;
        }

        public long getPayCount() {
            return payCount;
        }

        public void setCorner(String corner) {
            this.corner = corner;
        }

        public void setIsCorner(int isCorner) {
            this.isCorner = isCorner;
        }

        public void setOID(int OID) {
            this.OID = OID;
        }

        public void setOriginalOil(double originalOil) {
            this.originalOil = originalOil;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setPresentPrice(double presentPrice) {
            this.presentPrice = presentPrice;
        }

        public void setTwoDayCnt(int twoDayCnt) {
            this.twoDayCnt = twoDayCnt;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPresentOil(double presentOil) {
            this.presentOil = presentOil;
        }

        public void setPromotion(int promotion) {
            this.promotion = promotion;
        }

        public void setPayCount(long payCount) {
            this.payCount = payCount;
        }
    }
}
