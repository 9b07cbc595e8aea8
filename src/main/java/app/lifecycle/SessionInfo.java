/*
 * Holds one app session's start time, last event time, id and interruption count, and keeps them
 * in the session_info preferences so a later process can resume the session. restoreStored
 * rebuilds a session from the stored keys, save writes the current values back, and clearStored
 * drops them all. Callers change the last event time and interruption count between saves. The
 * preferences come from LockApplication.getContext(), so the application's onCreate must have run
 * first.
 */
package app.lifecycle;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinetec.phototouchpass_sp.LockApplication;

import java.util.UUID;

/**
 * One app session: when it started, its last activity event, its id and how often it was
 * interrupted. It is stored so that a new process goes on with it.
 */
public class SessionInfo {
    private static final String PREFS_NAME = "session_info";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_LAST_EVENT_TIME = "last_event_time";
    private static final String KEY_INTERRUPTIONS = "interruptions";
    private static final String KEY_SESSION_ID = "session_id";

    private final Long sessionStartTime;
    private Long sessionLastEventTime;
    private int interruptionCount;
    private final UUID sessionId;

    public SessionInfo(Long sessionStartTime, Long sessionLastEventTime) {
        // A session made here gets a fresh random id and an interruption count of 0.
        this(sessionStartTime, sessionLastEventTime, UUID.randomUUID());
    }

    private SessionInfo(Long sessionStartTime, Long sessionLastEventTime, UUID sessionId) {
        this.sessionStartTime = sessionStartTime;
        this.sessionLastEventTime = sessionLastEventTime;
        this.sessionId = sessionId;
    }

    private static SharedPreferences prefs() {
        return LockApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored session, or null when none is stored.
     */
    public static SessionInfo restoreStored() {
        SharedPreferences prefs = prefs();
        // Both times must be stored; an id or interruption count alone does not count as a
        // session.
        if (!prefs.contains(KEY_START_TIME) || !prefs.contains(KEY_LAST_EVENT_TIME)) {
            return null;
        }
        // The 0 defaults are never used because both keys were checked first; a missing id yields
        // a new random one, so the restored session has a different id.
        SessionInfo info = new SessionInfo(prefs.getLong(KEY_START_TIME, 0), prefs.getLong(KEY_LAST_EVENT_TIME, 0),
                UUID.fromString(prefs.getString(KEY_SESSION_ID, UUID.randomUUID().toString())));
        info.interruptionCount = prefs.getInt(KEY_INTERRUPTIONS, 0);
        return info;
    }

    public static void clearStored() {
        prefs().edit().clear().apply();
    }

    public void save() {
        // The start time is unboxed here, so it must not be null.
        SharedPreferences.Editor editor = prefs().edit()
                .putLong(KEY_START_TIME, sessionStartTime)
                .putInt(KEY_INTERRUPTIONS, interruptionCount)
                .putString(KEY_SESSION_ID, sessionId.toString());
        // Without a last event time the key keeps whatever it held before, so a session that was
        // never saved with one cannot be restored.
        if (sessionLastEventTime != null) {
            editor.putLong(KEY_LAST_EVENT_TIME, sessionLastEventTime);
        }
        editor.apply();
    }

    public Long getSessionStartTime() {
        return sessionStartTime;
    }

    public Long getLastEventTime() {
        return sessionLastEventTime;
    }

    public void setLastEventTime(Long lastEventTime) {
        this.sessionLastEventTime = lastEventTime;
    }

    public void markInterruption() {
        interruptionCount++;
    }

    public int getInterruptionCount() {
        return interruptionCount;
    }

    public UUID getSessionId() {
        return sessionId;
    }
}
