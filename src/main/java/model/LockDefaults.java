package model;

import android.content.Context;

import app.lockscreen.LockScreenHelper;

import java.util.Arrays;
import java.util.List;

public class LockDefaults {

    /**
     * What a fail count leads to, indexed by the count: 0 shows the count, a positive value blocks
     * input for that many seconds, and -1 resets, so only the PIN unlocks.
     */
    public static final List<Integer> failPolicy = Arrays.asList(0, 0, 30, -1);

    /**
     * Radius of a pattern dot in pixels.
     */
    public static float getDotRadius(Context context) {
        return LockScreenHelper.convertDimension(context, 20.0f, "dp");
    }
}
