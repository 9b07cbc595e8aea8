/*
 * Exercises the lock services and receivers under Robolectric, starting each test from a stored,
 * finished setup. Whether the lock is shown is read from LockScreenHelper's static lockScreenView,
 * where non-null means shown. OverlayHost clears that field before each test and stops its threads
 * after. Broadcasts go to the application, and the main looper is then idled so that registered
 * receivers have acted before anything is asserted. LockSession's phone-idle flag decides whether
 * a screen-off locks. Phone-state broadcasts hide the lock for a call and bring it back when the
 * call ends.
 */
package com.prinetec.phototouchpass_sp;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.prinetec.phototouchpass_sp.system.ForeGroundService;
import com.prinetec.phototouchpass_sp.system.ScreenReceiver;
import com.prinetec.phototouchpass_sp.system.ScreenService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.lockscreen.LockScreenHelper;
import app.session.LockSession;
import settings.AppSettings;
import settings.LockState;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUpAFinishedSetup() {
        // The static overlay left by an earlier test would otherwise fail the first null
        // assertion.
        OverlayHost.forget();
        // The LockSession singleton also outlives a test, so its phone-idle flag is reset here; a
        // screen-off while not idle shows no lock.
        LockSession.getInstance().setPhoneIdle(true);
        // Grants the draw-over-other-apps permission in Robolectric's settings, so the tests can
        // expect the overlay to appear.
        ShadowSettings.setCanDrawOverlays(true);
        AppSettings settings = AppSettings.getInstance(app);
        // A photo path, two touch points written as "x:y" strings and a PIN stand for a setup the
        // user has finished.
        settings.setLockState(new LockState(0, app.getFilesDir() + "/myphoto0.jpg"));
        settings.setPattern("[\"100.0:100.0\",\"200.0:300.0\"]");
        settings.setPinCode("1234");
    }

    @After
    public void stopThreads() {
        OverlayHost.stopThreads();
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs the receivers now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void phoneState(String state) {
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    /**
     * Only receivers registered at run time appear in this list; a match needs a ScreenReceiver
     * whose filter includes SCREEN_OFF.
     */
    private static boolean screenReceiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ScreenReceiver && wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)) {
                return true;
            }
        }
        return false;
    }

    private void topApp(String packageName) {
        // Records the package as used from 500 ms ago until now in the daily interval, which makes
        // it the most recent app in a usage query.
        long now = System.currentTimeMillis();
        UsageStatsManager usageStats = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usageStats).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(packageName).setFirstTimeStamp(now - 500).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    private void usageAccess(int mode) {
        // MODE_IGNORED withholds usage-stats access for this app's uid and package, and
        // MODE_ALLOWED grants it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void screenServiceRunsInTheForegroundAndItsReceiverLocksWhenTheScreenGoesOff() {
        // Running onCreate alone is enough: the next asserts show it starts in the foreground,
        // creates a channel whose id is the package name, and registers the screen receiver.
        ServiceController<ScreenService> service = Robolectric.buildService(ScreenService.class).create();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(app.getPackageName()));
        assertTrue(screenReceiverRegistered());

        // With the phone not idle, a screen-off leaves the lock down; once idle, the same
        // broadcast shows it.
        LockSession.getInstance().setPhoneIdle(false);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(LockScreenHelper.lockScreenView);

        LockSession.getInstance().setPhoneIdle(true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNotNull(LockScreenHelper.lockScreenView);

        // Destroying the service unregisters its receiver, so later screen-offs reach nothing.
        service.destroy();
        assertFalse(screenReceiverRegistered());
    }

    @Test
    public void screenOnHidesTheLockForACallAppUntilAnotherAppIsInFront() throws InterruptedException {
        Robolectric.buildService(ScreenService.class).create();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNotNull(LockScreenHelper.lockScreenView);

        // Without usage access nothing is known of the top app.
        usageAccess(AppOpsManager.MODE_IGNORED);
        // Without usage access the dialer on top is not seen, so a screen-on keeps the lock.
        topApp("com.android.dialer");
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNotNull(LockScreenHelper.lockScreenView);

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // With access granted, a non-call app on top still keeps the lock.
        topApp("com.example.game");
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNotNull(LockScreenHelper.lockScreenView);

        // Lets a second of main-looper time pass between steps; then a call app on top at
        // screen-on removes the lock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        topApp("com.android.dialer");
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(LockScreenHelper.lockScreenView);

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        topApp("com.example.game");
        // The lock comes back only once another app is in front, which is waited for in real time:
        // at most 50 passes of 100 ms, that is 5 s, idling the looper on each pass.
        for (int i = 0; i < 50 && LockScreenHelper.lockScreenView == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(LockScreenHelper.lockScreenView);
    }

    @Test
    public void aRingingCallHidesTheLockAndTheEndOfTheCallBringsItBack() {
        LockScreenHelper.showLockScreenIfPermitted(app);
        // A ringing call hides the lock and deactivates the session; going off-hook keeps both
        // that way, and idle restores both.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(LockScreenHelper.lockScreenView);
        assertFalse(LockSession.getInstance().isActive());

        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(LockSession.getInstance().isActive());
        assertNull(LockScreenHelper.lockScreenView);

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNotNull(LockScreenHelper.lockScreenView);
        assertTrue(LockSession.getInstance().isActive());
    }

    @Test
    public void aRepeatedPhoneStateIsIgnored() {
        // The first IDLE makes the later RINGING a change of state; the second RINGING follows
        // RINGING directly, so it is a repeat and leaves the re-shown lock in place.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        LockScreenHelper.showLockScreenIfPermitted(app);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(LockScreenHelper.lockScreenView);

        LockScreenHelper.showLockScreenIfPermitted(app);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNotNull(LockScreenHelper.lockScreenView);
    }

    @Test
    public void aCallWhileTheLockIsAwayDoesNotBringItBack() {
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        LockScreenHelper.showLockScreenIfPermitted(app);
        // The lock is already down before the call, so the end of the call must not raise it
        // again.
        LockScreenHelper.hideLockScreen();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(LockScreenHelper.lockScreenView);
    }

    @Test
    public void foregroundServicePostsItsNotificationThenStopsItself() {
        // The service both posts its notification and stops itself by the end of onCreate.
        ForeGroundService service = Robolectric.buildService(ForeGroundService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
