/*
 * Static helpers with no shared state: a foreground check through ActivityManager, a Palette built
 * from a bitmap, and a tablet test on the screen configuration.
 */
package com.app.popularmovies.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import java.util.Arrays;
import java.util.List;

public class Utils {

    /**
     * True unless one of this app's processes is in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list and the absence of a matching foreground process both end in true.
        for (int i = 0; processes != null && i < processes.size(); i++) {
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null
                    && Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Palette's generate runs synchronously on the calling thread.
     */
    public static Palette generatePallete(Bitmap bitmap) {
        return Palette.from(bitmap).generate();
    }

    /**
     * A tablet is a screen whose smallest width is at least 600dp.
     */
    public static boolean isTablet() {
        // Reads the system Resources, so no Context is needed.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
