// Stand-in for the analytics SDK's Utility (the analytics service is not rebuilt): an activity's
// name is its class name.
package com.facebook.internal;

import android.app.Activity;

public final class Utility {
    public static String getActivityName(Activity activity) {
        return activity == null ? "null" : activity.getClass().getSimpleName();
    }
}
