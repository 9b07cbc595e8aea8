// Stand-in for the analytics SDK's FetchedAppSettings (the analytics service is not rebuilt): the
// settings its server would send; only the session timeout is read.
package com.facebook.internal;

public class FetchedAppSettings {
    private int sessionTimeoutInSeconds;

    public int getSessionTimeoutInSeconds() {
        return sessionTimeoutInSeconds;
    }
}
