/*
 * Logs session activation and, on deactivation, the session's id, length and interruption count.
 */
package app.lifecycle;

import android.util.Log;

/**
 * Writes the start and end of an app session to the log.
 */
public class SessionLogger {
    private static final String TAG = "SessionLogger";

    public static void logActivation(String activityName, ActivityEvent sourceEvent, String appId) {
        Log.i(TAG, "activate " + appId + " in " + activityName);
    }

    public static void logDeactivation(String activityName, SessionInfo sessionInfo, String appId) {
        long length = 0;
        if (sessionInfo.getLastEventTime() != null) {
            // The length is in whole seconds, truncated: a start of 1000 and a last event of 62500
            // give 61, and with no last event it stays 0.
            length = (sessionInfo.getLastEventTime() - sessionInfo.getSessionStartTime()) / 1000;
        }
        Log.i(TAG, "deactivate " + appId + " in " + activityName + ": session " + sessionInfo.getSessionId()
                + " lasted " + length + " s with " + sessionInfo.getInterruptionCount() + " interruptions");
    }
}
