/*
 * Nothing is sent to the Answers service here.
 */
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Crashlytics Answers, which no registry serves: events are written to the log.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.toString());
    }

    public void logShare(ShareEvent event) {
        Log.d("Answers", event.toString());
    }

    public void logSearch(SearchEvent event) {
        Log.d("Answers", event.toString());
    }
}
