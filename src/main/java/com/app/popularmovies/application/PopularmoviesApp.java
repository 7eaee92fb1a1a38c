/*
 * Sets up crash reporting and push notifications when the process starts, and handles taps on
 * those notifications. onCreate registers Crashlytics with Fabric and starts OneSignal with
 * BMNotificationOpenedHandler. When a notification is opened, its extra data is stored as a row
 * through the messages content provider and MovieActivity is started with a "NOTIF" extra.
 */
package com.app.popularmovies.application;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.popularmovies.activity.MovieActivity;
import com.app.popularmovies.database.MoviesContract;
import com.app.popularmovies.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

public class PopularmoviesApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new BMNotificationOpenedHandler())
                .init();
        // Lets notifications show while the app is in the foreground as well.
        OneSignal.enableNotificationsWhenActive(true);
        // Tags this device with key "BM", which the push service can use to target sends.
        OneSignal.sendTag("BM", "Test");

        Fabric.with(this, new Crashlytics());



    }

    // This fires when a notification is opened by tapping on it.
    private class BMNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
            // This base context serves both the content resolver insert and the background check
            // below.
            Context context = getBaseContext();

            if (additionalData != null) {
                try {
                    Log.d("OneSignalExample", "Full additionalData:\n" + additionalData.toString());
                    ContentValues values = new ContentValues();
                    // JSONObject.get throws when a key is missing, so a payload lacking any of
                    // these six keys skips the insert entirely and writes no partial row.
                    values.put("NAME", additionalData.get("name").toString());
                    values.put("RATIO", additionalData.get("ratio").toString());
                    values.put("SIZE", additionalData.get("size").toString());
                    values.put("AV", additionalData.get("av").toString());
                    values.put("MAGNET_LINK", additionalData.get("magnet_link").toString());
                    values.put("POSTER_URL", additionalData.get("poster_link").toString());
                    context.getContentResolver().insert(MoviesContract.MessageEntry.CONTENT_URI, values);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // Both branches start MovieActivity the same way; FLAG_ACTIVITY_NEW_TASK is required
            // because the start comes from the Application rather than from an Activity.
            if (Utils.isAppIsInBackground(context)) {
                Intent i = new Intent(PopularmoviesApp.this, MovieActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("NOTIF", "NOTIF");
                startActivity(i);
            } else {
                Intent i = new Intent(PopularmoviesApp.this, MovieActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("NOTIF", "NOTIF");
                startActivity(i);
            }
        }
    }
}
