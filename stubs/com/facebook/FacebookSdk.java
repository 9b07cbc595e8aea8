// Stand-in for the analytics SDK's FacebookSdk (the analytics service is not rebuilt): the app
// configures no application id for it.
package com.facebook;

public final class FacebookSdk {

    public static String getApplicationId() {
        return null;
    }
}
