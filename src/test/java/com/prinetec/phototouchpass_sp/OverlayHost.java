package com.prinetec.phototouchpass_sp;

import app.lockscreen.LockScreenHelper;

/**
 * The lock overlay is kept in static fields, which outlive a Robolectric test: each test starts
 * without one and stops the threads of the one it leaves.
 */
final class OverlayHost {

    static void forget() {
        LockScreenHelper.lockScreenView = null;
        LockScreenHelper.windowManager = null;
    }

    static void stopThreads() {
        if (LockScreenHelper.lockScreenView != null) {
            LockScreenHelper.lockScreenView.stopClockThread();
            LockScreenHelper.lockScreenView.stopFailCountdown();
        }
    }
}
