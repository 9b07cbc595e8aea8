/*
 * Immutable placement of the balloon over the lock picture, with a drawable id and a text colour,
 * written to and read from JSON when a LockState is stored.
 */
package settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the speech balloon sits over the lock picture. The percentages are of the screen: the
 * balloon spans widthPercent from leftPercent, topPercent below the top.
 */
public class BalloonStyle {
    private final int imageResId;
    private final double widthPercent;
    private final double leftPercent;
    private final double topPercent;
    private final String textColor;

    /**
     * Values are kept as given; the percentages get no range check.
     */
    public BalloonStyle(int imageResId, double widthPercent, double leftPercent, double topPercent, String textColor) {
        this.imageResId = imageResId;
        this.widthPercent = widthPercent;
        this.leftPercent = leftPercent;
        this.topPercent = topPercent;
        this.textColor = textColor;
    }

    public int getImageResId() {
        return imageResId;
    }

    public double getWidthPercent() {
        return widthPercent;
    }

    public double getLeftPercent() {
        return leftPercent;
    }

    public double getTopPercent() {
        return topPercent;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * The keys here must match those in fromJson; the drawable is stored as its int id.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("image", imageResId).put("width", widthPercent)
                .put("left", leftPercent).put("top", topPercent).put("color", textColor);
    }

    /**
     * Every key is required: getInt, getDouble and getString throw JSONException when one is
     * missing, and AppSettings then treats the whole lock state as unreadable.
     */
    static BalloonStyle fromJson(JSONObject json) throws JSONException {
        return new BalloonStyle(json.getInt("image"), json.getDouble("width"), json.getDouble("left"),
                json.getDouble("top"), json.getString("color"));
    }
}
