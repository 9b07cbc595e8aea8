package model;

/**
 * What the lock screen does when a pattern is entered: the image it shows, its status (11 shows
 * the balloon, any other status treats the entry as wrong) and the sound it plays.
 */
public class PatternResult {
    public static final int NONE = -1;
    public static final int KIND_IMAGE = 1;
    public static final int KIND_SOUND = 3;

    private final int imageResId;
    private final int status;
    private final int soundResId;
    private final String name;

    public PatternResult(int imageResId, int status, int soundResId, String name) {
        this.imageResId = imageResId;
        this.status = status;
        this.soundResId = soundResId;
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getStatus() {
        return status;
    }

    public int getSoundResId() {
        return soundResId;
    }

    public String getName() {
        return name;
    }

    /**
     * KIND_SOUND when the result plays a sound, otherwise KIND_IMAGE.
     */
    public int getKind() {
        return soundResId != NONE ? KIND_SOUND : KIND_IMAGE;
    }

    /**
     * The sound for KIND_SOUND, otherwise the image; NONE when there is neither.
     */
    public int getValue() {
        return getKind() == KIND_SOUND ? soundResId : imageResId;
    }
}
