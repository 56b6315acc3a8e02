/*
 * Holds the id of the photo whose report card this item stands for.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item;

/**
 * The report card under a photo card.
 */
public class ReportItem {

    private String photoId;

    public ReportItem(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
