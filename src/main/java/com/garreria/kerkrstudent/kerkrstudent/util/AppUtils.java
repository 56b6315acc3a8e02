/*
 * Asks the package manager for one named package's info and reads a miss as not installed.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks on other apps installed on the device.
 */
public class AppUtils {

    /**
     * Whether the QQ app is installed.
     */
    public static boolean isQqInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
