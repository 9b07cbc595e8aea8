package app.lifecycle;

import android.os.Looper;

public class LifecycleHelper {

    /**
     * ActivityLifecycleTracker counts activities without locks, so its callbacks must all come on
     * the main thread.
     */
    public static void onLifecycleCallback() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Lifecycle callbacks must run on the main thread");
        }
    }
}
