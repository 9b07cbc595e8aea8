// Stand-in for the analytics SDK's AppEventsLogger (the analytics service is not rebuilt): there
// is no event queue to flush when the app's context stops, so this only logs.
package com.facebook.appevents;

import android.util.Log;

public class AppEventsLogger {
    public static void onContextStop() {
        Log.d("AppEventsLogger", "onContextStop");
    }
}
