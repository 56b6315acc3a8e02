/*
 * An event built with a type and then filled through setters for the teacher id, name and avatar
 * and the photo address; only type and teacherId have getters, and DailyDetailActivity2 reads
 * those to ask the teacher.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean.event;

/**
 * Posted on RxBus from a daily photo. type 1 asks the photo's teacher; the teacher and photo
 * fields are filled by setters before posting.
 */
public class DailyDetailEvent {

    /**
     * Set once in the constructor; DailyDetailActivity2 sends it as text, so type 1 becomes "1".
     */
    private int type;
    /**
     * Stays null until setTeacherId is called, so an event posted without it sends a null teacher
     * id.
     */
    private String teacherId;
    private String teacherName;
    private String teacherAvatar;
    private String photoUrl;

    public DailyDetailEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
