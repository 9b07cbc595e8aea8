package app.session;

/**
 * Process-wide state of the lock: the phone is idle unless a call is ringing or going on.
 */
public class LockSession {
    private static final LockSession instance = new LockSession();
    private volatile boolean phoneIdle = true;

    public static LockSession getInstance() {
        return instance;
    }

    /**
     * True while the phone is idle, that is while the lock screen may be shown and run.
     */
    public boolean isActive() {
        return phoneIdle;
    }

    public void setPhoneIdle(boolean idle) {
        this.phoneIdle = idle;
    }
}
