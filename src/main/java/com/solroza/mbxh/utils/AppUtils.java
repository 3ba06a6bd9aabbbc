/*
 * Static helpers for screens. They read the app's versionCode, start or finish activities with an
 * optional finish of the caller, and format durations. Both duration formatters share time(),
 * which splits a count of seconds into zero-padded hours, minutes and seconds.
 */
package com.solroza.mbxh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Locale;

public class AppUtils {

    /** The manifest versionCode as a string, "" when it cannot be read. */
    public static String getAppVersionCode(Context context) {
        try {
            // Concatenating with "" turns the int versionCode into a String. Any exception falls
            // through to the empty result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void startActivity(Activity activity, Intent intent, boolean finishCurrent) {
        activity.startActivity(intent);
        // finish runs after the start call, so the new screen opens and the caller is removed from
        // the back stack.
        if (finishCurrent) activity.finish();
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean finishCurrent) {
        activity.startActivityForResult(intent, requestCode);
        if (finishCurrent) activity.finish();
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /** A duration in ms as "HH:mm:ss". */
    public static String secToTimeHour(long ms) {
        // Integer division drops the milliseconds, so 3725999 ms gives "01:02:05".
        return time(ms / 1000, ":");
    }

    /** A duration in seconds as "HH,mm,ss", e.g. 3725 gives "01,02,05". */
    public static String secToGoodsTimer(long s) {
        return time(s, ",");
    }

    private static String time(long s, String sep) {
        // Hours do not wrap at 24 and simply grow past two digits: 360000 s gives "100,00,00".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d%s%02d%s%02d", s / 3600, sep, s / 60 % 60, sep, s % 60);
    }
}
