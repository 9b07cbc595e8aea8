/*
 * Drives the gallery screen on a fixed 360 by 780 dp screen, covering launch, taps on its nine
 * photo slots, taps on the title, the two photo-change buttons and the overlay-permission dialog.
 * Before each test the tutorial flag is set, and the test writes slot state into the AppSettings
 * singleton before it builds a fresh GalleryActivity. Each test then reads what the gallery did
 * from three places: the activities and services recorded by the application and activity shadows,
 * the views in the grid, and the values left in AppSettings.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.prinetec.phototouchpass_sp.activity.GalleryActivity;
import com.prinetec.phototouchpass_sp.activity.LockSettingActivity;
import com.prinetec.phototouchpass_sp.system.ScreenService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import gallery.SpacingItemDecoration;
import settings.AppSettings;
import settings.LockState;
import tool.video.touch.lock.screen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed screen size lets the grid lay out all nine cells, so findViewByPosition returns a view
 * for every slot from 0 to 8.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class GalleryTest {
    /**
     * The application Robolectric creates for each test; the same object is handed to AppSettings
     * and to the shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each one starts with the tutorial marked as already shown.
     */
    @Before
    public void tutorialDone() {
        AppSettings.getInstance(app).setTutorialShown(true);
    }

    /**
     * Reads the target class of an explicit intent; an implicit intent has no component, so the
     * call throws and the test fails.
     */
    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherShowsNineSlotsAndASampleSlotOpensPatternSettingWithItsSampleOrPhoto() {
        // Slots 0 and 7 get a photo path and are marked used. In the titles array below, those two
        // cells show an empty title. Slots 1 and 2 keep their sample titles, and every other slot
        // shows "My photo".
        AppSettings.getInstance(app).setCustomPhoto0("/photos/myphoto0.jpg");
        AppSettings.getInstance(app).setSlot0Used(true);
        AppSettings.getInstance(app).setCustomPhoto7("/photos/myphoto7.jpg");
        AppSettings.getInstance(app).setSlot7Used(true);
        // Built from the package's launch intent, the gallery starts ScreenService, which is the
        // next service the application shadow recorded.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        assertEquals(ScreenService.class.getName(), startedClass(shadowOf(app).getNextStartedService()));

        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Nine items in three columns make a 3 by 3 grid, spaced by a SpacingItemDecoration at
        // decoration index 0.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getItemDecorationAt(0) instanceof SpacingItemDecoration);
        // Indexed by slot position, so titles[1] is the title of the cell at position 1.
        String[] titles = {"", "Sample 2", "Sample 3", "My photo", "My photo", "My photo", "My photo", "", "My photo"};
        for (int slot = 0; slot < 9; slot++) {
            View cell = grid.getLayoutManager().findViewByPosition(slot);
            assertEquals(titles[slot], ((TextView) cell.findViewById(R.id.tvTitle)).getText().toString());
        }

        // The native ad card shows the stand-in's ad, without the assets it lacks.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.cv_native_ad).getVisibility());
        // The headline is filled in. The icon is GONE and gives up its space, while the price is
        // INVISIBLE and keeps its space in the layout.
        assertEquals("Test ad", ((TextView) gallery.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.GONE, gallery.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.ad_price).getVisibility());

        // Position 1 maps to the character "char2" and the drawable defaultfullphoto02, so
        // positions count from zero and the names count from one. The tap stores that lock state
        // before it opens the pattern setting with request code 777.
        grid.getLayoutManager().findViewByPosition(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(LockSettingActivity.class.getName(), startedClass(started.intent));
        assertEquals(777, started.requestCode);
        LockState selected = AppSettings.getInstance(app).getLockState();
        assertEquals("char2", selected.getCharacterName());
        assertEquals(R.drawable.defaultfullphoto02, selected.getFullPhotoResId());

        // A slot with its own photo opens the same setting, and the stored lock state carries the
        // custom path instead of a sample.
        grid.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(777, shadowOf(gallery).getNextStartedActivityForResult().requestCode);
        assertEquals("/photos/myphoto0.jpg", AppSettings.getInstance(app).getLockState().getPhoto());
    }

    @Test
    public void emptySlotOrChangeModeAsksForStoragePermission() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Drops the activities started during setup, so the next one read comes from the tap.
        shadowOf(app).clearNextStartedActivities();

        // Slot 4 is empty, and a tap on it asks for storage permission through
        // TedPermissionActivity.
        grid.getLayoutManager().findViewByPosition(4).performClick();
        assertEquals(TedPermissionActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));

        // After btnChangePhoto, a tap on slot 0 also asks for permission instead of opening the
        // pattern setting.
        gallery.findViewById(R.id.btnChangePhoto).performClick();
        grid.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(TedPermissionActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));

        // A click on btnPhotoChange makes the same tap on slot 0 open LockSettingActivity again.
        gallery.findViewById(R.id.btnPhotoChange).performClick();
        grid.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(LockSettingActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void thirdTitleTapTogglesDeveloperModeWhichUnlocksEverySlot() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        AppSettings settings = AppSettings.getInstance(app);
        settings.setPhotoLocked4(true);
        View title = gallery.findViewById(R.id.gallTextTitle);

        // While developer mode is off, a click on ivCenter11 leaves photo 4 locked.
        gallery.findViewById(R.id.ivCenter11).performClick();
        assertTrue(settings.isPhotoLocked4());

        // Two taps leave the mode off and the third turns it on, so every third tap on the title
        // toggles it.
        title.performClick();
        title.performClick();
        assertFalse(settings.isDeveloperMode());
        title.performClick();
        assertTrue(settings.isDeveloperMode());

        // The same click that did nothing before clears the lock on photo 4 once developer mode is
        // on.
        gallery.findViewById(R.id.ivCenter11).performClick();
        assertFalse(settings.isPhotoLocked4());

        // Three more taps, six in all, turn the mode off again.
        for (int i = 0; i < 3; i++) {
            title.performClick();
        }
        assertFalse(settings.isDeveloperMode());
    }

    @Test
    public void overlayDialogOpensTheOverlaySettingsThenThePermissionCheckRuns() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Drops the activities started during setup, so only those started after the dialog button
        // are read.
        shadowOf(app).clearNextStartedActivities();
        // Setup shows the overlay dialog, so it is the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main looper, so the settings screen has
        // been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The data URI is "package:" followed by the package name, which points the settings
        // screen at this app.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(4343, settings.requestCode);

        // Even a canceled result from the overlay settings leads on to the storage permission
        // request.
        shadowOf(gallery).receiveResult(settings.intent, GalleryActivity.RESULT_CANCELED, null);
        assertEquals(TedPermissionActivity.class.getName(), startedClass(shadowOf(app).getNextStartedActivity()));
    }
}
