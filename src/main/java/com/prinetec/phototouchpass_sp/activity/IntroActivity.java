/*
 * Shows a swipeable intro pager with an arrow button that steps forward one page, and records that
 * the intro has been shown. onCreate inflates the layout and binds the pager and arrow before
 * setupPager runs, because setupPager attaches the adapter and both listeners to those fields.
 */
package com.prinetec.phototouchpass_sp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.lockscreen.PhotoPagerAdapter;

import settings.AppSettings;

import tool.video.touch.lock.screen.R;

public class IntroActivity extends FragmentActivity {
    private ViewPager introPager;
    ImageButton arrowButton;
    private PhotoPagerAdapter pagerAdapter;

    private void setupPager() {
        // The flag is stored as soon as the pager is built, before any page is viewed, so leaving
        // the intro early still counts as shown.
        AppSettings.getInstance(this).setIntroShown(true);
        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager(), this);
        this.introPager.setAdapter(this.pagerAdapter);
        this.arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward from whichever page is current, so swipes and taps share
                // the same position.
                IntroActivity.this.introPager.setCurrentItem(IntroActivity.this.introPager.getCurrentItem() + 1);
            }
        });
        this.introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            @SuppressLint({"WrongConstant"})
            public void onPageSelected(int position) {
                // Example: with 3 pages, selecting position 2 gives nextPosition 3, which equals
                // getCount(), so the arrow is set to GONE; positions 0 and 1 keep it VISIBLE.
                int nextPosition = position + 1;
                // The arrow is hidden only on the last page.
                IntroActivity.this.arrowButton.setVisibility(nextPosition == IntroActivity.this.pagerAdapter.getCount() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        this.introPager = (ViewPager) findViewById(R.id.vpIntro);
        arrowButton = findViewById(R.id.btnArrow);
        setupPager();
    }
}
