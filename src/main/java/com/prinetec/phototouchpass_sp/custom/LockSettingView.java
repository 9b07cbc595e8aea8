/*
 * Lets the user place the dots of a new lock pattern: each finger lift adds a point, drawn as a
 * numbered circle. The point list comes from CoordinateView through getCoordArray and can be
 * replaced through setCoordArray. Redraws go through the overridden invalidate, which raises the
 * flag that onDraw checks. Progress is reported through OnMessageListener codes, 3 for each
 * accepted tap and 1 when a fifth tap is refused.
 */
package com.prinetec.phototouchpass_sp.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import model.LockDefaults;

import app.lockscreen.LockScreenHelper;

import java.util.ArrayList;

public class LockSettingView extends CoordinateView {

    private ArrayList<Coordinate> patternPoints;
    private Coordinate downPoint;
    private Paint textPaint;
    private Paint circlePaint;
    private Paint strokePaint;
    private OnMessageListener messageListener;

    private Context context;
    private Vibrator vibrator;
    private boolean touchEnabled;

    /**
     * onDraw paints dots only after invalidate has passed through this class's override and set
     * the flag; nothing here clears it again.
     */
    private boolean needsRedraw = false;

    @SuppressLint("WrongConstant")
    public LockSettingView(Context context) {
        super(context);
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initialize();
    }

    @SuppressLint("WrongConstant")
    public LockSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        initialize();
    }

    /**
     * Shared by both constructors and clear: it re-enables touch, rebuilds the three paints and
     * re-reads the point list from the base class, which clear has just reset.
     */
    private void initialize() {
        touchEnabled = true;
        textPaint = new TouchPaint(getContext(), "PAINT_TYPE_TEXT");
        circlePaint = new TouchPaint(getContext(), "PAINT_TYPE_CIRCLE");
        strokePaint = new TouchPaint(getContext(), "PAINT_TYPE_STROKE");
        patternPoints = getCoordArray();
    }

    @Override
    public void clear() {
        super.clear();
        initialize();
        invalidate();
    }

    @Override
    public void invalidate() {
        needsRedraw = true;
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        if (needsRedraw) {

            // Every dot is drawn twice at the same radius, filled and then outlined, and labelled
            // with its 1-based position.
            for (int i = 0; i < patternPoints.size(); i++) {

                Coordinate coord = patternPoints.get(i);
                canvas.drawCircle(coord.getX(), coord.getY(), LockDefaults.getDotRadius(context),
                        circlePaint);
                canvas.drawCircle(coord.getX(), coord.getY(), LockDefaults.getDotRadius(context),
                        strokePaint);
                // The label is shifted 6.5 dp left and 7.5 dp down from the dot centre so the
                // number sits inside its circle; the fourth point is labelled 4.
                canvas.drawText("" + (i + 1), coord.getX() - LockScreenHelper.convertDimension(context, 6.5f, "dp"),
                        coord.getY() + LockScreenHelper.convertDimension(context, 7.5f, "dp"),
                        textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get the coordinate
        super.onTouchEvent(event);
        // With touch disabled, the event still reaches the base class and is consumed, but no
        // point is added.
        if (!touchEnabled) {
            // not enabled
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = new Coordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                Coordinate upPoint = new Coordinate(event.getX(), event.getY());
                Log.d("TAG", "" + LockScreenHelper.distance(downPoint, upPoint));
                // the first dot only counts if the finger stayed near where it went down
                if (patternPoints.size() == 0 && !(LockScreenHelper.distance(downPoint, upPoint) <= 200.0)) {
                    return false;
                }
                if (messageListener != null) {
                    messageListener.onMessage(3);
                }

                vibrator.vibrate(80);
                // With four points already stored and a listener set, the tap still reports 3 and
                // vibrates, then reports 1 and is not added; without a listener it is added as a
                // fifth point.
                if (patternPoints.size() == 4) {
                    if (messageListener != null) {
                        messageListener.onMessage(1);
                        return true;
                    }
                }
                patternPoints.add(upPoint);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }

    /**
     * Keeps the caller's list itself, so later taps append to that same list.
     */
    public void setCoordArray(ArrayList<Coordinate> coordArray) {
        this.patternPoints = coordArray;
        invalidate();
    }

    public interface OnMessageListener {
        public void onMessage(int message);
    }

    public void setOnMessageListener(OnMessageListener l) {
        messageListener = l;
    }

    /**
     * Enable or disable touch input
     *
     * @param s The value true/false representing enable/disable
     */
    public void setTouchCan(boolean s) {
        touchEnabled = s;
    }
}
