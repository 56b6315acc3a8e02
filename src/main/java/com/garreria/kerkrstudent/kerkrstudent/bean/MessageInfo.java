/*
 * Mutable record of one stored push message with a getter and a setter for each field. read starts
 * false, so a new message counts as unread until setRead(true).
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * A push message kept on the device (see MessageService). notificationId is the JPush message id.
 */
public class MessageInfo {

    private String title;
    private String message;
    /**
     * Stored as text; nothing here fixes its format.
     */
    private String time;
    /**
     * Kept as a String, so ids must be compared with equals, not ==.
     */
    private String notificationId;
    private boolean read;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
