/*
 * Turns app-scheme URIs into in-app navigation. handleDeepLink checks the scheme and asks
 * buildIntent for an Intent, then starts that Intent in a new task. Paths under host
 * "open.garreria.student" map to activities, with query values copied into extras. Paths under
 * "action.garreria.student" produce no Intent; their query values go to the caller's
 * DeepLinkCallback instead. buildIntent can also be called alone to get an Intent without starting
 * it.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.garreria.kerkrstudent.kerkrstudent.api.common.b.RetrofitFactory;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.DailyDetailActivity2;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.LoginActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCardActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyCreditActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.MyOilActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.OilPayActivity;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.WebViewActivity;

import java.util.HashMap;

public class DeepLinkHandler {

    /**
     * Called synchronously from inside buildIntent, before buildIntent returns null, with the
     * matched path and the query values under their original keys.
     */
    public interface DeepLinkCallback {
        void onDeepLink(String pathname, HashMap<String, String> map);
    }

    /**
     * Returns true whenever the scheme is "garreria", even when nothing was started: an unknown
     * path, a rejected event URL or a callback action. The caller can treat every app-scheme link
     * as consumed. Only other schemes return false.
     */
    public static boolean handleDeepLink(Context context, Uri uri, DeepLinkCallback callback) {
        String schema = uri.getScheme();
        if (schema.equals("garreria")) {
            Intent intent = buildIntent(context, uri, callback);
            if (intent != null) {
                // setFlags replaces any existing flags. NEW_TASK lets startActivity work when the
                // context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            return true;
        }
        return false;
    }

    public static Intent buildIntent(Context context, @NonNull Uri uri, DeepLinkCallback callback) {
        String domain = uri.getHost();
        if (domain == null) {
            return null;
        }
        switch (domain) {
            case "open.garreria.student":
                switch (uri.getPath()) {
                    case "/payOil":
                        // A missing sid is put as a null extra; auto_check_sid is always true for
                        // this path.
                        String sid = uri.getQueryParameter("sid");
                        Intent payOil = new Intent(context, OilPayActivity.class);
                        payOil.putExtra("sid", sid);
                        payOil.putExtra("auto_check_sid", true);
                        return payOil;
                    case "/myOil":
                        return new Intent(context, MyOilActivity.class);
                    case "/myCard":
                        return new Intent(context, MyCardActivity.class);
                    case "/score":
                        return new Intent(context, MyCreditActivity.class);
                    case "/homework":
                        // Both values are passed as strings exactly as given, or as null when
                        // absent.
                        String subject = uri.getQueryParameter("subject");
                        String createTime = uri.getQueryParameter("create_time");
                        Intent homework = new Intent(context, DailyDetailActivity2.class);
                        homework.putExtra("subject", subject);
                        homework.putExtra("create_time", createTime);
                        return homework;
                    case "/event": {
                        String url = uri.getQueryParameter("url");
                        String title = uri.getQueryParameter("title");
                        String advancedWeb = uri.getQueryParameter("advanced_web");
                        String enableJs = uri.getQueryParameter("enable_js");
                        // Only a page of the app's own server opens, so only there may a link turn
                        // JavaScript and advanced web on.
                        Uri server = Uri.parse(RetrofitFactory.baseUrl());
                        Uri page = url == null ? null : Uri.parse(url);
                        if (page == null || !server.getScheme().equals(page.getScheme())
                                || !server.getEncodedAuthority().equals(page.getEncodedAuthority())) {
                            return null;
                        }
                        Intent event = new Intent(context, WebViewActivity.class);
                        event.putExtra("url", url);
                        event.putExtra("title", title);
                        // Only the exact string "1" turns a switch on; "true", "0" or a missing
                        // parameter all give false.
                        event.putExtra("enable_js", "1".equals(enableJs));
                        event.putExtra("advanced_web", "1".equals(advancedWeb));
                        return event;
                    }
                    case "/login":
                        return new Intent(context, LoginActivity.class);
                    // "/index" and unknown paths give null, so handleDeepLink still returns true
                    // without opening anything.
                    case "/index":
                    default:
                        return null;
                }
            case "action.garreria.student":
                // Without a callback, action links are dropped silently and no map is built.
                if (callback != null) {
                    switch (uri.getPath()) {
                        case "/freeOil":
                            // Absent parameters are stored as null values, which HashMap accepts.
                            HashMap<String, String> map = new HashMap<>();
                            String userId = uri.getQueryParameter("userId");
                            String oid = uri.getQueryParameter("OID");
                            map.put("userId", userId);
                            map.put("OID", oid);
                            callback.onDeepLink("/freeOil", map);
                            return null;
                        default:
                            return null;
                    }
                } else {
                    return null;
                }
            default:
                return null;
        }
    }

}
