/*
 * Keeps one process-wide handle on a private SharedPreferences file named by PREFS and offers only
 * a way to empty it. getInstance creates the handle on its first call under the class lock, so two
 * threads cannot make two, and keeps the application context rather than the caller's.
 */
package com.fentadex.mg.mogu.po;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local store of received push messages, kept beside their XGNotification rows.
 * MessageListActivity empties it when all messages are cleared.
 */
public class NotificationStore {

    private static final String PREFS = "notification_store";
    private static NotificationStore instance;

    private final SharedPreferences prefs;

    private NotificationStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore(context);
        }
        return instance;
    }

    /** Forgets every stored message. */
    public void clear() {
        // apply returns at once and writes in the background; reads through prefs see the empty
        // store straight away.
        prefs.edit().clear().apply();
    }
}
