/*
 * Reads and writes the app's settings in the app_settings preferences file through one shared
 * instance per application context. Setters write with apply, so later reads see the value at once
 * while it reaches disk in the background. Several setters are aliases that write the same key,
 * and the numbered accessor families map slot indices 0 to 8 onto key prefixes. The selected
 * LockState is also cached in memory and parsed again from its JSON only when it is missing or
 * marked stale.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;

/**
 * The app's stored settings, kept in SharedPreferences.
 */
public class AppSettings {
    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_TUTORIAL_DONE = "tutorial_done";
    private static final String KEY_SETUP_DONE = "setup_done";
    private static final String KEY_LOCK_STATE = "lock_state";
    private static final String KEY_FAIL_COUNT = "fail_count";
    private static final String KEY_FAIL_TIME = "fail_time";
    private static final String KEY_PATTERN = "pattern";
    private static final String KEY_PIN_CODE = "pin_code";
    private static final String KEY_BACKUP_PIN_CODE = "backup_pin_code";
    private static final String KEY_DEVELOPER_MODE = "developer_mode";
    /**
     * Slot keys are these prefixes with the slot number appended, such as slot_used_3 for slot 3.
     */
    private static final String KEY_SLOT_USED = "slot_used_";
    private static final String KEY_CUSTOM_PHOTO = "custom_photo_";
    private static final String KEY_PHOTO_LOCKED = "photo_locked_";

    /**
     * Replaced whenever getInstance sees another application context, which also drops the cached
     * lockState.
     */
    private static AppSettings instance = null;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Cached parse of the stored JSON; setLockState keeps it in step with the preferences, and it
     * is reloaded after LockState.refresh.
     */
    private LockState lockState;

    private AppSettings(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context.
     */
    public static synchronized AppSettings getInstance(Context context) {
        // Comparing application contexts stops activity contexts from creating extra instances or
        // being held by the singleton.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new AppSettings(appContext);
        }
        return instance;
    }

    public boolean isTutorialDone() {
        return prefs.getBoolean(KEY_TUTORIAL_DONE, false);
    }

    public void setTutorialShown(boolean shown) {
        prefs.edit().putBoolean(KEY_TUTORIAL_DONE, shown).apply();
    }

    public void setIntroShown(boolean shown) {
        // Writes tutorial_done, so the intro flag and the tutorial flag are one value.
        setTutorialShown(shown);
    }

    /**
     * True once the lock overlay has loaded its photo and balloon; false makes the next overlay
     * load them again.
     */
    public boolean isSetupDone() {
        // A missing key reads as false, so the first overlay after install loads its photo and
        // balloon.
        return prefs.getBoolean(KEY_SETUP_DONE, false);
    }

    public void setSetupDone(boolean done) {
        prefs.edit().putBoolean(KEY_SETUP_DONE, done).apply();
    }

    public void setLockFlag(boolean flag) {
        // setLockFlag, setLockScreenActive, setLockActive and setLocked all write setup_done;
        // setting any of them to false makes the next overlay load again.
        setSetupDone(flag);
    }

    public void setLockScreenActive(boolean active) {
        setSetupDone(active);
    }

    public void setLockActive(boolean active) {
        setSetupDone(active);
    }

    public void setLocked(boolean locked) {
        setSetupDone(locked);
    }

    /**
     * The selected lock picture, or null when none was chosen.
     */
    public synchronized LockState getLockState() {
        // When nothing is stored, lockState stays null, so each call reads the preferences again
        // until a state is saved.
        if (lockState == null || lockState.stale) {
            String json = prefs.getString(KEY_LOCK_STATE, null);
            try {
                // A fresh parse has stale set to false, so later calls use the cache.
                lockState = json == null ? null : LockState.fromJson(json);
            } catch (JSONException e) {
                Log.e("AppSettings", "unreadable lock state", e);
                // Unreadable JSON is logged and treated as no selection; the bad string stays
                // stored.
                lockState = null;
            }
        }
        return lockState;
    }

    public LockState getLockData() {
        return getLockState();
    }

    public synchronized void setLockState(LockState state) {
        try {
            // A null state writes a null string, which the preferences editor treats as removing
            // the key.
            prefs.edit().putString(KEY_LOCK_STATE, state == null ? null : state.toJson()).apply();
            // The cache changes only after toJson succeeds, so on a JSONException both the stored
            // and the cached state keep their old values.
            lockState = state;
        } catch (JSONException e) {
            Log.e("AppSettings", "lock state not saved", e);
        }
    }

    public void setSelectedItem(LockState state) {
        setLockState(state);
    }

    public int getFailCount() {
        return prefs.getInt(KEY_FAIL_COUNT, 0);
    }

    public void setFailCount(int count) {
        prefs.edit().putInt(KEY_FAIL_COUNT, count).apply();
    }

    public void setAttemptCount(int count) {
        // Same key as setFailCount, so attempts and failures are one counter.
        setFailCount(count);
    }

    /**
     * Until when input is blocked, in milliseconds; -1 when it is not.
     */
    public long getFailTime() {
        // The -1 default means a fresh install starts with input not blocked.
        return prefs.getLong(KEY_FAIL_TIME, -1L);
    }

    public void setFailTime(long time) {
        prefs.edit().putLong(KEY_FAIL_TIME, time).apply();
    }

    public void setBlockTime(long time) {
        // Writes fail_time, the same blocking deadline that setFailTime writes.
        setFailTime(time);
    }

    public String getPattern() {
        // Null until a pattern is saved; isLoggedIn relies on that.
        return prefs.getString(KEY_PATTERN, null);
    }

    public void setPattern(String pattern) {
        prefs.edit().putString(KEY_PATTERN, pattern).apply();
    }

    public String getPinCode() {
        return prefs.getString(KEY_PIN_CODE, null);
    }

    public void setPinCode(String pinCode) {
        prefs.edit().putString(KEY_PIN_CODE, pinCode).apply();
    }

    public String getBackupPinCode() {
        return prefs.getString(KEY_BACKUP_PIN_CODE, null);
    }

    /**
     * True once an unlock pattern is stored.
     */
    public boolean isLoggedIn() {
        // Only the pattern key is checked; the PIN may still be unset.
        return getPattern() != null;
    }

    /**
     * The stored PIN code, which the lock screen needs before it opens.
     */
    public String getToken() {
        // Returns null when no PIN is stored.
        return getPinCode();
    }

    public boolean isDeveloperMode() {
        return prefs.getBoolean(KEY_DEVELOPER_MODE, false);
    }

    public void setDeveloperMode(boolean developerMode) {
        prefs.edit().putBoolean(KEY_DEVELOPER_MODE, developerMode).apply();
    }

    private boolean getFlag(String key, int slot) {
        // Missing flags read as false, so an untouched slot is unused and unlocked.
        return prefs.getBoolean(key + slot, false);
    }

    private void setFlag(String key, int slot, boolean value) {
        prefs.edit().putBoolean(key + slot, value).apply();
    }

    private String getCustomPhoto(int slot) {
        // Null when no path is stored for the slot.
        return prefs.getString(KEY_CUSTOM_PHOTO + slot, null);
    }

    private void setCustomPhoto(int slot, String path) {
        prefs.edit().putString(KEY_CUSTOM_PHOTO + slot, path).apply();
    }

    // A slot has its custom photo once the pattern for it was saved.
    public boolean hasCustomPhoto0() { return getFlag(KEY_SLOT_USED, 0); }
    public boolean hasCustomPhoto1() { return getFlag(KEY_SLOT_USED, 1); }
    public boolean hasCustomPhoto2() { return getFlag(KEY_SLOT_USED, 2); }
    public boolean hasCustomPhoto3() { return getFlag(KEY_SLOT_USED, 3); }
    public boolean hasCustomPhoto4() { return getFlag(KEY_SLOT_USED, 4); }
    public boolean hasCustomPhoto5() { return getFlag(KEY_SLOT_USED, 5); }
    public boolean hasCustomPhoto6() { return getFlag(KEY_SLOT_USED, 6); }
    public boolean hasCustomPhoto7() { return getFlag(KEY_SLOT_USED, 7); }
    public boolean hasCustomPhoto8() { return getFlag(KEY_SLOT_USED, 8); }

    /**
     * Each setter marks slot N as used in slot_used_N; hasCustomPhotoN reads that flag, not
     * whether a photo path is stored.
     */
    public void setSlot0Used(boolean used) { setFlag(KEY_SLOT_USED, 0, used); }
    public void setSlot1Used(boolean used) { setFlag(KEY_SLOT_USED, 1, used); }
    public void setSlot2Used(boolean used) { setFlag(KEY_SLOT_USED, 2, used); }
    public void setSlot3Used(boolean used) { setFlag(KEY_SLOT_USED, 3, used); }
    public void setSlot4Used(boolean used) { setFlag(KEY_SLOT_USED, 4, used); }
    public void setSlot5Used(boolean used) { setFlag(KEY_SLOT_USED, 5, used); }
    public void setSlot6Used(boolean used) { setFlag(KEY_SLOT_USED, 6, used); }
    public void setSlot7Used(boolean used) { setFlag(KEY_SLOT_USED, 7, used); }
    public void setSlot8Used(boolean used) { setFlag(KEY_SLOT_USED, 8, used); }

    /**
     * Each returns the path stored for slot N, or null.
     */
    public String getCustomPhoto0() { return getCustomPhoto(0); }
    public String getCustomPhoto1() { return getCustomPhoto(1); }
    public String getCustomPhoto2() { return getCustomPhoto(2); }
    public String getCustomPhoto3() { return getCustomPhoto(3); }
    public String getCustomPhoto4() { return getCustomPhoto(4); }
    public String getCustomPhoto5() { return getCustomPhoto(5); }
    public String getCustomPhoto6() { return getCustomPhoto(6); }
    public String getCustomPhoto7() { return getCustomPhoto(7); }
    public String getCustomPhoto8() { return getCustomPhoto(8); }

    /**
     * Writes only the path; the slot_used_ flag must be set separately for hasCustomPhotoN to
     * report it.
     */
    public void setCustomPhoto0(String path) { setCustomPhoto(0, path); }
    public void setCustomPhoto1(String path) { setCustomPhoto(1, path); }
    public void setCustomPhoto2(String path) { setCustomPhoto(2, path); }
    public void setCustomPhoto3(String path) { setCustomPhoto(3, path); }
    public void setCustomPhoto4(String path) { setCustomPhoto(4, path); }
    public void setCustomPhoto5(String path) { setCustomPhoto(5, path); }
    public void setCustomPhoto6(String path) { setCustomPhoto(6, path); }
    public void setCustomPhoto7(String path) { setCustomPhoto(7, path); }
    public void setCustomPhoto8(String path) { setCustomPhoto(8, path); }

    /**
     * Lock flags for slot N live under photo_locked_N, apart from the used flag and the path.
     */
    public boolean isPhotoLocked0() { return getFlag(KEY_PHOTO_LOCKED, 0); }
    public boolean isPhotoLocked1() { return getFlag(KEY_PHOTO_LOCKED, 1); }
    public boolean isPhotoLocked2() { return getFlag(KEY_PHOTO_LOCKED, 2); }
    public boolean isPhotoLocked3() { return getFlag(KEY_PHOTO_LOCKED, 3); }
    public boolean isPhotoLocked4() { return getFlag(KEY_PHOTO_LOCKED, 4); }
    public boolean isPhotoLocked5() { return getFlag(KEY_PHOTO_LOCKED, 5); }
    public boolean isPhotoLocked6() { return getFlag(KEY_PHOTO_LOCKED, 6); }
    public boolean isPhotoLocked7() { return getFlag(KEY_PHOTO_LOCKED, 7); }
    public boolean isPhotoLocked8() { return getFlag(KEY_PHOTO_LOCKED, 8); }

    public void setPhotoLocked0(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 0, locked); }
    public void setPhotoLocked1(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 1, locked); }
    public void setPhotoLocked2(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 2, locked); }
    public void setPhotoLocked3(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 3, locked); }
    public void setPhotoLocked4(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 4, locked); }
    public void setPhotoLocked5(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 5, locked); }
    public void setPhotoLocked6(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 6, locked); }
    public void setPhotoLocked7(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 7, locked); }
    public void setPhotoLocked8(boolean locked) { setFlag(KEY_PHOTO_LOCKED, 8, locked); }
}
