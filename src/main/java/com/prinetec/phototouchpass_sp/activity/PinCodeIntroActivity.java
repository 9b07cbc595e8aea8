/*
 * Start screen that offers either creating a passcode or opening the lock screen, with a native ad
 * card above. onCreate clears the locked flag in AppSettings, starts the ad load and picks which
 * button is visible from the stored passcode. The passcode button opens PinCodeActivity for a
 * result. When it returns, onActivityResult reruns updateButtonVisibility, so a newly saved code
 * switches the screen to the lock-screen button. loadNativeAd builds an AdLoader whose load
 * callback inflates a small ad layout, fills it with populateAdView and swaps it into the
 * container. Its AdListener shows or hides the ad card.
 */
package com.prinetec.phototouchpass_sp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import app.lockscreen.LockScreenHelper;

import settings.AppSettings;

import tool.video.touch.lock.screen.R;

public class PinCodeIntroActivity extends Activity {

    private Button passcodeButton;
    private Button lockScreenButton;

    /**
     * Length of the stored passcode, where 0 covers both no code at all and an empty one.
     */
    int savedPinLength = 0;

    // Offers creating a passcode until one is stored, then offers the lock screen
    @SuppressLint("WrongConstant")
    private void updateButtonVisibility(){

        // A null code is treated as length 0, the same as an empty string. A stored "1234" gives
        // 4, which shows the lock-screen button.
        if(AppSettings.getInstance(
                getApplicationContext()).getPinCode() == null){
            savedPinLength = 0;
        } else {
            savedPinLength = AppSettings.getInstance(
                    getApplicationContext()).getPinCode().length();
        }

        if(savedPinLength == 0){
            // INVISIBLE keeps the hidden button's space in the layout.
            passcodeButton.setVisibility(View.VISIBLE);
            lockScreenButton.setVisibility(View.INVISIBLE);
        } else {
            passcodeButton.setVisibility(View.INVISIBLE);
            lockScreenButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers each child view with the ad view so the SDK knows which view shows which asset,
     * then fills the views from the ad. Optional assets that the ad lacks are hidden.
     */
    private void populateAdView(UnifiedNativeAd nativeAd,
                                UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAd has a video asset.
        if (vc.hasVideoContent()) {
            // A video ad is shown in the media view with the still image hidden. Otherwise the
            // image view shows the first entry of getImages and the media view is removed.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getIcon() == null) {
            // A missing icon uses GONE, which frees its space. Missing price, store, stars and
            // advertiser below use INVISIBLE, which keeps the layout spacing.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    public void loadNativeAd(LinearLayout adContainer) {
        // The ad unit id comes from the admob_native string resource.
        AdLoader.Builder builder = new AdLoader.Builder(PinCodeIntroActivity.this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                LayoutInflater inflater = PinCodeIntroActivity.this.getLayoutInflater();
                // Inflated without a parent; the view is attached to the container two lines
                // below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.ad_unit_admob_small, null);
                populateAdView(unifiedNativeAd, adView);
                // Clearing the container first means a later load replaces the shown ad instead of
                // stacking a second one.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        // Default video options, passed through NativeAdOptions to the loader.
        VideoOptions videoOptions = new VideoOptions.Builder()
            .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Toggles the cv_native_ad card: it is hidden and the error code logged on failure, and
        // made visible on success.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                ((CardView) PinCodeIntroActivity.this.findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((CardView) PinCodeIntroActivity.this.findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
        };

        // The request is sent here; the load and listener callbacks arrive later on their own.
        builder.withAdListener(adListener)
                .build().loadAd(new AdRequest.Builder()
                        .build());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // PinCodeActivity finishes without setting a result, so both saving and backing out arrive
        // here as RESULT_CANCELED and refresh the buttons.
        if(resultCode == RESULT_CANCELED){
            // PinCodeActivity has been finished - refresh this activity
            updateButtonVisibility();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pincode_intro);

        // The ad load starts before the buttons are looked up; it touches only the ad container
        // and card.
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));

        TextView introTextView = findViewById(R.id.tv_passcode_intro);
        passcodeButton = findViewById(R.id.btn_passcode);
        lockScreenButton = findViewById(R.id.btn_lockscreen);

        // The locked flag is cleared here on creation and again in both button handlers.
        AppSettings.getInstance(getApplicationContext()).setLocked(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.BLACK);
        }

        updateButtonVisibility();

        passcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.getInstance(getApplicationContext()).setLocked(false);
                Intent intent = new Intent(getApplicationContext(), PinCodeActivity.class);
                // Request code 1; onActivityResult does not check it and reacts to any canceled
                // result.
                startActivityForResult(intent, 1);
            }
        });

        lockScreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                AppSettings.getInstance(getApplicationContext()).setLocked(false);

                // Passes the application context to the helper. finishAffinity then closes this
                // activity and those below it in the same task.
                LockScreenHelper.showLockScreenIfPermitted(getApplicationContext());
                finishAffinity();
            }
        });

    }
}
