package app.tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is resumed now, without keeping it alive.
 */
public class ActivityTracker {
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public static void onActivityPaused(Activity activity) {
        if (resumedActivity.get() == activity) {
            resumedActivity = new WeakReference<>(null);
        }
    }
}
