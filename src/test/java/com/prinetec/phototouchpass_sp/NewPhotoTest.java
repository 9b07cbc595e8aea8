/*
 * Follows a new photo from the tap that asks for it to the lock overlay. A tap on an empty gallery
 * slot runs the TedPermission request and then the image cropper. The crop is copied into imageDir
 * as myphotoN.jpg and becomes the lock state. The gallery then opens the pattern setting with code
 * 777 and the PIN intro with code 222. Failed reads and failed copies end in a "Cropping failed: "
 * toast and save nothing. The menu's gallery button uses a chooser with code 333 instead. The
 * helpers build each started activity for real and pass its result back to the caller with
 * receiveResult, so the screens run in the same order as on a device.
 */
package com.prinetec.phototouchpass_sp;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.prinetec.phototouchpass_sp.activity.GalleryActivity;
import com.prinetec.phototouchpass_sp.activity.LockSettingActivity;
import com.prinetec.phototouchpass_sp.activity.MenuCharacterActivity;
import com.prinetec.phototouchpass_sp.activity.PinCodeActivity;
import com.prinetec.phototouchpass_sp.activity.PinCodeIntroActivity;
import com.prinetec.phototouchpass_sp.custom.LockSettingView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import app.lockscreen.LockScreenHelper;
import settings.AppSettings;
import settings.LockState;
import tool.video.touch.lock.screen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class NewPhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance(app);

    @Before
    public void tutorialDoneAndPermissionsGranted() {
        // OverlayHost.forget runs before each test and OverlayHost.stopThreads after it.
        OverlayHost.forget();
        settings.setTutorialShown(true);
        ShadowSettings.setCanDrawOverlays(true);
        // Storage read permission is granted up front, so the permission request that
        // TedPermissionActivity runs finds it already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stopThreads() {
        OverlayHost.stopThreads();
    }

    /**
     * Writes a blank RGB PNG of the given size into the cache directory. Java's ImageIO can do
     * this because the tests run on the JVM.
     */
    private File writeImage(String name, int width, int height) throws IOException {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The host runs TedPermission's activity, which reports the grant to the caller's listener. */
    private void runPermissionRequest() {
        // The permission request has to be the next started activity; anything else fails the
        // assertion.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildActivity(TedPermissionActivity.class, ask).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the cropper on the given file and hands its result back to the gallery. */
    private void cropInto(GalleryActivity gallery, Uri picked) {
        // The gallery starts the cropper with request code 203.
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Once set up, the cropper starts its own image picker for a result. Answering that picker
        // with the given Uri makes the cropper finish, and its result code and intent are then
        // passed back to the gallery.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(cropper.isFinishing());
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * Builds the pattern setting from the caller's request. It enters the same two taps in two
     * rounds to set and confirm them, and the third submit presses Finish. Only the result code is
     * passed back, with no data.
     */
    private void setPattern(ShadowActivity.IntentForResult request, Activity caller) {
        LockSettingActivity setting = Robolectric.buildActivity(LockSettingActivity.class, request.intent).setup().get();
        LockSettingView lockView = setting.findViewById(R.id.lockView);
        for (int round = 0; round < 2; round++) {
            LockSettingTest.tap(lockView, 80, 120);
            LockSettingTest.tap(lockView, 220, 400);
            setting.findViewById(R.id.btnSubmit).performClick();
        }
        setting.findViewById(R.id.btnSubmit).performClick();
        shadowOf(caller).receiveResult(request.intent, shadowOf(setting).getResultCode(), null);
    }

    @Test
    public void aCroppedPhotoGoesIntoItsSlotAndLocksThePhone() throws IOException {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Slot 6 is empty, so the tap asks for storage permission first.
        grid.getLayoutManager().findViewByPosition(6).performClick();
        runPermissionRequest();

        cropInto(gallery, Uri.fromFile(writeImage("picked.png", 1200, 1600)));
        // The slot's file is named after its position, so slot 6 is written to myphoto6.jpg in the
        // private imageDir.
        File slotFile = new File(app.getDir("imageDir", 0), "myphoto6.jpg");
        // A non-empty file shows the crop was written, and both the slot's photo and the lock
        // state point at it.
        assertTrue(slotFile.length() > 0);
        assertEquals(slotFile.getPath(), settings.getCustomPhoto6());
        LockState selected = settings.getLockState();
        assertEquals(6, selected.getSlot());
        assertEquals(slotFile.getPath(), selected.getPhoto());

        ShadowActivity.IntentForResult setting = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(777, setting.requestCode);
        setPattern(setting, gallery);
        // Slot 6 counts as having its own photo only after the pattern is confirmed.
        assertTrue(settings.hasCustomPhoto6());

        ShadowActivity.IntentForResult pinIntro = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(PinCodeIntroActivity.class.getName(), pinIntro.intent.getComponent().getClassName());
        assertEquals(222, pinIntro.requestCode);
        PinCodeIntroActivity intro = Robolectric.buildActivity(PinCodeIntroActivity.class, pinIntro.intent).setup().get();
        intro.findViewById(R.id.btn_passcode).performClick();
        ShadowActivity.IntentForResult pinRequest = shadowOf(intro).getNextStartedActivityForResult();
        PinCodeActivity pin = Robolectric.buildActivity(PinCodeActivity.class, pinRequest.intent).setup().get();
        // Eight taps on the seven button of the PIN screen.
        for (int i = 0; i < 8; i++) {
            pin.findViewById(R.id.seven_button).performClick();
        }
        // The PIN screen's result reaches the intro as canceled, and the intro's lock-screen
        // button still shows the overlay.
        shadowOf(intro).receiveResult(pinRequest.intent, Activity.RESULT_CANCELED, null);
        intro.findViewById(R.id.btn_lockscreen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LockScreenHelper.lockScreenView);

        // The gallery now shows the photo in slot 6, and a tap on it opens its settings.
        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        grid = again.findViewById(R.id.recycler);
        // The slot now holds a photo, so its title is empty.
        assertEquals("", ((TextView) grid.getLayoutManager().findViewByPosition(6).findViewById(R.id.tvTitle)).getText().toString());
        // Clears the selection so the lock state checked below comes from this tap.
        settings.setSelectedItem(null);
        grid.getLayoutManager().findViewByPosition(6).performClick();
        assertEquals(777, shadowOf(again).getNextStartedActivityForResult().requestCode);
        assertEquals(slotFile.getPath(), settings.getLockState().getPhoto());
    }

    @Test
    public void aPhotoThatCannotBeReadOrCopiedShowsCroppingFailed() throws IOException {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(3).performClick();
        runPermissionRequest();
        // deleted.png is never written, so the cropper cannot read it.
        cropInto(gallery, Uri.fromFile(new File(app.getCacheDir(), "deleted.png")));

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertEquals(null, settings.getCustomPhoto3());

        // A crop that cannot be copied into the slot's file.
        assertTrue(new File(app.getDir("imageDir", 0), "myphoto3.jpg").mkdirs());
        // Clears the earlier toast so the latest toast comes from this second attempt.
        ShadowToast.reset();
        ((RecyclerView) gallery.findViewById(R.id.recycler)).getLayoutManager().findViewByPosition(3).performClick();
        runPermissionRequest();
        cropInto(gallery, Uri.fromFile(writeImage("picked.png", 40, 40)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: "));
        assertEquals(null, settings.getCustomPhoto3());
        // Neither failure sets a lock state.
        assertNull(settings.getLockState());
    }

    @Test
    public void menuPickerPathSavesThePhotoWithTheDefaultBalloonThenLocks() throws IOException {
        // A pattern and a PIN are saved first, so the path can go on to the overlay after the
        // photo is saved.
        settings.setPattern("[\"1.0:1.0\",\"50.0:50.0\"]");
        settings.setPinCode("1234");
        MenuCharacterActivity menu = Robolectric.buildActivity(MenuCharacterActivity.class,
                new Intent(app, MenuCharacterActivity.class)).setup().get();
        menu.findViewById(R.id.btnGallery).performClick();
        runPermissionRequest();

        ShadowActivity.IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
        // The menu's picker is a chooser started with request code 333 after the permission is
        // granted.
        assertEquals(333, picker.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(writeImage("device.png", 300, 500))));

        // The picked image is saved to a non-empty file, with the default balloon width of 52.0
        // and the text color "#ffffff".
        LockState state = settings.getLockState();
        assertTrue(new File(state.getPhotoPath()).length() > 0);
        assertEquals(52.0d, state.getBalloonStyle().getWidthPercent(), 0.0d);
        assertEquals("#ffffff", state.getBalloonStyle().getTextColor());

        ShadowActivity.IntentForResult setting = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(222, setting.requestCode);
        // An OK result from the request with code 222 shows the overlay and finishes the menu.
        shadowOf(menu).receiveResult(setting.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(LockScreenHelper.lockScreenView);
        assertTrue(menu.isFinishing());
    }
}
