/*
 * Drives the PIN screens through their own views under Robolectric. The intro activity starts
 * PinCodeActivity for a result, and the test builds that activity from the captured intent. Digits
 * are typed through the keypad buttons. A first four-digit entry is kept only in the activity's
 * pinCode field. A matching second entry is written to the AppSettings singleton and finishes the
 * activity. A different second entry shows the wrong-PIN prompt until about a second of
 * main-looper time has passed.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetec.phototouchpass_sp.activity.PinCodeActivity;
import com.prinetec.phototouchpass_sp.activity.PinCodeIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import settings.AppSettings;
import tool.video.touch.lock.screen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinCodeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The array is indexed by digit value, so DIGITS[d] must stay the button for d; reordering it
     * would make type() press the wrong keys.
     */
    private static final int[] DIGITS = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button,
            R.id.four_button, R.id.five_button, R.id.six_button, R.id.seven_button, R.id.eight_button, R.id.nine_button};

    private static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' turns the character into its index, e.g. '7' - '0' = 7 gives
            // seven_button; any non-digit character would fall outside the array and throw.
            activity.findViewById(DIGITS[digit - '0']).performClick();
        }
    }

    private static String entered(Activity activity) {
        return ((EditText) activity.findViewById(R.id.editText_pincode)).getText().toString();
    }

    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.activity_login_access_code)).getText().toString();
    }

    @Test
    public void pinCreatedAndConfirmedFromTheIntroThenTheLockScreenButtonCloses() {
        PinCodeIntroActivity intro = Robolectric.buildActivity(PinCodeIntroActivity.class).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_passcode).getVisibility());
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btn_lockscreen).getVisibility());
        assertEquals("Test ad", ((TextView) intro.findViewById(R.id.ad_headline)).getText().toString());

        intro.findViewById(R.id.btn_passcode).performClick();
        ShadowActivity.IntentForResult request = shadowOf(intro).getNextStartedActivityForResult();
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class, request.intent).setup().get();

        type(pin, "56");
        // Delete removes only the last digit ("56" becomes "5"), while delete-all empties the
        // field.
        pin.findViewById(R.id.delete_button).performClick();
        assertEquals("5", entered(pin));
        pin.findViewById(R.id.delete_all_button).performClick();
        assertEquals("", entered(pin));

        // After the fourth digit the field is emptied and the retry prompt shown, but nothing is
        // stored yet.
        type(pin, "1234");
        assertEquals("", entered(pin));
        assertEquals(pin.getString(R.string.passcode_retry_pincode), prompt(pin));
        assertEquals("1234", pin.pinCode);
        assertNull(AppSettings.getInstance(app).getPinCode());

        // A partial "5" cleared with delete-all does not count as a second entry, so the following
        // "1234" still confirms the first one.
        type(pin, "5");
        pin.findViewById(R.id.delete_all_button).performClick();
        type(pin, "1234");
        assertEquals("1234", AppSettings.getInstance(app).getPinCode());
        assertTrue(pin.isFinishing());

        // Robolectric does not hand the finished child's result back by itself, so the test
        // delivers it, cancelled and without data; the intro then swaps the passcode button for
        // the lock-screen one.
        shadowOf(intro).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, intro.findViewById(R.id.btn_passcode).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_lockscreen).getVisibility());

        intro.findViewById(R.id.btn_lockscreen).performClick();
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aDifferentSecondEntryIsRefusedAndClearedAfterASecond() {
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class).setup().get();
        type(pin, "1234");
        type(pin, "4321");
        assertEquals(pin.getString(R.string.passcode_wrong_pincode), prompt(pin));
        assertNull(AppSettings.getInstance(app).getPinCode());
        assertFalse(pin.isFinishing());

        // Runs the main-looper tasks due within 1100 ms, enough for the one-second reset to clear
        // the field and restore the retry prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("", entered(pin));
        assertEquals(pin.getString(R.string.passcode_retry_pincode), prompt(pin));

        // The first entry survives the mismatch, so retyping it now confirms and saves.
        type(pin, "1234");
        assertEquals("1234", AppSettings.getInstance(app).getPinCode());
    }
}
