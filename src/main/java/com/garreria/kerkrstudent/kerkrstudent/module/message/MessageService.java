/*
 * Stores push messages in a local SQLite table and looks them up, all through one open helper.
 * Each call opens the database, runs one statement and then closes the helper. insert writes the
 * read flag as 1 or 0, and queryById turns it back into a boolean.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garreria.kerkrstudent.kerkrstudent.bean.MessageInfo;

/**
 * Keeps push messages on the device in the SQLite table message, looked up by the JPush message id.
 */
public class MessageService {

    private final SQLiteOpenHelper helper;

    public MessageService(Context context) {
        // Version 1 with an empty onUpgrade, so raising the version keeps the old table as it is.
        helper = new SQLiteOpenHelper(context, "message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // mid has no key or unique constraint, so the same id can be stored more than
                // once.
                db.execSQL("CREATE TABLE message (mid TEXT, title TEXT, message TEXT, time TEXT, read INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insert(MessageInfo info) {
        // The values are bound as parameters, so quotes in the text need no escaping.
        helper.getWritableDatabase().execSQL(
                "INSERT INTO message (mid, title, message, time, read) VALUES (?, ?, ?, ?, ?)",
                new Object[]{info.getNotificationId(), info.getTitle(), info.getMessage(), info.getTime(), info.isRead() ? 1 : 0});
        helper.close();
    }

    /**
     * The message stored under this JPush message id, or null if none was.
     */
    public MessageInfo queryById(String mid) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT title, message, time, read FROM message WHERE mid = ?", new String[]{mid});
        MessageInfo info = null;
        // Only the first matching row is read; other rows under the same mid are ignored.
        if (cursor.moveToFirst()) {
            info = new MessageInfo();
            info.setTitle(cursor.getString(0));
            info.setMessage(cursor.getString(1));
            info.setTime(cursor.getString(2));
            info.setNotificationId(mid);
            info.setRead(cursor.getInt(3) == 1);
        }
        // The cursor is closed before the helper closes the database.
        cursor.close();
        helper.close();
        return info;
    }
}
