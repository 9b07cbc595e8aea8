package data;

import android.content.Context;

import app.lockscreen.LockScreenHelper;

import java.util.Arrays;
import java.util.List;

public class LockConstants {

    /**
     * Phone and call apps that may stay in front of the lock screen.
     */
    public static final List<String> allowedPackages = Arrays.asList(
            "com.android.dialer",
            "com.google.android.dialer",
            "com.android.phone",
            "com.android.incallui",
            "com.android.server.telecom",
            "com.samsung.android.dialer",
            "com.samsung.android.incallui");

    /**
     * How far, in pixels, a tap may land from a pattern point and still match it.
     */
    public static double getTouchRange(Context context) {
        return LockScreenHelper.convertDimension(context, 40.0f, "dp");
    }
}
