/*
 * Queries a content URI and reads the "_data" column of the first row, returning null when the
 * cursor is null or has no rows.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UriUtils {
    public static String getDataColumn(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    path = cursor.getString(index);
                }
            } finally {
                // Closing in finally releases the cursor even when reading the column throws.
                cursor.close();
            }
        }
        return path;
    }
}
