/*
 * Keeps the application Context in a static field once onCreate runs and starts JPush there;
 * getAppContext returns null to any caller that runs before that.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：保存全局Context
 */
public class BaseAppLike extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        JPushInterface.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
