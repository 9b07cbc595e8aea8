// Stand-in for the analytics SDK's FetchedAppSettingsManager (the analytics service is not
// rebuilt): nothing is ever fetched from its server, so no app has settings.
package com.facebook.internal;

public final class FetchedAppSettingsManager {

    public static FetchedAppSettings getAppSettingsWithoutQuery(String applicationId) {
        return null;
    }
}
