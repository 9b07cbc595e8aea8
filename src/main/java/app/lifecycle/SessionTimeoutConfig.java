package app.lifecycle;

public class SessionTimeoutConfig {
    private static final int DEFAULT_TIMEOUT_SECONDS = 60;

    /**
     * Seconds without a resumed activity after which a session ends.
     */
    public static int getDefaultTimeout() {
        return DEFAULT_TIMEOUT_SECONDS;
    }
}
