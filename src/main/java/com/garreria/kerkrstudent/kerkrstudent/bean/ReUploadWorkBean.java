/*
 * Carries the photo id that the server gives a re-upload; CameraActivity.showReUploadWork reads
 * it.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

/**
 * Reply to a re-upload request: the new photo's id, which the finished re-upload sends.
 */
public class ReUploadWorkBean extends BaseResp {

    private String photoId;

    public String getPhotoId() {
        return photoId;
    }
}
