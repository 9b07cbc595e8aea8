package com.prinetec.phototouchpass_sp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.lockscreen.ForegroundAppChecker;
import app.lockscreen.LockScreenHelper;
import app.session.LockSession;

/**
 * Registered by ScreenService. Turning the screen off brings the lock back while the phone is
 * idle; turning it on checks whether a call app is in front.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            if (LockSession.getInstance().isActive()) {
                LockScreenHelper.showLockScreenIfPermitted(appContext);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            ForegroundAppChecker.getInstance(appContext).startMonitoring();
        }
    }
}
