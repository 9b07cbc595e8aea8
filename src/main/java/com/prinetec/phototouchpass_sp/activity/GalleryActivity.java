/*
 * Shows a three-column grid of nine lock-screen photo slots and sends each tap to photo picking,
 * cropping or the settings screen. Each slot holds either a stored custom photo or a built-in
 * sample. onCreate marks the lock screen inactive, starts loading a native ad, and either runs the
 * overlay-then-account permission chain or hands off to the tutorial. It then starts ScreenService
 * and builds the grid. Tapping an empty slot leads, through a storage-permission request and the
 * crop screen, to onActivityResult, which stores the crop for selectedIndex, replaces that grid
 * item and opens LockSettingActivity. selectedIndex carries the slot across that round trip, so it
 * is written on each tap and saved across recreation.
 */
package com.prinetec.phototouchpass_sp.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.prinetec.phototouchpass_sp.system.ScreenService;
import com.prinetec.phototouchpass_sp.tutorial.TutorialActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import gallery.GalleryAdapter;
import gallery.SpacingItemDecoration;
import model.PatternResult;
import settings.AppSettings;
import settings.LockState;
import app.lockscreen.LockScreenHelper;
import util.UriHelper;

import java.util.ArrayList;
import java.util.List;

import tool.video.touch.lock.screen.R;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Reuses the crop library's own request code, so a finished crop arrives in onActivityResult
     * under this constant.
     */
    private static final int REQUEST_SELECT_PHOTO = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE;
    /**
     * Result code the crop library sends back when cropping fails. onActivityResult checks it
     * after RESULT_OK and before the request-code branches.
     */
    private static final int RESULT_CROP_ERROR = CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
    /**
     * Request code for PinCodeIntroActivity. A RESULT_OK return shows the lock screen if permitted
     * and closes this activity.
     */
    private static final int REQUEST_SETTING = 222;
    /**
     * Request code for the overlay settings screen. Its branch in onActivityResult runs only when
     * the result is neither RESULT_OK nor the crop error code.
     */
    private static final int REQUEST_LOCK_SCREEN_PERMISSION = 4343;
    /**
     * A RESULT_OK return under this code reaches a case with no action.
     */
    private static final int REQUEST_SELECT_OPTION = 333;
    /**
     * A RESULT_OK return under this code reaches a case with no action.
     */
    private static final int REQUEST_CHANGE_PHOTO = 555;
    /**
     * Request code for LockSettingActivity. A RESULT_OK return moves on to PinCodeIntroActivity.
     */
    private static final int REQUEST_MANAGE_PHOTO = 777;
    private static final int REQUEST_MAIN = 2222;

    /**
     * Log tag used by logDebug.
     */
    private static final String TAG = "zz";
    /**
     * The nine grid entries, where the list index equals the slot number 0 to 8. loadPhotoItems
     * fills it and the crop branch of onActivityResult replaces one entry.
     */
    private ArrayList<LockState> items;
    private RecyclerView.LayoutManager layoutManager;
    private GalleryAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Slot of the last tapped grid item. startCrop and the crop branch of onActivityResult both
     * read it, so it must still name the tapped slot when the crop result returns.
     */
    private int selectedIndex = 0;
    /**
     * Read by the tap handler to gate slots 0 to 2 and locked slots. It starts true and is not
     * reassigned in this class.
     */
    private boolean editMode = true;
    /**
     * Both buttons flip the adapter's change mode, which decides whether a tap on an empty sample
     * slot picks a photo.
     */
    private Button changePhotoButton;
    private Button photoChangeButton;
    private ImageView centerImage;
    /**
     * Counts taps on the title. It is reset to 0 each time it reaches 3 and developer mode flips.
     */
    private int titleTapCount = 0;
    private TextView titleView;


    /**
     * Writes a debug-level log line under TAG.
     */
    private void logDebug(String msg) {
        Log.d(TAG, msg);
    }


    /**
     * Second step of the permission chain, reached from checkOverlayPermission or from the overlay
     * settings return. If both permissions are held, the chain ends in onPermissionsGranted.
     * Otherwise it either explains first in a dialog or asks straight away.
     */
    private void checkPermissions() {
        // Before API 23, permissions are granted at install time, so there is nothing to check or
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            onPermissionsGranted();

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.GET_ACCOUNTS)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
            // The platform asks for a rationale only after an earlier denial. Its positive button
            // makes the request and its negative button just shows a toast.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
            alertBuilder.setTitle(R.string.main_permission_m_title);
            alertBuilder.setMessage(R.string.main_permission_m_message);
            alertBuilder.setPositiveButton(R.string.main_permission_m_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    requestAccountPermissions();
                }
            });
            alertBuilder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int i) {
                    Toast.makeText(GalleryActivity.this, R.string.main_permission_m_denied, Toast.LENGTH_LONG).show();
                }
            });
            alertBuilder.show();
        } else {
            // Reached on a first request, or when the platform declines to show a rationale after
            // a permanent denial. The request goes out without a dialog.
            requestAccountPermissions();
        }
    }

    /**
     * End point of the account permission chain. Its body is empty, so the chain stops here.
     */
    private void onPermissionsGranted() {
    }

    /**
     * Asks for both account-related permissions through TedPermission, which shows the system
     * prompt and, on denial, the denied message. Both the grant callback and the denial callback
     * lead to onPermissionsGranted.
     */
    private void requestAccountPermissions() {
        TedPermission.Builder tedPermissionBuilder = TedPermission.with(getApplicationContext());
        tedPermissionBuilder.setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                onPermissionsGranted();
            }

            @Override
            public void onPermissionDenied(List<String> arrayList) {
                onPermissionsGranted();
            }
        });
        tedPermissionBuilder.setDeniedMessage(getString(R.string.main_permission_m_denied));
        tedPermissionBuilder.setPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
        tedPermissionBuilder.check();
    }

    /**
     * First step of the permission chain, run from onCreate once the tutorial is done. On API 23
     * and above without overlay permission, a dialog offers the settings screen, and the return
     * from that screen calls checkPermissions. The negative button only closes the dialog, so the
     * chain stops there. With overlay permission already held, or on older APIs, it goes straight
     * to checkPermissions.
     */
    private void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.main_permission_overlay_title);
            builder.setMessage(R.string.main_permission_overlay_message);
            builder.setPositiveButton(R.string.main_permission_ops_positive, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openOverlaySettings();
                }
            });
            builder.setNegativeButton(R.string.main_permission_ops_negative, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            checkPermissions();
        }
    }

    /**
     * Marked for API 23 because the overlay settings action exists only from that level. The only
     * caller reaches it inside the API 23 check.
     */
    @TargetApi(23)
    private void openOverlaySettings() {
        // The package: URI opens this app's own entry. The request code routes the return to the
        // overlay branch of onActivityResult.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_LOCK_SCREEN_PERMISSION);
    }

    /**
     * Needs storage read access before the picker can open. On grant, startCrop opens it. On
     * denial the library shows its denied message and the tap ends with no further action.
     */
    private void requestStoragePermission() {
        TedPermission.with(this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                startCrop();
            }

            @Override
            public void onPermissionDenied(List<String> arrayList) {

            }
        }).setDeniedMessage(getString(R.string.main_permission_m_denied)).setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Opens the crop library's picker and crop screen with the aspect ratio locked to the screen's
     * own width to height ratio, reduced to lowest terms. Slots 6 to 8 also request a fixed output
     * size. The result returns to onActivityResult under REQUEST_SELECT_PHOTO, and selectedIndex
     * still names the slot.
     */
    private void startCrop() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Pixel size of the default display, read at the moment the crop starts.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int min, max;
        // Order the sides so the loop starts with max not smaller than min.
        if (width < height) {
            min = width;
            max = height;
        } else {
            min = height;
            max = width;
        }
        // Greatest common divisor of the screen size, used to reduce it to an aspect ratio
        while (true) {
            // Euclid's algorithm. For 1080 by 1920: 1920 % 1080 = 840, then 1080 % 840 = 240, then
            // 840 % 240 = 120, then 240 % 120 = 0, so min ends as 120.
            int remainder = max % min;
            if (remainder == 0) {
                break;
            }

            max = min;
            min = remainder;
        }

        // Dividing by the divisor keeps width and height in their original order: 1080/120 = 9 and
        // 1920/120 = 16 give 9:16 in portrait, and a landscape screen gives 16:9.
        int aspectX = width / min;
        int aspectY = height / min;
        CropImage.ActivityBuilder builder;
        // Slots 6 to 8 add a requested output size of 946 by 946. Otherwise both branches set the
        // same guidelines, rectangle shape, confirm icon and ratio.
        if (selectedIndex == 6 || selectedIndex == 7 || selectedIndex == 8) {
            builder = CropImage.activity();
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.setCropShape(CropImageView.CropShape.RECTANGLE);
            builder.setCropMenuCropButtonIcon(R.drawable.ic_ok);

            builder.setAspectRatio(aspectX, aspectY);
            builder.setRequestedSize(946, 946);
        } else {
            builder = CropImage.activity();
            builder.setGuidelines(CropImageView.Guidelines.ON);
            builder.setCropShape(CropImageView.CropShape.RECTANGLE);
            builder.setCropMenuCropButtonIcon(R.drawable.ic_ok);
            builder.setAspectRatio(aspectX, aspectY);
        }
        // Opens the crop flow from this activity, so the result is delivered to this activity's
        // onActivityResult.
        builder.start(this);
    }


    /**
     * Binds each asset of a loaded native ad to its child view in the inflated ad layout and
     * registers each child with the ad view. setNativeAd is called last, after every view is
     * registered and filled. Video ads use the media view and image ads use the image view, and
     * the unused one is hidden.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // The callback's onVideoEnd only calls the base behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Show the media view for video ads, otherwise the first image
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Only the first image is shown. This branch relies on the ad carrying at least one
            // image.
            NativeAd.Image image = nativeAd.getImages().get(0);
            mainImageView.setImageDrawable(image.getDrawable());
        }

        // Registering each child tells the ad view which view shows which asset, before
        // setNativeAd hands the ad over.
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

        // Optional assets are hidden when the ad does not provide them
        if (nativeAd.getIcon() == null) {
            // The icon uses GONE and so gives up its space. The later optional assets use
            // INVISIBLE and keep theirs, which leaves the layout positions of the rest unchanged.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ImageView ic = (ImageView) adView.getIconView();
            ic.setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The price, store, rating and advertiser views stay hidden but keep their layout space
        // when the ad leaves out that asset.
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Must come after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests one native ad for the ad unit id in the string resources. On success, the loaded ad
     * is inflated into the small ad layout, filled, and put in the given container in place of any
     * earlier children. The listener hides the cv_native_ad card on failure and shows it on load.
     * It looks that card up in this activity's content, so this must be called after
     * setContentView.
     */
    public void loadNativeAd(final LinearLayout llnativeadview) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(
                    UnifiedNativeAd unifiedNativeAd) {
                // Inflated with no parent. The container's addView below attaches it.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) GalleryActivity.this.getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_small, null);

                populateNativeAd(unifiedNativeAd, adView);
                // Clearing first keeps at most one ad in the container if a load completes more
                // than once.
                llnativeadview.removeAllViews();
                llnativeadview.addView(adView);
            }
        });


        // Default video options attached to the native ad request.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.GONE);
                // The int argument is the load error code, logged as is.
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                ((CardView) findViewById(R.id.cv_native_ad)).setVisibility(View.VISIBLE);
            }
        });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Routes every returning screen. Checks run in this order: RESULT_OK by request code, then the
     * crop error code for any request, then the overlay settings return. The success chain runs
     * crop, then store photo, then LockSettingActivity under REQUEST_MANAGE_PHOTO, then
     * PinCodeIntroActivity under REQUEST_SETTING, then show the lock screen and finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Parsed once up front, because both the crop success case and the crop error branch need
        // it.
        CropImageView.CropResult result = CropImage.getActivityResult(data);
        if (resultCode == RESULT_OK) {
            LockState photoState = null;
            switch (requestCode) {
                case REQUEST_CHANGE_PHOTO:

                    break;
                case REQUEST_SETTING:
                    // Last step of the chain: show the lock screen if permitted, then close the
                    // gallery.
                    LockScreenHelper.showLockScreenIfPermitted(getApplicationContext());
                    finish();

                    break;
                case REQUEST_SELECT_OPTION:

                    break;
                case REQUEST_MANAGE_PHOTO:
                    // Second step after a crop: the settings screen returned OK, so the PIN intro
                    // follows, and its return is handled under REQUEST_SETTING.
                    Intent pinCodeIntro = new Intent(this, PinCodeIntroActivity.class);

                    startActivityForResult(pinCodeIntro, REQUEST_SETTING);
                    break;
                case REQUEST_SELECT_PHOTO:
                    // Copies the cropped image into storage for the selected slot. A null return
                    // stops the chain here with a toast naming the crop's uri, so neither the grid
                    // nor the settings change.
                    Uri extractedFile = LockScreenHelper.copyPhotoToSlot(this, result.getUri(), selectedIndex);
                    if (extractedFile == null) {
                        Toast.makeText(this, "Cropping failed: " + result.getUri(), Toast.LENGTH_LONG).show();
                        break;
                    }
                    // One case per slot, 0 to 8. An index outside that range leaves photoState
                    // null when it reaches setSelectedItem.
                    switch (selectedIndex) {
                        case 0:
                            // Each case builds the slot's LockState from the resolved uri and
                            // saves the same resolved value in that slot's setting. On the next
                            // start, loadPhotoItems reads it back with hasCustomPhotoN and
                            // getCustomPhotoN.
                            photoState = new LockState(0, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto0(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 1:
                            photoState = new LockState(1, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto1(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 2:
                            photoState = new LockState(2, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto2(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 3:
                            photoState = new LockState(3, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto3(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 4:
                            photoState = new LockState(4, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto4(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 5:
                            photoState = new LockState(5, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto5(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 6:
                            photoState = new LockState(6, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto6(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 7:
                            photoState = new LockState(7, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto7(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                        case 8:
                            photoState = new LockState(8, UriHelper.getInstance(this).resolve(extractedFile));
                            AppSettings.getInstance(this).setCustomPhoto8(UriHelper.getInstance(this).resolve(extractedFile));

                            break;
                    }
                    // The grid shows the new photo, and the new slot becomes the selected item
                    // before LockSettingActivity is started.
                    items.set(selectedIndex, photoState);
                    // Redraws only the changed cell. It relies on the list index equalling the
                    // slot number, as built by loadPhotoItems.
                    adapter.notifyItemChanged(selectedIndex);
                    AppSettings.getInstance(this).setSelectedItem(photoState);
                    Intent manageIntent = new Intent(this, LockSettingActivity.class);
                    // The request code sends this screen's return to the REQUEST_MANAGE_PHOTO case
                    // above.
                    startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                    break;


            }
        } else if (resultCode == RESULT_CROP_ERROR) {
            // Crop errors arrive with this code rather than RESULT_OK, so they are caught here for
            // any request code.
            Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
        } else if (requestCode == REQUEST_LOCK_SCREEN_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(getApplicationContext());
            }
            // Continues the chain started by checkOverlayPermission, whatever the user chose on
            // the overlay settings screen.
            checkPermissions();
        } else if (requestCode == REQUEST_MAIN) {
            if (resultCode == RESULT_OK) {
                LockScreenHelper.showLockScreenIfPermitted(getApplicationContext());
                finish();
            }
        }
    }

    /**
     * Builds the nine grid items in slot order, so the list index equals the slot number. Each
     * slot uses its stored custom photo if one exists, or else a built-in item. Slots 0 to 2 are
     * named samples with a full image and a sound, slots 3 to 5 share one placeholder, and slots 6
     * to 8 have placeholders of their own. It then wires the grid, the tap handler, the center
     * image, the title and both buttons. It must run after setContentView because it looks up
     * views.
     */
    private void loadPhotoItems() {
        items = new ArrayList<>();
        if (AppSettings.getInstance(this).hasCustomPhoto0()) {
            // The stored value is parsed and passed through UriHelper.resolve, the same path the
            // crop result takes before it is stored.
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto0());
            items.add(new LockState(0, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            // Sample item for an empty slot 0, made of a thumbnail, a pattern result with the full
            // image, sound and name, and a display label.
            items.add(new LockState(R.drawable.defaultphoto01, 22, new PatternResult(R.drawable.defaultfullphoto01, 22, R.raw.xylophone, "char1f"), "char1", "Sample 1"));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto1()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto1());
            items.add(new LockState(1, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            items.add(new LockState(R.drawable.defaultphoto02, 22, new PatternResult(R.drawable.defaultfullphoto02, 22, R.raw.xylophone, "char2f"), "char2", "Sample 2"));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto2()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto2());
            items.add(new LockState(2, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            items.add(new LockState(R.drawable.defaultphoto03, 22, new PatternResult(R.drawable.defaultfullphoto03, 22, R.raw.xylophone, "char3f"), "char3", "Sample 3"));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto3()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto3());
            items.add(new LockState(3, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            // Slots 3 to 5 share the same placeholder image, an empty name and the localized
            // free-item label.
            items.add(new LockState(R.drawable.myphoto, 22, new PatternResult(R.drawable.myphoto, 22, R.raw.xylophone, ""), "", getString(R.string.gallery_free_myitem)));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto4()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto4());
            items.add(new LockState(4, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            items.add(new LockState(R.drawable.myphoto, 22, new PatternResult(R.drawable.myphoto, 22, R.raw.xylophone, ""), "", getString(R.string.gallery_free_myitem)));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto5()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto5());
            items.add(new LockState(5, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            items.add(new LockState(R.drawable.myphoto, 22, new PatternResult(R.drawable.myphoto, 22, R.raw.xylophone, ""), "", getString(R.string.gallery_free_myitem)));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto6()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto6());
            items.add(new LockState(6, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            // Slots 6 to 8 use their own placeholder images, with the same empty name and label.
            items.add(new LockState(R.drawable.myphoto01, 22, new PatternResult(R.drawable.myphoto01, 22, R.raw.xylophone, ""), "", getString(R.string.gallery_free_myitem)));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto7()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto7());
            items.add(new LockState(7, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            items.add(new LockState(R.drawable.myphoto02, 22, new PatternResult(R.drawable.myphoto02, 22, R.raw.xylophone, ""), "", getString(R.string.gallery_free_myitem)));
        }
        if (AppSettings.getInstance(this).hasCustomPhoto8()) {
            Uri imagePath = Uri.parse(AppSettings.getInstance(this).getCustomPhoto8());
            items.add(new LockState(8, UriHelper.getInstance(this).resolve(imagePath)));
        } else {
            items.add(new LockState(R.drawable.myphoto03, 22, new PatternResult(R.drawable.myphoto03, 22, R.raw.xylophone, ""), "", getString(R.string.gallery_free_myitem)));
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Adds 5dp of spacing, converted to pixels, around each cell.
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) LockScreenHelper.convertDimension(this, 5.0f, "dp")));

        // Three columns, so the nine items form a 3 by 3 grid.
        layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is built over items. Its change-mode flag steers the tap handler below, and
        // both buttons toggle it.
        adapter = new GalleryAdapter(this, items);
        adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override

            public void onItemClick(int position) {
                // Set before any branch so that startCrop and the later crop result both use the
                // tapped slot.
                selectedIndex = position;
                // Slots 0 to 2 and slots 3 to 8 follow different rules. In slots 0 to 2, an empty
                // unlocked slot selects its sample and opens LockSettingActivity, or starts photo picking when
                // change mode is on. In slots 3 to 8, an empty unlocked slot always starts photo
                // picking.
                switch (selectedIndex) {
                    case 0:
                        // Slots 0 to 2 use these branches. A slot with a custom photo opens its
                        // settings only when neither developer mode nor change mode is on. Either
                        // way the tap returns while edit mode is on.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto0()) {
                            if (editMode) {
                                if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                    AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(0, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto0()))));
                                    Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                    startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                                }
                                return;
                            }
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked0()) {
                            if (editMode) {
                                AppSettings.getInstance(GalleryActivity.this).isDeveloperMode();
                                return;
                            }
                        } else if (adapter.isChangeMode()) {
                            requestStoragePermission();
                            return;
                        } else {
                            // An unlocked sample slot outside change mode selects the sample item
                            // itself and opens its settings.
                            AppSettings.getInstance(GalleryActivity.this).setSelectedItem(items.get(selectedIndex));
                            Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                            startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            return;
                        }
                        // Reached only when editMode is false, which leads to the log line after
                        // the switch.
                        break;
                    case 1:
                        // Same rules as slot 0, using slot 1's settings.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto1()) {
                            if (editMode) {
                                if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                    AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(1, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto1()))));
                                    Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                    startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                                }
                                return;
                            }
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked1()) {
                            if (editMode) {
                                AppSettings.getInstance(GalleryActivity.this).isDeveloperMode();
                                return;
                            }
                        } else if (adapter.isChangeMode()) {
                            requestStoragePermission();
                            return;
                        } else {
                            AppSettings.getInstance(GalleryActivity.this).setSelectedItem(items.get(selectedIndex));
                            Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                            startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            return;
                        }
                        break;
                    case 2:
                        // Same rules as slot 0, using slot 2's settings.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto2()) {
                            if (editMode) {
                                if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                    AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(2, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto2()))));
                                    Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                    startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                                }
                                return;
                            }
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked2()) {
                            if (editMode) {
                                AppSettings.getInstance(GalleryActivity.this).isDeveloperMode();
                                return;
                            }
                        } else if (adapter.isChangeMode()) {
                            requestStoragePermission();
                            return;
                        } else {
                            AppSettings.getInstance(GalleryActivity.this).setSelectedItem(items.get(selectedIndex));
                            Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                            startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            return;
                        }
                        break;
                    case 3:
                        // A slot with a custom photo opens its settings, as in slots 0 to 2, unless
                        // developer mode or change mode is on.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto3()) {
                            if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(3, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto3()))));
                                Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            }
                            return;
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked3()) {
                            if (editMode && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                                return;
                            }
                        } else {
                            // An unlocked empty slot from 3 to 8 starts photo picking whether or
                            // not change mode is on.
                            requestStoragePermission();
                            return;
                        }
                        break;
                    case 4:
                        // Same rules as slot 3, using slot 4's settings.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto4()) {
                            if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(4, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto4()))));
                                Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            }
                            return;
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked4()) {
                            if (editMode && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                                return;
                            }
                        } else {
                            requestStoragePermission();
                            return;
                        }
                        break;
                    case 5:
                        // Same rules as slot 3, using slot 5's settings.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto5()) {
                            if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(5, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto5()))));
                                Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            }
                            return;
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked5()) {
                            if (editMode && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                                return;
                            }
                        } else {
                            requestStoragePermission();
                            return;
                        }
                        break;
                    case 6:
                        // Same rules as slot 3, using slot 6's settings. A crop for this slot also
                        // gets the fixed output size in startCrop.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto6()) {
                            if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(6, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto6()))));
                                Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            }
                            return;
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked6()) {
                            if (editMode && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                                return;
                            }
                        } else {
                            requestStoragePermission();
                            return;
                        }
                        break;
                    case 7:
                        // Same rules as slot 3, using slot 7's settings.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto7()) {
                            if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(7, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto7()))));
                                Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            }
                            return;
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked7()) {
                            if (editMode && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                                return;
                            }
                        } else {
                            requestStoragePermission();
                            return;
                        }
                        break;
                    case 8:
                        // Same rules as slot 3, using slot 8's settings.
                        if (AppSettings.getInstance(GalleryActivity.this).hasCustomPhoto8()) {
                            if (!AppSettings.getInstance(GalleryActivity.this).isDeveloperMode() && !adapter.isChangeMode()) {
                                AppSettings.getInstance(GalleryActivity.this).setSelectedItem(new LockState(8, UriHelper.getInstance(GalleryActivity.this).resolve(Uri.parse(AppSettings.getInstance(GalleryActivity.this).getCustomPhoto8()))));
                                Intent manageIntent = new Intent(GalleryActivity.this, LockSettingActivity.class);
                                startActivityForResult(manageIntent, REQUEST_MANAGE_PHOTO);
                            }
                            return;
                        } else if (AppSettings.getInstance(GalleryActivity.this).isPhotoLocked8()) {
                            if (editMode && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                                return;
                            }
                        } else {
                            requestStoragePermission();
                            return;
                        }
                        break;
                    // Positions outside 0 to 8 do nothing.
                    default:
                        return;
                }
                // Reached only by taps that leave the switch through break, such as a locked slot in
                // developer mode.
                logDebug("Billing not initialized.");
            }
        });
        recyclerView.setAdapter(adapter);

        centerImage = (ImageView) findViewById(R.id.ivCenter11);
        // In developer mode, a tap clears the locked flag of all nine slots. Outside developer
        // mode it does nothing.
        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked0(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked1(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked2(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked3(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked4(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked5(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked6(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked7(false);
                    AppSettings.getInstance(GalleryActivity.this).setPhotoLocked8(false);
                }
            }
        });

        titleView = (TextView) findViewById(R.id.gallTextTitle);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps have no time limit and are counted until the third, which flips developer
                // mode and resets the count. For example, taps one and two only count, and tap
                // three turns the mode on if it was off, or off if it was on.
                titleTapCount++;
                if (titleTapCount == 3 && !AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                    titleTapCount = 0;
                    AppSettings.getInstance(GalleryActivity.this).setDeveloperMode(true);
                } else if (titleTapCount == 3 && AppSettings.getInstance(GalleryActivity.this).isDeveloperMode()) {
                    titleTapCount = 0;
                    AppSettings.getInstance(GalleryActivity.this).setDeveloperMode(false);
                }
            }
        });

        changePhotoButton = (Button) findViewById(R.id.btnChangePhoto);
        // Flips the adapter's change mode. The second button below flips the same flag, so either
        // button undoes the other.
        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isChangeMode()) {
                    adapter.setChangeMode(false);
                } else {
                    adapter.setChangeMode(true);
                }
            }
        });

        photoChangeButton = (Button) findViewById(R.id.btnPhotoChange);
        photoChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter.isChangeMode()) {
                    adapter.setChangeMode(false);
                } else {
                    adapter.setChangeMode(true);
                }
            }
        });

    }

    /**
     * selectedIndex is restored first, so a crop result delivered to a recreated activity still
     * lands in the right slot. setContentView comes before loadNativeAd and loadPhotoItems because
     * both look up views. When the tutorial is not done, finish() does not end this method, so
     * ScreenService still starts and the grid is still built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // getInt gives 0 when the key is absent.
            selectedIndex = savedInstanceState.getInt("selectedIndex");
        }
        setContentView(R.layout.activity_gallary);
        // Marks the lock screen inactive while the gallery is open.
        AppSettings.getInstance(getApplicationContext()).setLockScreenActive(false);

        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));

        if (AppSettings.getInstance(this).isTutorialDone()) {
            checkOverlayPermission();
        } else {
            Intent tutorial = new Intent(this, TutorialActivity.class);
            startActivity(tutorial);
            finish();
        }
        // Starts ScreenService on every create, whether or not the tutorial is done.
        Intent startService = new Intent(this, ScreenService.class);
        startService(startService);
        loadPhotoItems();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for the crop result, which may reach a recreated activity.
        outState.putInt("selectedIndex", selectedIndex);
    }

    /**
     * Static entry point that takes a context. Its body is empty, so calling it starts nothing.
     */
    public static void launchGallery(Context context) {

    }

    /**
     * Only the base teardown runs. No ad or listener state is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
