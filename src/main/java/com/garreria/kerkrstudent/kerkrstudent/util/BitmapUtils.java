/*
 * Decodes a drawable resource into a full-size Bitmap; BitmapFactory returns null when the
 * resource cannot be decoded.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
