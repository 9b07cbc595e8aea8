/*
 * Takes the unlock pattern as a series of finger lifts and checks it against the stored pattern.
 * Each accepted lift appends a point and restarts a 1200 ms timer, so verification runs once the
 * user pauses, or at once on the tenth point. verifyPattern compares through
 * LockScreenHelper.containsPattern, reports the outcome to OnPatternListener and clears the points
 * for the next try.
 */
package com.prinetec.phototouchpass_sp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import settings.AppSettings;

import app.lockscreen.LockScreenHelper;

import java.util.ArrayList;

public class LockView extends CoordinateView {

    private ArrayList<Coordinate> patternPoints;
    private Coordinate downPoint;
    private Handler handler;
    private OnPatternListener patternListener;

    private Context context;
    private Vibrator vibrator;
    private boolean touchEnabled;

    /**
     * Kept as one instance so scheduleVerify can cancel the pending check with removeCallbacks.
     */
    private Runnable verifyRunnable = new Runnable() {

        @Override
        public void run() {
            verifyPattern();
        }
    };

    public LockView(Context context) {
        super(context);
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initPattern();
        touchEnabled = true;
    }

    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initPattern();
        touchEnabled = true;
    }

    /**
     * Deserializes the stored pattern with the inherited helper, reports true or false to the
     * listener, which must already be set, vibrates for 1 s on a mismatch and always clears the
     * entered points afterwards.
     */
    private void verifyPattern() {
        String patternStr = AppSettings.getInstance(context).getPattern();
        ArrayList<Coordinate> correctPointsArray = deserialize(patternStr);
        Log.d("zz", "입력 암호 수: " + correctPointsArray.size());
        Log.d("zz", "현재 암호 수: " + patternPoints.size());
        if (LockScreenHelper.containsPattern(context, patternPoints, correctPointsArray)) {
            Log.d("zz", "암호 일치.");
            patternListener.onPattern(true);
        } else {
            Log.d("zz", "암호 불 일치.");
            patternListener.onPattern(false);
            vibrator.vibrate(1000);
        }

        clear();
    }

    /**
     * Also creates a fresh Handler bound to the calling thread's looper; both constructors call
     * it, and clear calls it again after every reset.
     */
    private void initPattern() {
        patternPoints = getCoordArray();
        handler = new Handler();
    }

    /**
     * Removing first makes this a debounce: taps 300 ms apart keep pushing the check back, and it
     * fires 1200 ms after the last one.
     */
    private void scheduleVerify() {
        handler.removeCallbacks(verifyRunnable);
        handler.postDelayed(verifyRunnable, 1200);
    }

    @Override
    public void clear() {
        super.clear();

        initPattern();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new Coordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Touch gating applies only to the lift; down events still update downPoint.
                if (!touchEnabled) {
                    break;
                }
                Coordinate upPoint = new Coordinate(event.getX(), event.getY());
                // the first dot only counts if the finger stayed near where it went down
                if (patternPoints.size() == 0 && !(LockScreenHelper.distance(downPoint, upPoint) <= 200.0)) {
                    return false;
                }
                scheduleVerify();
                patternPoints.add(upPoint);
                vibrator.vibrate(80);
                // The tenth point cancels the pending timer and verifies at once, and verification
                // clears the list, so a pattern never grows past ten points.
                if (patternPoints.size() == 10) {
                    handler.removeCallbacks(verifyRunnable);
                    verifyPattern();
                    return true;
                }
                // Returning false for a lift below ten points does not undo the point already
                // added.
                return false;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }

    public interface OnPatternListener {

        public void onPattern(boolean success);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        patternListener = listener;
    }

    /**
     * LockScreenLayout turns this off during fail delays and resets, and back on when refreshState
     * or its wrong-pattern timer allows input.
     */
    public void setEnableTouch(boolean val) {
        touchEnabled = val;
    }
}
