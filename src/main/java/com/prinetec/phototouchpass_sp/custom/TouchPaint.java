/*
 * A Paint preset for touch circles that picks fill, stroke or text settings, each with its color
 * from app resources, based on a style string.
 */
package com.prinetec.phototouchpass_sp.custom;

import android.content.Context;
import android.graphics.Paint;

import app.lockscreen.LockScreenHelper;

import tool.video.touch.lock.screen.R;

public class TouchPaint extends Paint {
    private Context context;

    public TouchPaint(Context context, String style) {
        this.context = context;
        // Any style other than the two text and stroke strings, including null, gets the fill
        // settings.
        if (style == "PAINT_TYPE_TEXT") {
            initText();
        } else if (style == "PAINT_TYPE_STROKE") {
            initStroke();
        } else {
            initFill();
        }
    }

    public void initFill() {
        setAntiAlias(true);
        setColor(context.getResources().getColor(R.color.settingTouchCircleBackground));
        setStyle(Paint.Style.FILL);
    }

    public void initStroke() {
        setAntiAlias(true);
        setColor(context.getResources().getColor(R.color.settingTouchCircleStroke));
        setStyle(Paint.Style.STROKE);
        // A width of 3 is in pixels and does not scale with screen density.
        setStrokeWidth(3);
    }

    public void initText() {
        setColor(context.getResources().getColor(R.color.settingTouchCircleText));
        // 23 dp is converted to pixels through LockScreenHelper so the text size follows screen
        // density.
        setTextSize(LockScreenHelper.convertDimension(context, 23.0f, "dp"));
    }
}
