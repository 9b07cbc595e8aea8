// Stand-in for the analytics SDK's LoggingBehavior (the analytics service is not rebuilt).
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
