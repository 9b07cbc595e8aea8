/*
 * Covers the first-run path in which GalleryActivity, on a fresh app state, starts
 * TutorialActivity. Each started activity is captured as the application's next started intent and
 * then built by the test. Skip on the first page, or OK on the last page, opens the gallery and
 * finishes the tutorial. Afterwards AppSettings records the tutorial as done, so the gallery
 * stays. The tests also build every page in several languages and check that IntroActivity marks
 * the intro as shown.
 */
package com.prinetec.phototouchpass_sp;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prinetec.phototouchpass_sp.activity.GalleryActivity;
import com.prinetec.phototouchpass_sp.activity.IntroActivity;
import com.prinetec.phototouchpass_sp.tutorial.CustomTextView;
import com.prinetec.phototouchpass_sp.tutorial.TutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import settings.AppSettings;
import tool.video.touch.lock.screen.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private TutorialActivity startTutorialFromLauncher() {
        Robolectric.buildActivity(GalleryActivity.class).setup();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        // Fails at once if the gallery started anything other than the tutorial.
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        return Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
    }

    private static void showPage(TutorialActivity tutorial, int page) {
        ((ViewPager) tutorial.findViewById(R.id.vpIntro)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skipOnTheFirstPageAndOkOnTheLastOpenTheGallery() {
        TutorialActivity tutorial = startTutorialFromLauncher();
        ViewPager pager = tutorial.findViewById(R.id.vpIntro);
        // There are ten pages, indexed 0 to 9, so page 9 is the last one where OK is shown.
        assertEquals(10, pager.getAdapter().getCount());
        assertTrue(tutorial.findViewById(R.id.tutorial02_text01) instanceof CustomTextView);

        tutorial.findViewById(R.id.image_skip).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        showPage(tutorial, 9);
        tutorial.findViewById(R.id.btn_ok).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        // A rotation rebuilds the last page from its saved state.
        ActivityController<TutorialActivity> rotated = Robolectric.buildActivity(TutorialActivity.class).setup();
        showPage(rotated.get(), 9);
        // recreate() destroys and rebuilds the activity with its saved state; the idle lets the
        // pager restore page 9 before OK is clicked.
        tutorial = rotated.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        tutorial.findViewById(R.id.btn_ok).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());

        // The tutorial was shown: the next start stays on the gallery.
        assertTrue(AppSettings.getInstance(app).isTutorialDone());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(!gallery.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next == null || !TutorialActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void everyPageBuildsInEachLanguageTheCodeNames() {
        // These are Robolectric resource qualifiers; "in" is Android's older code for Indonesian.
        // setQualifiers applies only to activities built after the call.
        for (String language : new String[]{"en-rUS", "ko", "zh", "ja", "vi", "in", "es", "bn", "hi", "fr"}) {
            RuntimeEnvironment.setQualifiers(language);
            TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
            // Showing every page makes each page's layout and texts load in that language, so a
            // bad resource throws here.
            for (int page = 0; page < 10; page++) {
                showPage(tutorial, page);
            }
            showPage(tutorial, 7);
            CharSequence text = ((TextView) tutorial.findViewById(R.id.tutorial08_text05)).getText();
            // Text that is not Spanned counts as 0 spans; every language but "fr" must yield 13
            // coloured spans, and the language is the assert message, so a failure names it.
            int spans = text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length : 0;
            assertEquals(language, language.equals("fr") ? 0 : 13, spans);
        }
    }

    @Test
    public void introActivityOpensByIntentAndMarksTheIntroShown() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent(app, IntroActivity.class)).setup().get();
        assertTrue(AppSettings.getInstance(app).isTutorialDone());
        // Opening the intro starts no other activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        ViewPager pager = intro.findViewById(R.id.vpIntro);
        int before = pager.getCurrentItem();
        intro.findViewById(R.id.btnArrow).performClick();
        // The arrow advances one page, capped at the last index: with the first page shown and 5
        // pages it lands on page 1, and with an empty adapter max(0, -1) keeps it at 0.
        assertEquals(Math.min(before + 1, Math.max(0, pager.getAdapter().getCount() - 1)), pager.getCurrentItem());
    }
}
