/*
 * Checks the launcher entry point. The package's launch intent must name GalleryActivity, and on a
 * fresh app state that activity starts TutorialActivity and finishes itself.
 */
package tool.video.touch.lock.screen;

import android.app.Application;
import android.content.Intent;

import com.prinetec.phototouchpass_sp.activity.GalleryActivity;
import com.prinetec.phototouchpass_sp.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshStartOfTheLauncherOpensTheTutorial() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric resolves this intent from the manifest's launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GalleryActivity.class.getName(), launch.getComponent().getClassName());

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, launch).setup().get();

        assertEquals(TutorialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gallery.isFinishing());
    }
}
