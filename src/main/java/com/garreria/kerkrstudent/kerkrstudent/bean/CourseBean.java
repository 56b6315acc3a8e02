/*
 * Holds one course's data on top of the shared BaseResp response fields: the outer class carries a
 * single Course, and each Course carries a list of Mark tags. All three types are mutable holders
 * whose setters store the given value or reference as is and whose getters hand it back, with no
 * checks or defaults. No field has a serialized-name annotation, so any name-based mapping uses
 * the names exactly as spelled, including the capitalised OID and CID.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class CourseBean extends BaseResp{
    /**
     * Stays null until setDetail is called, so callers reading the course must handle a response
     * that carried none.
     */
    private Course detail;

    public Course getDetail() {
        return detail;
    }

    public void setDetail(Course detail) {
        this.detail = detail;
    }

    /**
     * Unset int and double fields read as 0 and unset String, array and list fields as null, so a
     * 0 from a getter cannot be told apart from a missing value. CID is a String here but an int
     * in CourseListBean.Course, so moving an id between the two needs a conversion.
     */
    public static class Course{
        private int OID;
        private String CID;
        private String advertiser;
        private String courseDetail;
        private int requiredPoint;
        private int payWay;
        private int canPay;
        private int courseHour;
        private int point;
        /**
         * The only fractional amount in Course; every other number here is an int.
         */
        private double presentPrice;
        private int presentOil;
        private int hasJoin;
        private int inventory;
        /**
         * The setter keeps the caller's array and the getter returns that same array, so editing
         * it through either side changes the bean's contents.
         */
        private String[] tags;
        /**
         * Held by reference like tags; each entry is a Mark pairing a numeric tid with a tag name.
         */
        private List<Mark> commentTags;
        private String courseTitle;
        private String courseUrl;
        private int linkHigh;
        private String courseLink;
        private int referedCnt;
        private int courseStatus;
        private String notice;

        public String getAdvertiser() {
            return advertiser;
        }

        public String getCID() {
            return CID;
        }

        public int getCanPay() {
            return canPay;
        }

        public List<Mark> getCommentTags() {
            return commentTags;
        }

        public String getCourseDetail() {
            return courseDetail;
        }

        public int getCourseHour() {
            return courseHour;
        }

        public String getCourseLink() {
            return courseLink;
        }

        public int getCourseStatus() {
            return courseStatus;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public int getHasJoin() {
            return hasJoin;
        }

        public int getInventory() {
            return inventory;
        }

        public int getLinkHigh() {
            return linkHigh;
        }

        public String getNotice() {
            return notice;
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

        public int getReferedCnt() {
            return referedCnt;
        }

        public int getRequiredPoint() {
            return requiredPoint;
        }

        public String[] getTags() {
            return tags;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public void setCanPay(int canPay) {
            this.canPay = canPay;
        }

        public void setCommentTags(List<Mark> commentTags) {
            this.commentTags = commentTags;
        }

        public void setCourseDetail(String courseDetail) {
            this.courseDetail = courseDetail;
        }

        public void setCourseHour(int courseHour) {
            this.courseHour = courseHour;
        }

        public void setCourseLink(String courseLink) {
            this.courseLink = courseLink;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }

        public void setHasJoin(int hasJoin) {
            this.hasJoin = hasJoin;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public void setLinkHigh(int linkHigh) {
            this.linkHigh = linkHigh;
        }

        public void setNotice(String notice) {
            this.notice = notice;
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

        public void setReferedCnt(int referedCnt) {
            this.referedCnt = referedCnt;
        }

        public void setRequiredPoint(int requiredPoint) {
            this.requiredPoint = requiredPoint;
        }

        public void setTags(String[] tags) {
            this.tags = tags;
        }
    }

    /**
     * Has only the two-argument constructor, so code building a Mark must supply both tid and
     * tagName; the setters can change either afterwards.
     */
    public static class Mark{
        private String tagName;
        private long tid;

        public Mark(long tid, String tagName){
            this.tid = tid;
            this.tagName = tagName;
        }

        public String getTagName() {
            return tagName;
        }

        public long getTid() {
            return tid;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }
}
