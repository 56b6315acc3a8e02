/*
 * Shows short or long toasts through the application context from BaseAppLike; Toast.makeText
 * needs a calling thread with a Looper, normally the main thread.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.widget.Toast;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;

public class ToastUtil {

    public static void showShort(String message){
        Toast.makeText(BaseAppLike.getAppContext(),message,Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message){
        Toast.makeText(BaseAppLike.getAppContext(),message,Toast.LENGTH_LONG).show();
    }
}
