package app.lifecycle;

import android.util.Log;

/**
 * Writes the time spent in an activity to the log.
 */
public class TimeSpentLogger {
    private static final String TAG = "TimeSpentLogger";

    public static void logTimeSpent(String activityName, long timeSpentSeconds) {
        Log.i(TAG, activityName + ": " + timeSpentSeconds + " s");
    }
}
