/*
 * Tests the two-round pattern setup of LockSettingActivity on its LockSettingView. The first
 * submit keeps the taps, clears the view and asks for a repeat. A matching second submit saves the
 * pattern, clears the fail count and fail time, marks slot 5 as having its own photo and turns the
 * button into Finish. Submitting on Finish returns RESULT_OK. A different repeat instead offers a
 * retry. Tap counts outside the allowed range are refused with messages naming the limits. The
 * static tap helpers are shared with the overlay and new-photo tests.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinetec.phototouchpass_sp.activity.LockSettingActivity;
import com.prinetec.phototouchpass_sp.custom.LockSettingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.AppSettings;
import settings.LockState;
import tool.video.touch.lock.screen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LockSettingActivity activity;
    private LockSettingView lockView;

    /**
     * Seeds a fail count of 3, a fail time of 12345 and a selected item for slot 5, so a save can
     * be seen resetting them to 0 and -1 and setting slot 5's photo flag.
     */
    @Before
    public void openWithAPhotoInSlot5() {
        AppSettings.getInstance(app).setFailCount(3);
        AppSettings.getInstance(app).setFailTime(12345L);
        AppSettings.getInstance(app).setSelectedItem(new LockState(5, "/photos/myphoto5.jpg"));
        activity = Robolectric.buildActivity(LockSettingActivity.class).setup().get();
        lockView = activity.findViewById(R.id.lockView);
    }

    /**
     * Sends a down event at one point and an up event at another straight to the view, with both
     * event times 0; the distance between the two points is what the view judges.
     */
    static void tap(View view, float downX, float downY, float upX, float upY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    /**
     * A tap where the finger does not move.
     */
    static void tap(View view, float x, float y) {
        tap(view, x, y, x, y);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void submit() {
        activity.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void patternSetAndConfirmedIsSavedAndFinishReturnsOk() {
        tap(lockView, 50, 60);
        tap(lockView, 150, 200);
        tap(lockView, 90, 300);
        submit();
        assertEquals(activity.getString(R.string.setting_pattern_try), text(R.id.tvText));
        assertEquals(0, lockView.getCoordArraySize());

        // Each repeat tap lies within 5 px of its first-round dot, for example (55,58) against
        // (50,60), which is off by 5 and 2, so the repeat counts as the same pattern.
        tap(lockView, 55, 58);
        tap(lockView, 146, 205);
        tap(lockView, 92, 296);
        submit();

        AppSettings settings = AppSettings.getInstance(app);
        // deserialize parses the stored string back into its three points.
        assertEquals(3, lockView.deserialize(settings.getPattern()).size());
        assertEquals(0, settings.getFailCount());
        assertEquals(-1L, settings.getFailTime());
        assertTrue(settings.hasCustomPhoto5());
        assertEquals(activity.getString(R.string.setting_pattern_success), text(R.id.tvText));
        assertEquals(activity.getString(R.string.setting_button_finish), ((Button) activity.findViewById(R.id.btnSubmit)).getText().toString());

        // Submitting again on Finish returns RESULT_OK and finishes the activity.
        submit();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dotsStayOnARedrawTheViewDidNotAskFor() {
        tap(lockView, 50, 60);
        // A one-element array, so the anonymous Canvas can count into it.
        int[] circles = {0};
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        };
        lockView.draw(canvas);
        lockView.draw(canvas);
        // A filled and an outlined circle for the one dot, on each draw.
        assertEquals(4, circles[0]);
    }

    @Test
    public void tapsOutsideTheRulesAreRefused() {
        // A first tap whose finger moved more than 200 px is not a dot.
        tap(lockView, 10, 10, 10, 300);
        // Here the finger moved 290 px, from y 10 to y 300, so no dot was added.
        assertEquals(0, lockView.getCoordArraySize());

        tap(lockView, 50, 50);
        // One dot is too few. The message names a minimum of 2 and no pattern is saved.
        submit();
        assertEquals(String.format(activity.getString(R.string.setting_pattern_fail_min), 2), text(R.id.tvTextSub));
        assertNull(AppSettings.getInstance(app).getPattern());

        // Four more taps 60 px apart, at x 110 to 290. The view holds four dots and the message
        // names a maximum of 4.
        for (int i = 1; i < 5; i++) {
            tap(lockView, 50 + 60 * i, 50);
        }
        assertEquals(4, lockView.getCoordArraySize());
        assertEquals(String.format(activity.getString(R.string.setting_pattern_fail_max), 4), text(R.id.tvTextSub));
    }

    @Test
    public void aDifferentRepeatShowsTheMismatchAndRetryStartsOver() {
        tap(lockView, 50, 60);
        tap(lockView, 150, 200);
        submit();
        // The repeat taps sit far from the first round's dots, so the two rounds do not match.
        tap(lockView, 250, 60);
        tap(lockView, 150, 400);
        submit();

        assertEquals(activity.getString(R.string.setting_pattern_fail_diff_sub), text(R.id.tvText));
        assertEquals(activity.getString(R.string.setting_button_text_retry), ((Button) activity.findViewById(R.id.btnSubmit)).getText().toString());
        assertNull(AppSettings.getInstance(app).getPattern());
        // A mismatch saves no pattern and leaves slot 5 without its own photo.
        assertFalse(AppSettings.getInstance(app).hasCustomPhoto5());

        // Retry clears the dots and starts over, so the next two taps are a new first round.
        submit();
        assertEquals(0, lockView.getCoordArraySize());
        tap(lockView, 250, 60);
        tap(lockView, 150, 400);
        submit();
        assertEquals(activity.getString(R.string.setting_pattern_try), text(R.id.tvText));
    }
}
