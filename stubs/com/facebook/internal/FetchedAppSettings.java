// Stand-in for the analytics SDK's FetchedAppSettings (the analytics service is not rebuilt): the
// settings a server would send; only the session timeout is read.
package com.facebook.internal;

public class FetchedAppSettings {
    private final int sessionTimeoutInSeconds;

    public FetchedAppSettings(int sessionTimeoutInSeconds) {
        this.sessionTimeoutInSeconds = sessionTimeoutInSeconds;
    }

    public int getSessionTimeoutInSeconds() {
        return sessionTimeoutInSeconds;
    }
}
