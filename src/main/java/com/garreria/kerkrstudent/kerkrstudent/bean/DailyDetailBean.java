/*
 * Models a daily detail response in three nested levels mapped by Gson: the top level holds times,
 * status, level, counts, a comment and a list of PhotoResult entries; each photo holds its size,
 * organisation and teacher fields and a list of PointsList entries; each point holds a position,
 * text, a result code and a voice reference. Every @SerializedName key equals its field name
 * except the two lists, whose keys are photoResult and pointsResult. Accessors only read or
 * replace fields; nothing validates or converts values.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DailyDetailBean extends BaseResp {
    @SerializedName("createTime")
    private String createTime;
    /**
     * createTime and updateTime are plain Strings; no parsing into dates happens here.
     */
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("groupId")
    private String groupId;
    /**
     * status and level are Strings too, so comparisons are by text, with equals rather than ==.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("level")
    private String level;
    /**
     * Both counts arrive as Strings, so arithmetic on them needs parsing first and must cope with
     * null or non-numeric text.
     */
    @SerializedName("countError")
    private String countError;
    @SerializedName("countRight")
    private String countRight;
    @SerializedName("comment")
    private String comment;
    /**
     * Public as well as wrapped by isToday() and setToday(), so code can change it without the
     * setter; each photo entry has its own separate isToday key.
     */
    @SerializedName("isToday")
    public boolean isToday;
    /**
     * Starts as an empty list, so getPhotoResults returns non-null unless setPhotoResults or the
     * deserializer puts null here. Renaming the field leaves the JSON key unchanged because the
     * annotation fixes it.
     */
    @SerializedName("photoResult")
    private ArrayList<PhotoResult> photoResults = new ArrayList<>();

    public String getComment() {
        return comment;
    }

    public String getCountError() {
        return countError;
    }

    public String getCountRight() {
        return countRight;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getLevel() {
        return level;
    }

    public ArrayList<PhotoResult> getPhotoResults() {
        return photoResults;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCountError(String countError) {
        this.countError = countError;
    }

    public void setCountRight(String countRight) {
        this.countRight = countRight;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPhotoResults(ArrayList<PhotoResult> photoResults) {
        this.photoResults = photoResults;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A non-static inner class: each instance holds a reference to its enclosing DailyDetailBean,
     * so building one by hand needs an outer instance, as in bean.new PhotoResult().
     */
    public class PhotoResult {

        @SerializedName("cause")
        private String cause;
        @SerializedName("comment")
        private String comment;
        @SerializedName("groupId")
        private String groupId;
        /**
         * A String rather than a boolean, so checks must compare against the exact text the
         * response uses.
         */
        @SerializedName("hasReported")
        private String hasReported;
        @SerializedName("height")
        private double height;
        @SerializedName("orgId")
        private String orgId;
        @SerializedName("orgName")
        private String orgName;
        @SerializedName("photoId")
        private String photoId;
        @SerializedName("photoUrl")
        private String photoUrl;
        /**
         * Key is pointsResult, not the field name; initialised empty like the outer list, so it is
         * non-null unless replaced.
         */
        @SerializedName("pointsResult")
        private ArrayList<PointsList> pointsLists = new ArrayList<>();
        @SerializedName("taskStatus")
        private String taskStatus;
        @SerializedName("teacherHeadUrl")
        private String teacherHeadUrl;
        @SerializedName("teacherId")
        private String teacherId;
        @SerializedName("teacherName")
        private String teacherName;
        /**
         * Separate from the outer bean's isToday; both read the same key name at their own level,
         * and this one is reached only through isToday() and setToday().
         */
        @SerializedName("isToday")
        private boolean isToday;
        @SerializedName("width")
        private double width;

        public String getCause() {
            return cause;
        }

        public String getComment() {
            return comment;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHasReported() {
            return hasReported;
        }

        public double getHeight() {
            return height;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getPhotoId() {
            return photoId;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public ArrayList<PointsList> getPointsLists() {
            return pointsLists;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public String getTeacherHeadUrl() {
            return teacherHeadUrl;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public double getWidth() {
            return width;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHasReported(String hasReported) {
            this.hasReported = hasReported;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setPointsLists(ArrayList<PointsList> pointsLists) {
            this.pointsLists = pointsLists;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public void setTeacherHeadUrl(String teacherHeadUrl) {
            this.teacherHeadUrl = teacherHeadUrl;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setToday(boolean today) {
            isToday = today;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        /**
         * Also non-static, so it is tied to a PhotoResult instance and is created by hand as
         * photo.new PointsList().
         */
        public class PointsList {

            @SerializedName("content")
            private String content;
            @SerializedName("direction")
            private String direction;
            /**
             * Coordinates are floats while the photo's height and width are doubles, so relating
             * the two involves a float/double conversion.
             */
            @SerializedName("pointx")
            private float pointx;
            @SerializedName("pointy")
            private float pointy;
            /**
             * An int code with no meaning defined in this class; it reads 0 when unset.
             */
            @SerializedName("result")
            private int result;
            @SerializedName("voiceId")
            private String voiceId;
            /**
             * Paired with voiceId; the two stay at 0 and null when the response omits them.
             */
            @SerializedName("voiceLength")
            private int voiceLength;

            public String getContent() {
                return content;
            }

            public String getDirection() {
                return direction;
            }

            public float getPointx() {
                return pointx;
            }

            public float getPointy() {
                return pointy;
            }

            public int getResult() {
                return result;
            }

            public String getVoiceId() {
                return voiceId;
            }

            public int getVoiceLength() {
                return voiceLength;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public void setPointx(float pointx) {
                this.pointx = pointx;
            }

            public void setPointy(float pointy) {
                this.pointy = pointy;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public void setVoiceId(String voiceId) {
                this.voiceId = voiceId;
            }

            public void setVoiceLength(int voiceLength) {
                this.voiceLength = voiceLength;
            }
        }
    }
}
