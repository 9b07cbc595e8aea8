/*
 * Keeps the application as a static context and starts activity lifecycle tracking when the
 * process starts.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Application;
import android.content.Context;

import app.lifecycle.ActivityLifecycleTracker;

public class LockApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before activateApp so that getContext is not null while activateApp runs.
        context = this;
        ActivityLifecycleTracker.activateApp(this, getPackageName());
    }
}
