/*
 * Screen size helpers in pixels. getUsableHeight combines the default display height with the
 * status bar and navigation bar heights from the two methods below it.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * For example, a 1920 display height minus a status bar of 63 and a navigation bar of 126
     * gives 1731.
     */
    public static int getUsableHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context) - getNavigationBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // Returns the system status_bar_height dimension minus 8, or -8 when the resource is not
        // found.
        return result - 8;
    }

    /**
     * Takes the full panel height from getRealMetrics, called by reflection, and subtracts the
     * default display's height. Any reflection failure gives 0.
     */
    public static int getNavigationBarHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int displayHeight = windowManager.getDefaultDisplay().getHeight();
            return realHeight - displayHeight;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
