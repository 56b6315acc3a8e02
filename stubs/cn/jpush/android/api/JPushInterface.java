/*
 * Stand-in for the JPush push service's JPushInterface, which is not served here and has no push
 * service to talk to. It holds the broadcast actions and extras GarreriaReceiver reads (the
 * actions are the ones the manifest declares for the receiver), the start the Application makes,
 * which registers as the service does (the app hears the REGISTRATION broadcast with an id made
 * once per install and kept), and the alias call, which answers the callback at once with 0.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    /**
     * The id is a local random 18-character hex string, and the broadcast goes out before init
     * returns. JPush asks its server for the id and sends the broadcast later, once registration
     * succeeds.
     */
    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String registrationId = preferences.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            preferences.edit().putString("registration_id", registrationId).apply();
        }
        Intent registration = new Intent(ACTION_REGISTRATION_ID);
        registration.addCategory(context.getPackageName());
        registration.setPackage(context.getPackageName());
        registration.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(registration);
    }

    /**
     * The alias and tags are neither checked nor kept, so every call reports success. JPush
     * answers with a non-zero code when an alias or tag is invalid or the request fails.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }
}
