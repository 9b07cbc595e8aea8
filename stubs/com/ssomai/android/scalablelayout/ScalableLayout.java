// Stand-in for the ScalableLayout library (not served by a registry here): a plain FrameLayout.
package com.ssomai.android.scalablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScalableLayout extends FrameLayout {
    public ScalableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
