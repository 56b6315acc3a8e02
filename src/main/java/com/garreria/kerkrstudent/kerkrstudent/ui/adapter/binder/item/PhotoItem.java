/*
 * Immutable value object for one photo card: the constructor sets all three fields, and only
 * getters read them back.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item;

import com.garreria.kerkrstudent.kerkrstudent.bean.DailyDetailBean;

/**
 * One photo card of a day: the photo's result, the day's group id and whether a failed upload
 * may be taken again.
 */
public class PhotoItem {

    private DailyDetailBean.PhotoResult photoResult;
    private String groupId;
    private boolean reUpload;

    public PhotoItem(DailyDetailBean.PhotoResult photoResult, String groupId, boolean reUpload) {
        this.photoResult = photoResult;
        this.groupId = groupId;
        this.reUpload = reUpload;
    }

    public DailyDetailBean.PhotoResult getPhotoResult() {
        return photoResult;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Returns the reUpload flag exactly as it was given to the constructor.
     */
    public boolean canReUpload() {
        return reUpload;
    }
}
