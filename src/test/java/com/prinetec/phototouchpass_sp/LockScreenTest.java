/*
 * Exercises the lock overlay that LockScreenHelper adds to the window manager. It checks when the
 * overlay is shown, how taps on lockView are matched against the saved two-point pattern, and how
 * wrong attempts raise the fail count, set a delay and finally offer a reset by PIN. Before each
 * test a finished setup is saved in AppSettings: a lock state with a balloon style, the pattern
 * and the PIN "1234". Overlay drawing is also permitted. OverlayHost.forget runs before each test
 * and OverlayHost.stopThreads after it. The overlay is read back through the static
 * LockScreenHelper.lockScreenView, and its presence is counted through the window manager shadow.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinetec.phototouchpass_sp.custom.LockScreenLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.time.Duration;

import app.lockscreen.LockScreenHelper;
import settings.AppSettings;
import settings.BalloonStyle;
import settings.LockState;
import tool.video.touch.lock.screen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same singleton the overlay reads, so values set here are seen by the overlay.
     */
    private final AppSettings settings = AppSettings.getInstance(app);

    @Before
    public void setUpAFinishedSetup() {
        OverlayHost.forget();
        // The host plays the silent sound without decoding it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Overlay drawing is granted by default; the last test turns it off to check that the
        // overlay is refused.
        ShadowSettings.setCanDrawOverlays(true);
        // The balloon numbers 52.0, 23.0 and 3.0 are checked below as guideline percents: the left
        // guide is 23/100 and the right guide is (23+52)/100.
        settings.setLockState(new LockState(app.getFilesDir() + "/menuphoto.jpg", new BalloonStyle(R.drawable.tren, 52.0d, 23.0d, 3.0d, "#ffffff")));
        // The pattern is stored as a JSON array of "x:y" strings, here the points (100,100) and
        // (200,300).
        settings.setPattern("[\"100.0:100.0\",\"200.0:300.0\"]");
        settings.setPinCode("1234");
    }

    @After
    public void stopThreads() {
        OverlayHost.stopThreads();
    }

    private static LockScreenLayout overlay() {
        // Null whenever no overlay is shown, which is how the tests detect an unlock or an exit.
        return LockScreenHelper.lockScreenView;
    }

    private static int shownViews() {
        // Counts the views added to the window manager, which is 1 while the overlay is up and 0
        // after it is removed.
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size();
    }

    /**
     * Takes x,y pairs and makes one tap for each pair. It then moves the main looper's clock on by
     * 1300 ms, so work the view posted with a delay has run before the result is checked.
     */
    private static void enterPattern(float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            LockSettingTest.tap(overlay().findViewById(R.id.lockView), xy[i], xy[i + 1]);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    @Test
    public void shownOnceWithTimeAndBalloonThenTheRightPatternAmongOtherTapsUnlocks() {
        LockScreenHelper.showLockScreenIfPermitted(app);
        // A second call while the overlay is shown adds no further view, as the count of 1 below
        // shows.
        LockScreenHelper.showLockScreenIfPermitted(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(overlay());
        assertEquals(1, shownViews());
        // The balloon time reads as two digits, a colon and two digits.
        assertTrue(((TextView) overlay().findViewById(R.id.tvBalloonText_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.ivBalloon).getVisibility());
        assertEquals(0.23f, ((ConstraintLayout.LayoutParams) overlay().findViewById(R.id.glBalloonLeft).getLayoutParams()).guidePercent, 0.001f);
        assertEquals(0.75f, ((ConstraintLayout.LayoutParams) overlay().findViewById(R.id.glBalloonRight).getLayoutParams()).guidePercent, 0.001f);

        // Starts from one earlier failure so the test can show that an unlock clears the count to
        // 0.
        settings.setFailCount(1);
        // The third tap breaks the match begun by the second, and starts the pattern itself.
        enterPattern(400, 50, 102, 98, 104, 102, 197, 305);

        // After the unlock the overlay is removed from the window manager and the static field is
        // cleared.
        assertNull(overlay());
        assertEquals(0, shownViews());
        assertEquals(0, settings.getFailCount());
    }

    /**
     * Reads a private field of the current overlay by reflection; a null result means that thread
     * is no longer held.
     */
    private static Object runningThread(String name) throws ReflectiveOperationException {
        Field field = LockScreenLayout.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(overlay());
    }

    @Test
    public void wrongPatternsCountThenDelayThenResetToThePin() throws Exception {
        LockScreenHelper.showLockScreenIfPermitted(app);
        shadowOf(Looper.getMainLooper()).idle();
        View lockView = overlay().findViewById(R.id.lockView);

        // Neither (300,50) nor (10,400) lies near a saved point, so each call is one wrong
        // attempt.
        enterPattern(300, 50, 10, 400);
        assertEquals(1, settings.getFailCount());
        assertEquals(app.getString(R.string.Lockscreen_wrong_password), ((TextView) overlay().findViewById(R.id.tvBalloonText)).getText().toString());
        // Lets the wrong-password message run its course before the next attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        enterPattern(300, 50, 10, 400);
        assertEquals(2, settings.getFailCount());
        // The second failure sets a fail time more than 20 seconds in the future.
        assertTrue(settings.getFailTime() > System.currentTimeMillis() + 20000);
        // Input is blocked until the delay ends, which counts down in place of the clock.
        enterPattern(300, 50, 10, 400);
        assertEquals(2, settings.getFailCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // idleFor only moves the main looper's clock, so a real sleep lets other threads run
        // first; idle then runs whatever they posted.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        TextView delay = overlay().findViewById(R.id.tvBalloonText_delay);
        assertEquals(View.VISIBLE, delay.getVisibility());
        // The countdown shows the whole seconds left, so it is still above 20 this soon after the
        // second failure.
        assertTrue(Integer.parseInt(delay.getText().toString()) > 20);
        assertNull(runningThread("clockThread"));

        // Clearing the fail time and stopping the countdown ends the delay, so the next attempt is
        // counted.
        settings.setFailTime(-1L);
        overlay().stopFailCountdown();
        shadowOf(Looper.getMainLooper()).idle();
        enterPattern(300, 50, 10, 400);
        // The third failure shows the reset button, and the clock thread is still not held
        // afterwards.
        assertEquals(3, settings.getFailCount());
        assertEquals(View.VISIBLE, overlay().findViewById(R.id.btnReset).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(runningThread("clockThread"));

        overlay().findViewById(R.id.btnReset).performClick();
        // The reset button's own thread posts the PIN entry to the main thread.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        View pinCode = overlay().findViewById(R.id.pincode);
        assertEquals(View.VISIBLE, pinCode.getVisibility());
        // Cancel hides the PIN entry, but the text field and the submit button below stay
        // reachable.
        overlay().findViewById(R.id.btnCancel).performClick();
        assertEquals(View.GONE, pinCode.getVisibility());

        EditText pin = overlay().findViewById(R.id.etPinCode);
        // A wrong PIN shows the pincode_diff toast and the overlay stays up.
        pin.setText("9999");
        overlay().findViewById(R.id.btnSubmit).performClick();
        assertEquals(app.getString(R.string.pincode_diff), ShadowToast.getTextOfLatestToast());
        assertNotNull(overlay());

        // The saved PIN unlocks and resets the fail count to 0 and the fail time to -1.
        pin.setText("1234");
        overlay().findViewById(R.id.btnSubmit).performClick();
        assertNull(overlay());
        assertEquals(0, settings.getFailCount());
        assertEquals(-1L, settings.getFailTime());
    }

    @Test
    public void exitButtonClosesTheOverlay() {
        LockScreenHelper.showLockScreenIfPermitted(app);
        shadowOf(Looper.getMainLooper()).idle();
        overlay().findViewById(R.id.btnExit).performClick();
        assertNull(overlay());
        assertEquals(0, shownViews());
    }

    @Test
    public void noOverlayWithoutPermissionOrLockStateOrPin() {
        ShadowSettings.setCanDrawOverlays(false);
        LockScreenHelper.showLockScreenIfPermitted(app);
        assertNull(overlay());

        ShadowSettings.setCanDrawOverlays(true);
        settings.setPinCode(null);
        LockScreenHelper.showLockScreenIfPermitted(app);
        assertNull(overlay());

        settings.setPinCode("1234");
        settings.setLockState(null);
        LockScreenHelper.showLockScreenIfPermitted(app);
        assertNull(overlay());
        assertFalse(shownViews() > 0);
    }
}
