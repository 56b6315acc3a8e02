/*
 * Saves bitmaps into the system image store through MediaStore.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Image helpers.
 */
public class ImageUtils {

    /**
     * Saves the bitmap to the gallery; false when there is no bitmap or the gallery refuses it.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // insertImage returns the new image's URI string or null; the title is made unique per
        // millisecond, and the description is left null.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "screenshot_" + System.currentTimeMillis(), null) != null;
    }
}
