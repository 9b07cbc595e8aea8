/*
 * Runs a two-step touch-pattern setup over the current lock state's photo or character image. The
 * first valid submit stores the drawn coordinates in pattern. The second compares a fresh drawing
 * with them and, on a match, saves the serialized pattern, resets the attempt count and block
 * time, and marks the photo slot used. The submit button's listener is replaced at each stage
 * (confirm, retry, finish), so what a tap does depends on which branch ran last. An interstitial
 * ad is reloaded on every resume and shown when the finish button is tapped.
 */
package com.prinetec.phototouchpass_sp.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinetec.phototouchpass_sp.custom.Coordinate;
import com.prinetec.phototouchpass_sp.custom.LockSettingView;

import java.io.File;
import java.util.ArrayList;

import app.lockscreen.LockScreenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppSettings;
import settings.BalloonStyle;
import settings.LockState;

import tool.video.touch.lock.screen.R;

public class LockSettingActivity extends Activity {
    /**
     * This screen's Glide load, cleared before a new one begins.
     */
    private Target characterTarget;

    private TextView mainText;
    private TextView subText;
    Button submitButton;
    private TextView balloonText;
    private TextView balloonTextTop;
    private TextView balloonTextBottom;
    private ImageView characterView;
    ImageView balloonView;
    private LockSettingView lockView;
    /**
     * First drawing, held between the two submits; null means the next submit records a first
     * drawing instead of comparing.
     */
    private ArrayList<Coordinate> pattern;

    /**
     * These three guidelines are passed to LockScreenHelper.applyLayout inside a JSON object under
     * the keys left, right and top.
     */
    private Guideline leftGuideline;
    private Guideline rightGuideline;
    private Guideline topGuideline;

    /**
     * Set to null when the ad closes or fails to load, so showInterstitialAd skips it until
     * onResume creates a new one.
     */
    private InterstitialAd interstitialAd;

    // Hides navigation and status bars; sticky immersive mode from API 19 on
    private void hideSystemUi() {
        View decorView = getWindow().getDecorView();
        // Starts from the current flags so any already set are kept, and each flag is added only
        // on the API level that defines it.
        int uiFlags = getWindow().getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(uiFlags);
    }

    /**
     * Each call builds a new ad object and replaces any earlier one in the field, so only the
     * latest load can be shown.
     */
    private void loadInterstitialAd(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field after one showing makes a later showInterstitialAd call do
                // nothing.
                LockSettingActivity.this.interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                LockSettingActivity.this.interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Chooses an image source from the lock state: the photo file for TYPE_PHOTO, otherwise one of
     * three bundled drawables by character name. Any other name starts no load, and the previous
     * target stays cleared.
     */
    private void loadCharacter(LockState config, ImageView imageView, TextView editTexts, int selectedEditTextIndex) {
        RequestBuilder<Drawable> requestBuilder;
        // Clearing the previous target cancels its request, so a slow earlier load cannot later
        // replace the new image.
        if (characterTarget != null) {
            Glide.with(this).clear(characterTarget);
            characterTarget = null;
        }
        if (config.getType() == LockState.TYPE_PHOTO) {
            // Custom photo: skip the memory cache
            requestBuilder = Glide.with(this).load(config.getPhotoPath()).apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.signatureOf(new ObjectKey(new File(config.getPhotoPath()).lastModified())));
            // The signature above keys the cache entry to the file's last-modified time, so a
            // photo rewritten at the same path gets a new key instead of the stale disk entry. ALL
            // caches both the source and the transformed result.
            characterTarget = requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        } else if (config.getCharacterName().equals("char1")) {
            requestBuilder = Glide.with(this).load(R.drawable.defaultfullphoto01);
            // Bundled drawables cache only their source data on disk.
            characterTarget = requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        } else if (config.getCharacterName().equals("char2")) {
            requestBuilder = Glide.with(this).load(R.drawable.defaultfullphoto02);
            characterTarget = requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        } else if (config.getCharacterName().equals("char3")) {
            requestBuilder = Glide.with(this).load(R.drawable.defaultfullphoto03);
            characterTarget = requestBuilder.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)).into(imageView);
        }
    }

    private void setSubmitText(String text) {
        this.submitButton.setText(text);
    }

    /**
     * "big" writes the main text and "small" the sub text, touching only that one view. Any other
     * value clears both. Calling with "big" and "" therefore clears only the main line.
     */
    private void setTextBySize(String fontSize, String text) {
        if (fontSize.equals("big")) {
            this.mainText.setText(text);
        } else if (fontSize.equals("small")) {
            this.subText.setText(text);
        } else {
            this.mainText.setText("");
            this.subText.setText("");
        }
    }

    private void setupViews() {
        AppSettings.getInstance(this).getLockState();
        this.lockView = (LockSettingView) findViewById(R.id.lockView);
        setupBalloon();
        // The initial listener covers three cases. With no first drawing and fewer than 2 points,
        // it shows the minimum message. With no first drawing and 2 or more points, it stores a
        // copy and clears the view for confirmation. With a stored first drawing, it compares that
        // drawing with the new one.
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LockSettingActivity.this.pattern != null) {
                    ArrayList<Coordinate> coords = LockSettingActivity.this.lockView.getCoordArray();
                    // Matching is decided by LockScreenHelper.isSameTouchPattern against the
                    // stored first drawing.
                    if (LockScreenHelper.isSameTouchPattern(LockSettingActivity.this.getApplicationContext(), LockSettingActivity.this.pattern, coords)) {
                        // The confirming drawing, coords, is the one serialized and saved, not the
                        // stored first one.
                        AppSettings.getInstance(LockSettingActivity.this.getApplicationContext()).setPattern(LockSettingActivity.this.lockView.serialize(coords));
                        // A new pattern starts with no failed attempts and a block time of -1.
                        AppSettings.getInstance(LockSettingActivity.this.getApplicationContext()).setAttemptCount(0);
                        AppSettings.getInstance(LockSettingActivity.this.getApplicationContext()).setBlockTime(-1L);
                        // Shows the first drawing and disables touch, so the confirmed pattern
                        // cannot be redrawn before finishing.
                        LockSettingActivity.this.lockView.setCoordArray(LockSettingActivity.this.pattern);
                        LockSettingActivity.this.setTextBySize("big", "");
                        LockSettingActivity.this.lockView.setTouchCan(false);
                        LockState config = AppSettings.getInstance(LockSettingActivity.this).getLockState();
                        // Mark the photo slot as used
                        if (config.getType() == LockState.TYPE_PHOTO) {
                            // Slots 0 to 8 each have their own flag; any other slot value marks
                            // nothing.
                            if (config.getSlot() == 0) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot0Used(true);
                            } else if (config.getSlot() == 1) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot1Used(true);
                            } else if (config.getSlot() == 2) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot2Used(true);
                            } else if (config.getSlot() == 3) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot3Used(true);
                            } else if (config.getSlot() == 4) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot4Used(true);
                            } else if (config.getSlot() == 5) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot5Used(true);
                            } else if (config.getSlot() == 6) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot6Used(true);
                            } else if (config.getSlot() == 7) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot7Used(true);
                            } else if (config.getSlot() == 8) {
                                AppSettings.getInstance(LockSettingActivity.this).setSlot8Used(true);
                            }
                        }
                        LockSettingActivity.this.setTextBySize("big", LockSettingActivity.this.getString(R.string.setting_pattern_success));
                        LockSettingActivity.this.setSubText(LockSettingActivity.this.getString(R.string.setting_pattern_success_sub));
                        LockSettingActivity.this.setSubmitText(LockSettingActivity.this.getString(R.string.setting_button_finish));
                        // The button is rebound to finish. The next tap opens the gallery, returns
                        // RESULT_OK and closes this screen.
                        LockSettingActivity.this.submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                GalleryActivity.launchGallery(LockSettingActivity.this);
                                LockSettingActivity.this.setResult(RESULT_OK);
                                LockSettingActivity.this.finish();
                                // finish() only schedules the close, so this call still runs and
                                // the ad can show after the gallery has been launched.
                                LockSettingActivity.this.showInterstitialAd();
                            }
                        });
                    } else {
                        // On a mismatch, the first drawing stays in pattern and touch is disabled,
                        // so the only way on is the retry tap installed below.
                        LockSettingActivity.this.setTextBySize("big", LockSettingActivity.this.getString(R.string.setting_pattern_fail_diff_sub));
                        LockSettingActivity.this.setTextBySize("small", LockSettingActivity.this.getString(R.string.setting_pattern_fail_diff_han));
                        LockSettingActivity.this.submitButton.setText(LockSettingActivity.this.getString(R.string.setting_button_text_retry));
                        LockSettingActivity.this.lockView.setTouchCan(false);
                        // Retry restarts from the first step: both drawings are discarded, and
                        // setupViews reinstalls the initial submit listener and resets the balloon
                        // and texts.
                        LockSettingActivity.this.submitButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LockSettingActivity.this.lockView.setTouchCan(true);
                                LockSettingActivity.this.submitButton.setText(LockSettingActivity.this.getString(R.string.setting_pattern));
                                LockSettingActivity.this.setTextBySize("big", "");
                                LockSettingActivity.this.setTextBySize("small", "");
                                LockSettingActivity.this.lockView.clear();
                                // pattern must be null before setupViews runs, or the reinstalled
                                // listener would treat the next submit as a confirmation.
                                LockSettingActivity.this.pattern = null;
                                LockSettingActivity.this.setupViews();
                            }
                        });
                    }
                } else if (LockSettingActivity.this.lockView.getCoordArraySize() < 2) {
                    // The minimum of 2 points is the value passed into the failure message's
                    // format string.
                    LockSettingActivity.this.setTextBySize("big", LockSettingActivity.this.getString(R.string.setting_pattern_24pos_info));
                    LockSettingActivity.this.setTextBySize("small", String.format(LockSettingActivity.this.getString(R.string.setting_pattern_fail_min), 2));
                } else {
                    // The list is cloned (a shallow copy) before the view is cleared, so the
                    // stored first drawing is a different list object from the one getCoordArray
                    // returned.
                    LockSettingActivity.this.pattern = (ArrayList) LockSettingActivity.this.lockView.getCoordArray().clone();
                    LockSettingActivity.this.lockView.clear();
                    LockSettingActivity.this.setTextBySize("big", LockSettingActivity.this.getString(R.string.setting_pattern_try));
                    LockSettingActivity.this.setTextBySize("small", LockSettingActivity.this.getString(R.string.setting_pattern_try_han));
                }
            }
        });
        // Message 3 clears both texts and relabels the submit button as OK. Message 1 shows the
        // limit message formatted with 4. Any other code is ignored.
        this.lockView.setOnMessageListener(new LockSettingView.OnMessageListener() {
            @Override
            public void onMessage(int message) {
                if (message == 3) {
                    LockSettingActivity.this.setTextBySize("big", "");
                    LockSettingActivity.this.setSubText("");
                    ((Button) LockSettingActivity.this.findViewById(R.id.btnSubmit)).setText(LockSettingActivity.this.getString(R.string.setting_button_text_ok));
                } else if (message == 1) {
                    LockSettingActivity.this.setTextBySize("big", LockSettingActivity.this.getString(R.string.setting_pattern_24pos_info));
                    LockSettingActivity.this.setSubText(String.format(LockSettingActivity.this.getString(R.string.setting_pattern_fail_max), 4));
                }
            }
        });
    }

    private void setSubText(String text) {
        this.subText.setText(text);
    }

    /**
     * Refreshes the balloon's text color, the two instruction texts, the image and the layout from
     * the saved lock state. It is called again on every retry.
     */
    private void setupBalloon() {
        LockState config = AppSettings.getInstance(this).getLockState();
        BalloonStyle balloonConfig = config.getBalloonStyle();
        // The text color changes only when the state has a balloon style; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (balloonConfig != null) {
            this.balloonText.setTextColor(Color.parseColor(balloonConfig.getTextColor()));
        }
        setTextBySize("big", getString(R.string.setting_pattern_24pos));
        setTextBySize("small", getString(R.string.setting_pattern_24pos_han));
        try {
            // If building the guideline object throws, the catch branch still loads the image and
            // applies the layout, passing null in place of the object.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("left", this.leftGuideline);
            jSONObject.put("right", this.rightGuideline);
            jSONObject.put("top", this.topGuideline);
            loadCharacter(config, this.characterView, this.mainText, 0);
            LockScreenHelper.applyLayout(this, config, null, this.balloonView, jSONObject);
        } catch (JSONException e) {
            loadCharacter(config, this.characterView, this.mainText, 0);
            LockScreenHelper.applyLayout(this, config, null, this.balloonView, null);
            e.printStackTrace();
        }
    }

    private void showInterstitialAd() {
        // Shows only when an ad object is present and loaded.
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the lock inactive while the pattern is being set.
        AppSettings.getInstance(getApplicationContext()).setLockActive(false);
        // Applied before the content view is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting_lock);
        this.characterView = (ImageView) findViewById(R.id.ivCharacter);
        this.submitButton = (Button) findViewById(R.id.btnSubmit);
        this.balloonView = (ImageView) findViewById(R.id.ivBalloon);
        this.balloonText = (TextView) findViewById(R.id.tvBalloonText);
        this.balloonTextTop = (TextView) findViewById(R.id.tvBalloonTextTop);
        this.balloonTextBottom = (TextView) findViewById(R.id.tvBalloonTextBottom);
        this.mainText = (TextView) findViewById(R.id.tvText);
        this.leftGuideline = (Guideline) findViewById(R.id.glBalloonLeft);
        this.rightGuideline = (Guideline) findViewById(R.id.glBalloonRight);
        this.topGuideline = (Guideline) findViewById(R.id.glBalloonTop);
        this.characterView = (ImageView) findViewById(R.id.ivCharacter);
        this.subText = (TextView) findViewById(R.id.tvTextSub);
        this.lockView = (LockSettingView) findViewById(R.id.lockView);
        // setupViews must come after the findViewById calls, since setupBalloon and the listeners
        // read these fields.
        setupViews();
        hideSystemUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad is requested on each resume, replacing one that was loaded earlier but not
        // shown.
        loadInterstitialAd(this);
    }
}
