/*
 * A text view that breaks its text into width-fitting lines itself and draws them one per line
 * height instead of using the base class layout. computeTextHeight rebuilds the line list and
 * returns the height it needs; it runs on measure, on width changes and on text changes, while
 * onDraw only replays the stored lines. Breaking is by measured width alone, so a line can end
 * mid-word.
 */
package com.prinetec.phototouchpass_sp.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class CustomTextView extends AppCompatTextView {
    /**
     * Width left for text after padding, set by each computeTextHeight call that gets a positive
     * width.
     */
    private int layoutWidth = 0;
    private Paint paint;
    private List<String> lines = new ArrayList<>();
    /**
     * Screen scale factor, used to turn 5 dp into pixels for the bottom margin in onMeasure.
     */
    public float density = 0;
    public int densityDpi = 0;

    public CustomTextView(Context context) {
        super(context);
        // Reads the display metrics once per instance.
        if (densityDpi == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            densityDpi = dm.densityDpi;
            density = dm.density;
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (densityDpi == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            densityDpi = dm.densityDpi;
            density = dm.density;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The first baseline sits one line height below the top padding and each next line one
        // line height lower. Example: padding 10 and line height 40 put baselines at 50, 90 and
        // 130.
        float y = getPaddingTop() + getLineHeight();
        for (String line : lines) {
            canvas.drawText(line, getPaddingLeft(), y, paint);
            y += getLineHeight();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Lines are rebuilt only when the width changes, since the height does not affect
        // breaking.
        if (w != oldw) {
            computeTextHeight(getText().toString(), w, h);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int textHeight = computeTextHeight(getText().toString(), width, height);
        // A zero height from the spec means the view sizes itself to the text height plus 5 dp,
        // rounded. Example: density 2 adds (int) (10 + 0.5) = 10 pixels.
        if (height == 0) {
            height = textHeight + (int) (5 * this.density + 0.5F);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // getWidth is zero before layout, so early text changes only refresh the paint and keep
        // the old lines; onMeasure rebuilds them later.
        computeTextHeight(text.toString(), getWidth(), getHeight());
    }

    private int computeTextHeight(String text, int width, int height) {
        // Uses the view's own paint and syncs its color and size, so drawn text matches the
        // current text settings.
        paint = getPaint();
        paint.setColor(getTextColors().getDefaultColor());
        paint.setTextSize(getTextSize());

        // A nonzero height is returned unchanged apart from padding; only a zero height grows line
        // by line.
        int textHeight = height;
        if (width > 0) {
            int cnt = 0;
            layoutWidth = width - getPaddingLeft() - getPaddingRight();
            lines.clear();
            do {
                // breakText counts the characters that fit in layoutWidth; zero ends the loop,
                // either when the text is used up or when not even one character fits, and then
                // any remaining text is not drawn.
                cnt = paint.breakText(text, true, layoutWidth, null);
                if (cnt > 0) {
                    lines.add(text.substring(0, cnt));
                    text = text.substring(cnt);
                    // grow by one line per chunk only when no height was given
                    if (height == 0)
                        textHeight = textHeight + getLineHeight();
                }
            } while (cnt > 0);
        }
        // Example: with height 0, three lines of height 40 and padding 8 above and below, the
        // result is 120 + 16 = 136.
        textHeight += getPaddingTop() + getPaddingBottom();
        return textHeight;
    }
}
