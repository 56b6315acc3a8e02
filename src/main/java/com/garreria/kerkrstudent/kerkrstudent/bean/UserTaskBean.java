/*
 * Carries a count and a list of tasks, each with a title, action, point count, limits, type, id
 * and status. taskCount is stored apart from taskInfo, so it need not match the list's size. The
 * list is returned as the same reference that was set.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

public class UserTaskBean extends BaseResp {

    private int taskCount;
    private List<UserTask> taskInfo;

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public List<UserTask> getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(List<UserTask> taskInfo) {
        this.taskInfo = taskInfo;
    }

    public static class UserTask {

        /**
         * Shared by all tasks as a compile-time constant; no member of this class compares a
         * task's fields against it.
         */
        public static final int ACTION_GO_SHARE = 1200;

        /**
         * An int, so only whole-number point counts fit.
         */
        private int pointCount;
        private int taskAction;
        private String title;
        private String taskActionName;
        private String info;
        /**
         * Typed as Object, so it holds whatever value is set, and readers must check its runtime
         * type before use.
         */
        private Object icon;
        /**
         * limitCount, taskType, taskId and taskStatus are raw ints accepted without any range
         * check.
         */
        private int limitCount;
        private int taskType;
        private int taskId;
        private int taskStatus;

        public int getPointCount() {
            return pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        public int getTaskAction() {
            return taskAction;
        }

        public void setTaskAction(int taskAction) {
            this.taskAction = taskAction;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTaskActionName() {
            return taskActionName;
        }

        public void setTaskActionName(String taskActionName) {
            this.taskActionName = taskActionName;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public Object getIcon() {
            return icon;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(int taskStatus) {
            this.taskStatus = taskStatus;
        }

    }
}
