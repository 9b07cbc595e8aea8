// Stand-in for the analytics SDK's FetchedAppSettingsManager (the analytics service is not
// rebuilt): nothing is ever fetched from its server, so there are no settings for any app.
package com.facebook.internal;

import java.util.HashMap;
import java.util.Map;

public final class FetchedAppSettingsManager {
    private static final Map<String, FetchedAppSettings> fetchedAppSettings = new HashMap<>();

    public static FetchedAppSettings getAppSettingsWithoutQuery(String applicationId) {
        return applicationId == null ? null : fetchedAppSettings.get(applicationId);
    }
}
