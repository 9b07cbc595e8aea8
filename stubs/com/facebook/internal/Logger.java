// Stand-in for the analytics SDK's Logger (the analytics service is not rebuilt): writes to logcat.
package com.facebook.internal;

import android.util.Log;

import com.facebook.LoggingBehavior;

public class Logger {
    public static void log(LoggingBehavior behavior, String tag, String string) {
        Log.d(tag, behavior + ": " + string);
    }
}
