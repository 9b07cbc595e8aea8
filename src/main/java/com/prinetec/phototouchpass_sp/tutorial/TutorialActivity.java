/*
 * Shows a ten-page swipeable introduction and then hands over to GalleryActivity. The activity
 * reads the display metrics, records through AppSettings that the tutorial was shown, and attaches
 * a state-saving fragment pager adapter to its ViewPager. The adapter builds one IntroFragment per
 * page and gives only the last page a finish listener, which opens the gallery and closes this
 * activity. Each fragment reads its page number from its arguments, inflates that page's layout
 * and, depending on the device language, overrides text sizes in pixels converted from dp. It also
 * sets gravity on devices below API 17 and colours parts of one string on page 7. The skip image
 * on the first page and the blinking OK button on the last page both lead out to the gallery.
 */
package com.prinetec.phototouchpass_sp.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinetec.phototouchpass_sp.activity.GalleryActivity;

import java.util.Locale;

import settings.AppSettings;
import tool.video.touch.lock.screen.R;

/**
 * Hosts the pager. The density values read in onCreate are kept in fields of the activity so that
 * the inner adapter class can hand them to the page factories each time it builds a page.
 */
public class TutorialActivity extends AppCompatActivity {
    private ViewPager viewPager;
    /**
     * Screen density in dots per inch as reported by the display, for example 320 on an xhdpi
     * screen or 480 on an xxhdpi screen.
     */
    public int densityDpi;
    /**
     * Scale factor equal to densityDpi divided by 160: 320 dpi gives 2.0 and 480 dpi gives 3.0,
     * the same factor applyDimension uses when dpToPx turns dp into pixels.
     */
    public float density;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the ViewPager with id vpIntro that is looked up below.
        // setContentView has to run before findViewById, or the lookup finds nothing and
        // setAdapter fails on a null reference.
        setContentView(R.layout.activity_tutorial);

        // Fills a fresh DisplayMetrics from the default display. This happens before the adapter
        // is created because getItem passes both values to every page factory, and the adapter may
        // start building pages as soon as it is attached.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        densityDpi = displayMetrics.densityDpi;
        density = displayMetrics.density;

        viewPager = (ViewPager) findViewById(R.id.vpIntro);
        // The adapter gets the support FragmentManager, which owns the page fragments and their
        // saved state, and this activity as its Context. The same activity reference is later used
        // to start GalleryActivity and is cast back to Activity to be finished.
        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager(), this));
        // Opens on the first page. Page indices run from 0 to 9, matching getCount and the switch
        // in onCreateView.
        viewPager.setCurrentItem(0);
        // setTutorialShown(true) is called on every creation of this activity, before any page has
        // been looked at. It does not depend on whether the user later reaches the last page or
        // presses skip.
        AppSettings.getInstance(this).setTutorialShown(true);
    }

    /**
     * FragmentStatePagerAdapter discards the fragments of pages far from the current one and keeps
     * only their saved state. A page can therefore come back as a fragment the framework rebuilt
     * from that state, which never passes through getItem; instantiateItem below handles that case
     * for the last page.
     */
    private class IntroPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Always the hosting TutorialActivity here, as passed from onCreate. The finish listener
         * relies on it being an Activity, because it casts the field to Activity before calling
         * finish.
         */
        private Context context;


        public IntroPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            // Kept in the adapter so that every listener created in getItem, including those
            // created again from instantiateItem, can start the gallery and finish the activity
            // through it.
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count of ten must agree with the cases 0 to 9 in onCreateView and with the index
            // 9 tested in getItem and instantiateItem. If the count is raised without adding a
            // case, the extra pages fall through to the page-one layout returned after the switch.
            return 10;
        }

        @Override
        public Fragment getItem(int position) {
            // Only index 9 gets a listener, because only the case 9 layout wires a button to one.
            // Every other page is built by the three-argument factory and keeps a null listener.
            if(position == 9)
                return IntroFragment.newInstance(position, densityDpi, density, new IntroFragment.OnFinishListener() {

                    // Runs when the OK button on the last page is tapped. It opens the gallery
                    // with an explicit Intent and then finishes this activity, so the tutorial is
                    // not left beneath the gallery.
                    @Override
                    public void onFinish() {
                        Log.d("zz", "touch");
                        // context is the adapter's field, read when the listener runs. A listener
                        // built from instantiateItem after the activity was recreated therefore
                        // points at the new activity instance and its new adapter.
                        Intent intent = new Intent(context, GalleryActivity.class);
                        // startActivity is called on an Activity context, so the Intent needs no
                        // new-task flag.
                        context.startActivity(intent);

                        ((Activity) context).finish();
                    }
                });
            else
                return IntroFragment.newInstance(position, densityDpi, density);
        }

        /**
         * A page restored from saved state, after a rotation for example, is not built by getItem,
         * so the last page takes the listener of a freshly built one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super either returns a fragment that the framework rebuilt from saved state or
            // obtains one from getItem. In both cases the fragment is an IntroFragment, because
            // getItem only ever returns IntroFragments, so the casts below hold.
            Object fragment = super.instantiateItem(container, position);
            // When the fragment is fresh, this replaces its listener with an equivalent one.
            // getItem(9) builds a second IntroFragment that is never added to the FragmentManager;
            // it serves only to supply its listener, which this enclosing class can read even
            // though the field is private.
            if (position == 9)
                ((IntroFragment) fragment).setListener(((IntroFragment) getItem(position)).listener);
            return fragment;
        }

    }

    /**
     * Declared static so the framework can recreate it through its public no-argument constructor.
     * The page number travels in the arguments Bundle under the key "index", and the arguments
     * survive that recreation.
     */
    public static class IntroFragment extends Fragment {
        private static float density;
        private static int densityDpi;


        /**
         * The single callback the last page fires when its OK button is tapped. The adapter
         * supplies the only implementation shown.
         */
        public interface OnFinishListener{
            public void onFinish();
        }

        /**
         * Held only in this field and never put into the Bundle. The pager adapter sets it again
         * on a last page rebuilt from its arguments.
         */
        private OnFinishListener listener;

        /**
         * applyDimension multiplies dp by the density of the current resources, and the int cast
         * truncates the result. With density 2.0, 18 dp gives 36 px; with density 2.625, 13 dp
         * gives 34.125 and then 34 px. Callers pass the result to setTextSize with
         * COMPLEX_UNIT_PX, so these sizes are fixed pixels and are not scaled by the user's
         * font-size setting the way sp sizes would be.
         */
        private int dpToPx(Context context, int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        /**
         * Called by the four-argument factory and by the adapter when it restores the last page.
         * Passing null leaves the OK button with no effect, because the click handler checks for
         * null.
         */
        public void setListener(OnFinishListener listener) {
            this.listener = listener;
        }

        /**
         * Builds a page without a finish listener. position is a boxed Integer, so passing null
         * would throw a NullPointerException when it is unboxed for putInt.
         */
        public static Fragment newInstance(Integer position, int densityDpi, float density) {

            Fragment fragment = new IntroFragment();

                    Bundle args = new Bundle();

            IntroFragment.densityDpi = densityDpi;
            IntroFragment.density = density;
            // "index" is the key onCreateView reads to choose the page. Both factories must use
            // the same key, or getInt falls back to 0 and the first page is shown instead.
            args.putInt("index", position);
            // Arguments must be set before the fragment is added to a FragmentManager. They are
            // saved and restored with the fragment, unlike the listener field.
            fragment.setArguments(args);
            return fragment;
        }
        /**
         * Factory for the last page. It uses the same arguments as the other factory and adds a
         * listener, which is held only in the field.
         */
        public static Fragment newInstance(Integer position, int densityDpi, float density, OnFinishListener listener) {

            IntroFragment fragment = new IntroFragment();

            Bundle args = new Bundle();
            args.putInt("index", position);
            // The Bundle holds only the page number. The listener cannot travel this way, which is
            // why the adapter sets it again after a restore.
            fragment.setArguments(args);

            // A null listener is simply not stored, so the field stays null and taps on the OK
            // button do nothing.
            if(listener != null)
                fragment.setListener(listener);
            return fragment;
        }

        /**
         * Chooses the page from the "index" argument, inflates that page's layout and adjusts it
         * for the device language before returning it to the pager. Each case returns its own
         * view, so no case falls into the next.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // The language is taken from the current resource configuration, so it follows the
            // locale the app is running under when the view is created. getLanguage gives a
            // lowercase code such as "ko", "en" or "in"; "in" is the code Java's Locale reports
            // for Indonesian.
            Locale systemLocale = getContext().getResources().getConfiguration().locale;
            // Most tests below compare this code for an exact match. A language that matches none
            // of a page's branches keeps the sizes and colours defined in that page's layout.
            String strLanguage = systemLocale.getLanguage();


            // getInt returns 0 when the key is absent, which would show the first page.
            // getArguments is expected to be non-null, and that holds for fragments made by either
            // factory, including ones the framework rebuilds.
            switch(getArguments().getInt("index")) {
                case 0: {
                    // Layout numbers run one above the page index, so page 0 uses
                    // activity_intro01. attachToRoot is false in every case because the
                    // FragmentManager adds the returned view to the pager's container itself.
                    View view = inflater.inflate(R.layout.activity_intro01, container, false);

                    if(strLanguage.equals("ko")) {

                    }
                    else if(strLanguage.equals("zh")) {

                    }
                    else if(strLanguage.equals("en")) {

                    }
                    else if(strLanguage.equals("ja")) {

                    }
                    else if(strLanguage.equals("vi")) {

                    }
                    else if(strLanguage.equals("in")) {

                    }
                    else if(strLanguage.equals("es")) {

                    }
                    else if(strLanguage.equals("bn")) {

                    }
                    else if(strLanguage.equals("hi")) {

                    }

                    // The skip image leaves the tutorial from the first page without going through
                    // the finish listener, so it works even though this page never has one.
                    View imageView = view.findViewById(R.id.image_skip);
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // While the view is on screen the fragment is attached, so getContext
                            // returns the hosting activity and the explicit Intent resolves to
                            // GalleryActivity.
                            Intent intent = new Intent(getContext(), GalleryActivity.class);
                            startActivity(intent);
                            // Finishing the host after starting the gallery has the same result as
                            // the last page's listener: the tutorial activity closes and the
                            // gallery remains.
                            IntroFragment.this.getActivity().finish();
                        }
                    });

                    return view;
                }
                case 1: {
                    // Page 1 (activity_intro02) has five text views, text01 to text05, and only
                    // some languages resize them.
                    View view = inflater.inflate(R.layout.activity_intro02, container, false);

                    // JELLY_BEAN_MR1 is API 17. On older devices, four of the five text views get
                    // centre gravity set here; text05 keeps the gravity from the layout. On API 17
                    // and above, the layout's own gravity stays unchanged.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial02_text01);
                        text1.setGravity(Gravity.CENTER);
                        TextView text2 = (TextView) view.findViewById(R.id.tutorial02_text02);
                        text2.setGravity(Gravity.CENTER);
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial02_text03);
                        text3.setGravity(Gravity.CENTER);
                        TextView text4 = (TextView) view.findViewById(R.id.tutorial02_text04);
                        text4.setGravity(Gravity.CENTER);
                    }
                    if(strLanguage.equals("ko")) {
                        // Korean sets text01 to 18 dp and text02 to text05 to 10 dp. On a density
                        // 2.0 screen that is 36 px for the heading and 20 px for each of the four
                        // lines below it.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial02_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial02_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial02_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial02_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial02_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                    } else if(strLanguage.equals("hi")) {
                        // Hindi changes only the heading line, text01, to 18 dp; the other four
                        // keep their layout sizes.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial02_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                    } else if(strLanguage.equals("zh")) {
                        // Chinese has the same shape as Korean, with the four lower lines at 10
                        // dp, but a heading 2 dp larger at 20 dp (30 px at density 1.5).
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial02_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial02_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial02_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial02_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial02_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));

                    } else if(strLanguage.equals("in")) {
                        // The "in" branch and the Bengali branch below match Hindi: only text01
                        // changes, to 18 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial02_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                    } else if(strLanguage.equals("bn")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial02_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                    }


                    // Languages not matched above, including en, ja, vi and es, reach this point
                    // with every size on the page as the layout defines it.
                    return view;
                }
                case 2: {
                    // Page 2 (activity_intro03) resizes up to four text views, text01 to text04,
                    // with a different combination for each language.
                    View view = inflater.inflate(R.layout.activity_intro03, container, false);

                    // Below API 17, text01 is aligned right and text03 and text04 are centred;
                    // text02 is never given gravity in code.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setGravity(Gravity.RIGHT);
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setGravity(Gravity.CENTER);
                        TextView text4 = (TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setGravity(Gravity.CENTER);
                    }
                    if(strLanguage.equals("ko")) {
                        // Korean shrinks only the two lower lines, text03 and text04, both to 12
                        // dp, which is 24 px at density 2.0.
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));

                    } else if(strLanguage.equals("ja")) {
                        // Japanese sets a 33 dp heading, 20 dp for text02 and 12 dp for text03;
                        // text04 keeps its layout size.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 33));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));

                    } else if(strLanguage.equals("en")) {
                        // English uses the largest heading on this page, 38 dp, which it shares
                        // only with the "in" branch; at density 3.0 that is 114 px. text04 is not
                        // touched.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 38));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 26));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));

                    } else if(strLanguage.equals("vi")) {
                        // Vietnamese leaves text01 alone and sets text02 to text04 to 24, 11 and
                        // 10 dp.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));

                    } else if(strLanguage.equals("es")) {
                        // Spanish follows the Vietnamese pattern except for text03, which gets 12
                        // dp instead of 11.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));

                    } else if(strLanguage.equals("zh")) {
                        // Chinese, Bengali and "in" each set all four views. Chinese is the one
                        // that gives text03 and text04 the same size, 14 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 31));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 26));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi skips text02 and sets text01, text03 and text04 to 28, 11 and 12
                        // dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 28));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));

                    } else if(strLanguage.equals("bn")) {
                        // Bengali sets 26, 24, 13 and 11 dp on text01 to text04; at density 2.0
                        // that is 52, 48, 26 and 22 px.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 26));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));

                    } else if(strLanguage.equals("in")) {
                        // The "in" branch matches English on text01 at 38 dp, but sets text02 to
                        // 24 dp where English sets 26, and also sets text04, which English leaves
                        // alone.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial03_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 38));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial03_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial03_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial03_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                    }

                    return view;
                }
                case 3: {
                    // Page 3 (activity_intro04) uses the same scheme: four text views, resized per
                    // language.
                    View view = inflater.inflate(R.layout.activity_intro04, container, false);

                    // Below API 17, text01 is aligned right and text03 is centred; text02 and
                    // text04 keep the layout's gravity.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setGravity(Gravity.RIGHT);
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial04_text03);
                        text3.setGravity(Gravity.CENTER);
                    }
                    if(strLanguage.equals("ko")) {
                        // Korean sets text02 to 22 dp and text04 to 17 dp, the largest text04 on
                        // this page.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 17));

                    } else if(strLanguage.equals("ja")) {
                        // Japanese sets text01 to 33 dp and text02 to 20 dp, the same heading
                        // sizes Japanese gets on page 2.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 33));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));

                    } else if(strLanguage.equals("en")) {
                        // English sets text01, text02 and text04 to 38, 21 and 14 dp; text03 keeps
                        // its layout size.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 38));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 21));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("vi")) {
                        // Vietnamese and Spanish share 30 dp and 22 dp for the first two lines and
                        // 16 dp for text04. Spanish also sets text03 to 12 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 30));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.equals("es")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 30));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial04_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.equals("zh")) {
                        // Chinese sets 31, 24 and 16 dp. At density 1.5, the 31 dp heading is
                        // 46.5, which the cast in dpToPx truncates to 46 px.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 31));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi leaves both heading lines at their layout size and changes only
                        // text03 and text04, to 13 and 14 dp.
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial04_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("bn")) {
                        // Bengali sets text01, text02 and text04 to 24, 22 and 16 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.endsWith("in")) {
                        // The last branch on this page sets all four views: 38, 24, 13 and 16 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial04_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 38));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial04_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial04_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial04_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    }

                    return view;
                }
                case 4: {
                    // Page 4 (activity_intro05) has the same four text ids pattern as page 3, with
                    // its own sizes.
                    View view = inflater.inflate(R.layout.activity_intro05, container, false);

                    // Below API 17, text01 is aligned right and text03 is centred, as on page 3.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setGravity(Gravity.RIGHT);
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setGravity(Gravity.CENTER);
                    }
                    if(strLanguage.endsWith("ko")) {
                        // Korean sets text02, text03 and text04 to 22, 13 and 17 dp; text01 keeps
                        // its layout size.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 17));

                    } else if(strLanguage.equals("ja")) {
                        // Japanese sets a 33 dp heading, 12 dp for text03 and 14 dp for text04.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 33));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("en")) {
                        // English sets all four views to 38, 19, 10 and 14 dp; at density 2.0 that
                        // is 76, 38, 20 and 28 px.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 38));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 19));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("vi")) {
                        // Vietnamese sets 30, 22, 11 and 16 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 30));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.equals("es")) {
                        // Spanish sets 28, 22, 14 and 15 dp. It is the only branch on this page
                        // that gives text03 more than 13 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 28));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));

                    } else if(strLanguage.equals("zh")) {
                        // Chinese sets 31, 24, 13 and 16 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 31));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi changes only text03, to 10 dp, and text04, to 14 dp.
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("bn")) {
                        // Bengali sets text02, text03 and text04 to 22, 12 and 16 dp; its heading
                        // stays as the layout defines it.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    } else if(strLanguage.endsWith("in")) {
                        // The last branch on this page sets all four views: 38, 24, 12 and 16 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial05_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 38));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial05_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial05_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial05_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));

                    }
                    return view;
                }
                case 5: {
                    // Page 5 (activity_intro06) has no gravity step and resizes text only for vi,
                    // es, hi, bn and in.
                    View view = inflater.inflate(R.layout.activity_intro06, container, false);
                    // Vietnamese changes only text02, to 15 dp; every other branch on this page
                    // changes only text01.
                    if(strLanguage.equals("vi")) {
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial06_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));

                    } else if(strLanguage.equals("es")) {
                        // Spanish, Bengali and "in" set text01 to 24 dp, and Hindi sets it to 22
                        // dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial06_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));

                    } else if(strLanguage.equals("hi")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial06_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));

                    } else if(strLanguage.equals("bn")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial06_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));

                    } else if(strLanguage.equals("in")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial06_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));

                    }

                    return view;
                }
                case 6: {
                    // Page 6 (activity_intro07) also has no gravity step; ko, ja, en and zh keep
                    // the layout sizes here.
                    View view = inflater.inflate(R.layout.activity_intro07, container, false);
                    // Vietnamese and Bengali both use 20 dp for text01 and 15 dp for text02.
                    if(strLanguage.equals("vi")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial07_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial07_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));

                    } else if(strLanguage.equals("es")) {
                        // Spanish sets text01 to 22 dp and text02 to 14 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial07_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial07_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi sets only text01, to 23 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial07_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 23));

                    } else if(strLanguage.equals("bn")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial07_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial07_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));

                    } else if(strLanguage.equals("in")) {
                        // The "in" branch sets text01 to 24 dp and text02 to 14 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial07_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 24));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial07_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    }

                    return view;
                }
                case 7: {
                    // Page 7 (activity_intro08) first sets sizes, then rebuilds text05 with
                    // coloured spans for nine languages. The two steps do not interfere, because
                    // text size is a property of the view and is kept when setText later replaces
                    // the text.
                    View view = inflater.inflate(R.layout.activity_intro08, container, false);
                    // Below API 17, text02 and text03 are centred.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text2 = (TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setGravity(Gravity.CENTER);
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setGravity(Gravity.CENTER);
                    }
                    if(strLanguage.equals("ko")) {
                        // Korean sets a 22 dp heading on text01, 12 dp for text02 and text03, and
                        // 15 dp for text04 to text06.
                        TextView title =(TextView) view.findViewById(R.id.tutorial08_text01);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 22));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));

                    } else if(strLanguage.equals("ja")) {
                        // Japanese sets a 19 dp heading, 12 and 11 dp for text02 and text03, and
                        // 14 dp for the last three.
                        TextView title =(TextView) view.findViewById(R.id.tutorial08_text01);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 19));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("en")) {
                        // English sets an 18 dp heading, 9 and 10 dp for text02 and text03, and 13
                        // dp for the last three. At density 1.5, 9 dp is 13.5, which is stored as
                        // 13 px.
                        TextView title =(TextView) view.findViewById(R.id.tutorial08_text01);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 9));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    } else if(strLanguage.equals("vi")) {
                        // Vietnamese sets 20 dp for the heading, 10 and 11 dp for the next two,
                        // and 14 dp for the last three.
                        TextView title =(TextView) view.findViewById(R.id.tutorial08_text01);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("es")) {
                        // Spanish leaves the heading at its layout size, with 10 dp for text02 and
                        // text03 and 12 dp for the rest.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));

                    } else if(strLanguage.equals("zh")) {
                        // Chinese sets a 21 dp heading, then 12 and 11 dp, and 14 dp for the last
                        // three.
                        TextView title =(TextView) view.findViewById(R.id.tutorial08_text01);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 21));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 12));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi sets 18 dp for the heading, 11 dp for text02 and text03, and 13 dp
                        // for the last three.
                        TextView title =(TextView) view.findViewById(R.id.tutorial08_text01);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 11));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    } else if(strLanguage.equals("bn")) {
                        // Bengali leaves the heading alone. Its text05 at 13 dp sits between
                        // text04 and text06, both at 14 dp.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("in")) {
                        // The "in" branch uses the same values as English for text02 to text06 and
                        // does not change the heading.
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial08_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 9));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial08_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 10));
                        TextView text4 =(TextView) view.findViewById(R.id.tutorial08_text04);
                        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text5 =(TextView) view.findViewById(R.id.tutorial08_text05);
                        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text6 =(TextView) view.findViewById(R.id.tutorial08_text06);
                        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    }

                    // The span offsets are UTF-16 positions in this language's translation of
                    // tutorial08_text05, so they must be updated whenever that string changes. An
                    // end offset beyond the string's length makes setSpan throw
                    // IndexOutOfBoundsException. Korean and Japanese share one set of offsets, so
                    // both translations need the marked characters at the same positions.
                    if(strLanguage.equals("ko") || strLanguage.equals("ja")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        // The builder starts from the resource string itself, so the offsets count
                        // from the first character of the translation. The text the layout gave
                        // text05 is replaced by setText below.
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // The pattern is a one-character blue or red mark, one uncoloured
                        // character, a two-character gray run, and one more uncoloured character,
                        // repeating every five positions from 4. Ends are exclusive: blue covers
                        // 4, gray covers 6 and 7, blue covers 9, gray 11 and 12, red 14, and so on
                        // up to blue at 34.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 24, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 26, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 29, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 31, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // This makes thirteen spans in all: five blue, two red and six gray.
                        // Characters outside them keep the TextView's normal text colour.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 34, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        // The view receives the builder as Spanned text, so the colours show;
                        // later changes to word would not be needed since it is not touched again.
                        text.setText(word);

                    }
                    else if(strLanguage.equals("en")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // English keeps the same blue, gray, red order, but each red mark covers
                        // three characters (20 to 22 and 27 to 29), so the five-position rhythm
                        // stretches to seven around them. The first blue is at 10 and the last
                        // span ends at 45.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 15, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 17, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 20, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 27, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 31, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 34, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 36, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 39, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 41, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 44, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(word);

                    }
                    else if(strLanguage.equals("vi")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // Vietnamese starts with blue at 8, has three-character red runs at 18 to
                        // 20 and 25 to 27, and places the last blue at 42.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 13, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 18, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 25, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 29, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 32, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 34, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 37, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 39, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 42, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(word);

                    }
                    else if(strLanguage.equals("hi")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // Hindi uses five-character red runs, 19 to 23 and 28 to 32, which pushes
                        // the final blue to 47. The string must be at least 48 characters long.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 19, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 25, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 28, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 34, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 37, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 39, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 42, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 44, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 47, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(word);

                    }
                    else if(strLanguage.equals("es")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // Spanish starts with blue at 14 and uses four-character red runs at 24 to
                        // 27 and 32 to 35. The last span ends at 51, so the translation needs at
                        // least 51 characters.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 19, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 24, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 29, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 32, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 37, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 40, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 42, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 45, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 47, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 50, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(word);

                    }
                    else if(strLanguage.equals("zh")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // Chinese starts at 5, with two-character red runs at 15 and 16 and at 21
                        // and 22; its last span ends at 38.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 10, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 12, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 21, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 27, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 29, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 32, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 34, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 37, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(word);

                    }
                    else if(strLanguage.equals("bn")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // Bengali has three-character red runs at 19 to 21 and 26 to 28, and its
                        // last blue span ends at 44.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 19, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 23, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 26, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 30, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 33, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 35, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 38, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 40, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 43, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        text.setText(word);

                    }
                    else if(strLanguage.equals("in")) {
                        TextView text = (TextView) view.findViewById(R.id.tutorial08_text05);
                        SpannableStringBuilder word =new SpannableStringBuilder(getString(R.string.tutorial08_text05));
                        // The "in" branch has four-character red runs at 19 to 22 and 27 to 30,
                        // and its last span ends at 46.
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 11, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 16, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 19, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 24, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.RED), 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 32, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 35, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 37, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 40, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.GRAY), 42, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        word.setSpan(new ForegroundColorSpan(Color.BLUE), 45, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        text.setText(word);

                    }

                    // Languages other than the nine matched above keep text05 as the layout sets
                    // it, uncoloured, with only the sizes from the first chain applied.
                    return view;
                }
                case 8:
                {
                    // Page 8 (activity_intro09) has three text views, text01 to text03.
                    View view = inflater.inflate(R.layout.activity_intro09, container, false);

                    // Below API 17, only text01 is centred.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial09_text01);
                        text1.setGravity(Gravity.CENTER);
                    }
                    if(strLanguage.equals("ko") || strLanguage.equals("ja") || strLanguage.equals("zh")) {
                        // Korean, Japanese and Chinese share one branch, which sets text02 and
                        // text03 to 15 dp and leaves the heading alone.
                        TextView text2 = (TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial09_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));

                    } else if(strLanguage.equals("en")) {

                        TextView text2 = (TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 21));

                        text2 = (TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial09_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    } else if(strLanguage.equals("vi")) {
                        // Vietnamese sets an 18 dp heading and 13 dp for the two lines below it.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial09_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        TextView text2 = (TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text3 = (TextView) view.findViewById(R.id.tutorial09_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi sets all three views to 14 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial09_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial09_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("es")) {
                        // Spanish changes only the heading, to 17 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial09_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 17));

                    } else if(strLanguage.equals("bn")) {
                        // Bengali sets a 16 dp heading and 13 dp for the other two; the "in"
                        // branch below uses 15 and 13 dp.
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial09_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial09_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    } else if(strLanguage.equals("in")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial09_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));
                        TextView text2 =(TextView) view.findViewById(R.id.tutorial09_text02);
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));
                        TextView text3 =(TextView) view.findViewById(R.id.tutorial09_text03);
                        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 13));

                    }
                    return view;
                }
                case 9:
                {
                    // The last page (activity_intro10) has a blinking OK button that calls the
                    // finish listener, if one is set, when tapped.
                    View view = inflater.inflate(R.layout.activity_intro10, container, false);

                    // Fades btn_ok from fully transparent to opaque over 50 ms, after the start
                    // offset set below. With reverse repeats it then returns to transparent, so
                    // one full blink takes 100 ms.
                    Animation alpha = new AlphaAnimation(0.0f, 1.0f);
                    alpha.setDuration(50);
                    alpha.setStartOffset(20); // Delay of 20 ms before beginning fade
                    // REVERSE plays each repeat in the opposite direction, so alpha goes 0 to 1,
                    // then 1 to 0, then 0 to 1, and so on, without jumping back to transparent
                    // between cycles.
                    alpha.setRepeatMode(Animation.REVERSE);
                    alpha.setRepeatCount(Animation.INFINITE);
                    // The animation belongs to the button view only; it changes how the button is
                    // drawn, not its click handler set further down.
                    view.findViewById(R.id.btn_ok).startAnimation(alpha);

                    // Below API 17, text02 is centred.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                        TextView text2 = (TextView) view.findViewById(R.id.tutorial10_text02);
                        text2.setGravity(Gravity.CENTER);
                    }
                    // Korean and Chinese set text01 to 20 dp; text03 keeps its layout size.
                    if(strLanguage.equals("ko") || strLanguage.equals("zh")) {
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 20));

                    } else if(strLanguage.equals("en")) {
                        // The variable text1 is reused for text03. en, ja, vi, in, es and bn all
                        // set text03 to 14 dp and differ only in text01: 18, 19, 18, 16, 17 and 18
                        // dp.
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("ja")) {
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 19));
                        text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("vi")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("in")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 16));
                        text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("es")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 17));
                        text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("bn")) {
                        TextView text1 =(TextView) view.findViewById(R.id.tutorial10_text01);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 18));
                        text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 14));

                    } else if(strLanguage.equals("hi")) {
                        // Hindi changes only text03, to 15 dp, the one text03 size on this page
                        // that is not 14 dp.
                        TextView text1 = (TextView) view.findViewById(R.id.tutorial10_text03);
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(getContext(), 15));
                    }
                    // The click handler reads the listener field at tap time, not when the view is
                    // created, so a listener the adapter's instantiateItem sets after the view
                    // exists still takes effect.
                    view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fragment the framework rebuilt has a null listener until
                            // instantiateItem sets it. The check makes a tap during that time do
                            // nothing instead of throwing.
                            if(listener != null)
                                listener.onFinish();
                        }
                    });

                    return view;
                }
            }

            // Reached only for an index outside 0 to 9, which getCount never produces. It shows
            // the first page's layout without the skip handler that case 0 attaches.
            return inflater.inflate(R.layout.activity_intro01, container, false);
        }

    }

}
