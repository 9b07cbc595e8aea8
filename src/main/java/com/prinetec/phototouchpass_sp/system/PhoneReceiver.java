/*
 * Hides the lock screen when a call rings, shows it again once the line is idle, and reports idle
 * or busy to LockSession. Static fields carry the last state and the call flag across receiver
 * instances, since each broadcast may get a new receiver.
 */
package com.prinetec.phototouchpass_sp.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.lockscreen.LockScreenHelper;
import app.session.LockSession;

public class PhoneReceiver extends BroadcastReceiver {

    private static String lastState = "";
    private static boolean pausedByCall = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String newState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Repeated broadcasts of the same state are ignored; lastState starts empty, so the first
        // broadcast is always handled.
        if (!newState.equals(lastState)) {
            lastState = newState;
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(newState)) {
                // 空闲状态
                if (pausedByCall) {
                    LockScreenHelper.showLockScreenIfPermitted(context);
                    pausedByCall = false;
                }
                LockSession.getInstance().setPhoneIdle(true);
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(newState)) {
                // 来电响铃状态
                if (LockScreenHelper.lockScreenView != null) {
                    // pausedByCall is set only when a lock screen was actually visible.
                    LockScreenHelper.hideLockScreen();
                    pausedByCall = true;
                }
                LockSession.getInstance().setPhoneIdle(false);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(newState)) {
                // 通话状态
                LockSession.getInstance().setPhoneIdle(false);
            }
        }
    }

}
