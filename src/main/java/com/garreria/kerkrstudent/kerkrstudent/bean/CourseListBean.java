/*
 * Carries a list of course entries and an int flag on top of the shared BaseResp response fields.
 * The nested Course is a shorter entry than CourseBean.Course: it adds courseType and urlHigh,
 * keeps CID as an int, calls its text field detail, and has no comment tags, link or notice. Every
 * accessor only stores or returns its field, with no validation.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class CourseListBean extends BaseResp{
    /**
     * An int rather than a boolean, and nothing here ties its value to whether adver is empty or
     * null, so the two must be checked separately.
     */
    private int hasAd;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show through getAdver.
     */
    private List<Course> adver;

    public List<Course> getAdver() {
        return adver;
    }

    public int getHasAd() {
        return hasAd;
    }

    public void setAdver(List<Course> adver) {
        this.adver = adver;
    }

    public void setHasAd(int hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Unset ints read as 0 and unset Strings and the tags array as null. The same id is an int
     * here but a String in CourseBean.Course, so code matching a list entry to its detail must
     * convert one side.
     */
    public static  class Course{
        private int OID;
        private int CID;
        private String advertiser;
        private String detail;
        private int requiredPoint;
        private int payWay;
        private int canPay;
        /**
         * Kept as a double while every other number in this entry is an int.
         */
        private double presentPrice;
        private int presentOil;
        private String courseTitle;
        private String courseType;
        private int point;
        private String courseUrl;
        private int urlHigh;
        private int hasJoin;
        private int courseStatus;
        private int courseHour;
        /**
         * Stored and returned as the same array object, with no copy in either direction.
         */
        private String[] tags;
        /**
         * An int count, so 0 is both the value when unset and a real value; the getter cannot tell
         * them apart.
         */
        private int inventory;// 剩余名额

        public String getAdvertiser() {
            return advertiser;
        }

        public int getCID() {
            return CID;
        }

        public int getCanPay() {
            return canPay;
        }

        public int getCourseHour() {
            return courseHour;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public String getDetail() {
            return detail;
        }

        public int getHasJoin() {
            return hasJoin;
        }

        public int getInventory() {
            return inventory;
        }

        public int getOID() {
            return OID;
        }

        public int getPayWay() {
            return payWay;
        }

        public int getPoint() {
            return point;
        }

        public int getPresentOil() {
            return presentOil;
        }

        public double getPresentPrice() {
            return presentPrice;
        }

        public int getRequiredPoint() {
            return requiredPoint;
        }

        public String[] getTags() {
            return tags;
        }

        public int getUrlHigh() {
            return urlHigh;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        public void setCID(int CID) {
            this.CID = CID;
        }

        public void setCanPay(int canPay) {
            this.canPay = canPay;
        }

        public void setCourseHour(int courseHour) {
            this.courseHour = courseHour;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setHasJoin(int hasJoin) {
            this.hasJoin = hasJoin;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public void setOID(int OID) {
            this.OID = OID;
        }

        public void setPayWay(int payWay) {
            this.payWay = payWay;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public void setPresentOil(int presentOil) {
            this.presentOil = presentOil;
        }

        public void setPresentPrice(double presentPrice) {
            this.presentPrice = presentPrice;
        }

        public void setRequiredPoint(int requiredPoint) {
            this.requiredPoint = requiredPoint;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }

        public void setUrlHigh(int urlHigh) {
            this.urlHigh = urlHigh;
        }
    }
}
