/*
 * Describes the selected lock picture as an immutable value, built for a gallery slot photo, for a
 * device photo with a balloon, or for a built-in character. The three public constructors share
 * one private constructor, and both photo forms get the same fixed PatternResult. AppSettings
 * stores it through toJson and restores it with fromJson. refresh marks a cached instance stale so
 * that the next getLockState reads the preferences again.
 */
package settings;

import model.PatternResult;

import org.json.JSONException;
import org.json.JSONObject;

import tool.video.touch.lock.screen.R;

/**
 * The picture the lock screen shows: a built-in character (type 1) or a photo (type 2), with the
 * reaction to a wrong pattern and, for a photo picked from the menu, the balloon style.
 */
public class LockState {
    public static final int TYPE_CHARACTER = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * A photo keeps showing and shakes on a wrong pattern; 22 would swap it for the full image.
     */
    private static final int PHOTO_CHARACTER_STATE = 11;
    private static final int PHOTO_RESULT_STATUS = 22;

    private final int type;
    /**
     * 0 to 8 for a gallery photo, -1 for the other two forms.
     */
    private final int slot;
    private final int imageResId;
    private final int characterState;
    private final PatternResult patternResult;
    private final String characterName;
    private final String title;
    private final String photo;
    private final BalloonStyle balloonStyle;
    /**
     * Set by refresh; AppSettings then reads the stored state again.
     */
    boolean stale;

    /**
     * A photo put into gallery slot 0 to 8.
     */
    public LockState(int slot, String photoPath) {
        // No drawable, name, title or balloon; the photo path alone identifies the picture.
        this(TYPE_PHOTO, slot, 0, PHOTO_CHARACTER_STATE, photoResult(), "", "", photoPath, null);
    }

    /**
     * A photo picked from the device, shown with a balloon.
     */
    public LockState(String photoPath, BalloonStyle balloonStyle) {
        // Slot -1 keeps this photo apart from the gallery slots.
        this(TYPE_PHOTO, -1, 0, PHOTO_CHARACTER_STATE, photoResult(), "", "", photoPath, balloonStyle);
    }

    /**
     * A built-in character.
     */
    public LockState(int imageResId, int characterState, PatternResult patternResult, String characterName, String title) {
        // A character has no photo path and no balloon.
        this(TYPE_CHARACTER, -1, imageResId, characterState, patternResult, characterName, title, null, null);
    }

    private LockState(int type, int slot, int imageResId, int characterState, PatternResult patternResult,
                      String characterName, String title, String photo, BalloonStyle balloonStyle) {
        this.type = type;
        this.slot = slot;
        this.imageResId = imageResId;
        this.characterState = characterState;
        this.patternResult = patternResult;
        this.characterName = characterName;
        this.title = title;
        this.photo = photo;
        this.balloonStyle = balloonStyle;
    }

    private static PatternResult photoResult() {
        // No result image but a sound id, so getKind is KIND_SOUND and getValue gives the
        // xylophone sound, while getFullPhotoResId returns NONE.
        return new PatternResult(PatternResult.NONE, PHOTO_RESULT_STATUS, R.raw.xylophone, "");
    }

    public int getType() {
        return type;
    }

    public int getSlot() {
        return slot;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getCharacterState() {
        return characterState;
    }

    public PatternResult getPatternResult() {
        return patternResult;
    }

    public String getCharacterName() {
        return characterName;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoPath() {
        return photo;
    }

    public int getFullPhotoResId() {
        // For either photo form this is PatternResult.NONE, which is -1.
        return patternResult.getImageResId();
    }

    public BalloonStyle getBalloonStyle() {
        return balloonStyle;
    }

    public BalloonStyle getCharacterLayout() {
        return balloonStyle;
    }

    /**
     * Makes the next AppSettings.getLockState() read the stored state again.
     */
    public void refresh() {
        // Affects only an instance that AppSettings still caches; a LockState made by fromJson
        // starts with stale false.
        stale = true;
    }

    String toJson() throws JSONException {
        // The PatternResult is flattened into the result keys, and fromJson rebuilds it from the
        // same names.
        JSONObject json = new JSONObject()
                .put("type", type).put("slot", slot).put("image", imageResId).put("characterState", characterState)
                .put("resultImage", patternResult.getImageResId()).put("resultStatus", patternResult.getStatus())
                .put("resultSound", patternResult.getSoundResId()).put("resultName", patternResult.getName())
                .put("characterName", characterName).put("title", title).put("photo", photo);
        // The balloon is written only for the device-photo form; when it is absent, optJSONObject
        // gives fromJson null.
        if (balloonStyle != null) {
            json.put("balloon", balloonStyle.toJson());
        }
        return json.toString();
    }

    static LockState fromJson(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        // All result keys and the name strings are required; a missing one throws JSONException.
        PatternResult result = new PatternResult(json.getInt("resultImage"), json.getInt("resultStatus"),
                json.getInt("resultSound"), json.getString("resultName"));
        JSONObject balloon = json.optJSONObject("balloon");
        // A null photo is left out by put, so the null fallback of optString restores it as null;
        // the new instance is never stale.
        return new LockState(json.getInt("type"), json.getInt("slot"), json.getInt("image"), json.getInt("characterState"),
                result, json.getString("characterName"), json.getString("title"), json.optString("photo", null),
                balloon == null ? null : BalloonStyle.fromJson(balloon));
    }
}
