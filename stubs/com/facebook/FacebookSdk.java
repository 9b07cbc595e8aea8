// Stand-in for the analytics SDK's FacebookSdk (the analytics service is not rebuilt): no
// application id is configured for it.
package com.facebook;

public final class FacebookSdk {
    private static String applicationId;

    public static String getApplicationId() {
        return applicationId;
    }
}
