/*
 * Static helpers behind the overlay lock screen: showing and removing it as a system window,
 * loading its pictures with Glide, placing the clock and balloon, and matching touch patterns.
 * showLockScreenIfPermitted checks overlay permission and saved lock data before showLockScreen
 * inflates the layout, disables the keyguard and adds the view. hideLockScreen, also run from the
 * view's finish listener, removes it and clears the lock flag. Static fields hold the current
 * view, cached system services and the last Glide targets, so each image load first clears its
 * earlier target.
 */
package app.lockscreen;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.prinetec.phototouchpass_sp.custom.Coordinate;
import com.prinetec.phototouchpass_sp.custom.LockScreenLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import data.LockConstants;
import settings.AppSettings;
import settings.BalloonStyle;
import settings.LockState;

import tool.video.touch.lock.screen.R;

public class LockScreenHelper {

    /**
     * Fetched on the first showLockScreen and reused afterwards, including by hideLockScreen to
     * remove the view.
     */
    public static WindowManager windowManager;
    /**
     * Set when the overlay is created and cleared when it is removed. showLockScreen uses it to
     * avoid adding a second view, and hideLockScreen uses it to know there is one to remove.
     */
    public static LockScreenLayout lockScreenView;
    public static KeyguardManager keyguardManager;
    public static KeyguardManager.KeyguardLock keyguardLock;
    /**
     * Context from the latest showLockScreen call; hideLockScreen reads it, and a view only exists
     * after showLockScreen has set it.
     */
    private static Context appContext;
    /**
     * Glide targets from the last loadPhoto and loadCharacterImage calls, kept so the next call
     * can clear the earlier request before starting a new one.
     */
    private static Target characterTarget = null;
    private static Target fullPhotoTarget = null;

    // double 거리 유클리드
    public static double distance(Coordinate from, Coordinate to) {
        // Example: from (0,0) to (3,4) gives dx=-3 and dy=-4, so the distance is 5.
        float dx = from.getX() - to.getX();
        float dy = from.getY() - to.getY();
        return Math.sqrt(dx * dx + dy * dy);
    }

    /* float형 크기값 단위변환 */
    public static float convertDimension(Context context, float value, String originUnit) {
        float result = value;
        Resources r = context.getResources();

        // Only "dp" and "sp" are converted to pixels; any other unit returns the value unchanged.
        // For example, 10 dp at density 2.0 gives 20 px.
        switch (originUnit) {
            case "dp":
                result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
                break;
            case "sp":
                result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, r.getDisplayMetrics());
                break;
        }
        return result;
    }

    /**
     * Height in pixels from the current display metrics; getScreenWidth below does the same for
     * width.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 선택된 사진을 앱 내부 저장소에 복사한다.
     * @param context
     * @param oldImgUri 갤러리의 사진 경로
     * @param newImgIndex 인덱스 슬롯 위치 - 0 ~ 8
     * @return the copy's Uri, or null when the photo could not be copied
     */
    public static Uri copyPhotoToSlot(Context context, Uri oldImgUri, int newImgIndex) {
        // 사진 저장 경로 = app_imageDir
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE); // 파일 경로 만들기.
        // The source is opened as a plain file from the Uri's path component.
        File inputFile = new File(oldImgUri.getPath());
        File outFile = null;
        // The slot index picks a fixed file name, myphoto0.jpg through myphoto8.jpg, so copying
        // into a used slot overwrites the earlier photo.
        switch (newImgIndex) {
            case 0:
                outFile = new File(directory, "myphoto0.jpg");
                break;
            case 1:
                outFile = new File(directory, "myphoto1.jpg");
                break;
            case 2:
                outFile = new File(directory, "myphoto2.jpg");
                break;
            case 3:
                outFile = new File(directory, "myphoto3.jpg");
                break;
            case 4:
                outFile = new File(directory, "myphoto4.jpg");
                break;
            case 5:
                outFile = new File(directory, "myphoto5.jpg");
                break;
            case 6:
                outFile = new File(directory, "myphoto6.jpg");
                break;
            case 7:
                outFile = new File(directory, "myphoto7.jpg");
                break;
            case 8:
                outFile = new File(directory, "myphoto8.jpg");
                break;
        }
        Uri outUri = Uri.fromFile(outFile);
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(inputFile);
            fos = new FileOutputStream(outFile);

            try {
                int read;
                byte[] buf = new byte[1024];
                // Copies in 1 KB chunks until read reports no more bytes.
                while ((read = fis.read(buf)) > 0) {
                    fos.write(buf, 0, read);
                }

                fis.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // When a read or write fails, both streams are closed before null is returned.
                fis.close();
                fos.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable e) {
            // Any other error is a failed copy too.
            return null;
        }
        // Reached only when the whole file was copied; every failure above returns null.
        return outUri;
    }

    /**
     * Does nothing when no overlay is attached, so a second call after the view is gone has no
     * effect.
     */
    @SuppressLint("WrongConstant")
    public static void hideLockScreen() {
        if (lockScreenView != null) {
            // Resets the view's UI flags to layout-only, dropping the hide-navigation, fullscreen
            // and immersive flags set in showLockScreen.
            lockScreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            windowManager.removeView(lockScreenView);
            // Clearing the field lets the next showLockScreen build a fresh view.
            lockScreenView = null;
            AppSettings.getInstance(appContext.getApplicationContext()).setLockFlag(false);
        }
    }

    // 로딩된 LockState의 캐릭터 타입 값에 따라 다른 데이터 유형을 Glide를 이용하여 이미지 로드
    public static void loadCharacterImage(Context context, LockState lockState, ImageView imgFullPhoto) {
        // Any earlier full-photo request is cleared first, so Glide releases it before the image
        // view is reused.
        if (fullPhotoTarget != null) {
            Glide.with(context).clear(fullPhotoTarget);
            fullPhotoTarget = null;
        }

        // TODO : 캐릭터
        if (lockState.getType() == LockState.TYPE_PHOTO) {
            // raw 경로 이미지값
            fullPhotoTarget = Glide.with(context).load(lockState.getFullPhotoResId())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imgFullPhoto);
        } else if (lockState.getCharacterName().equals("char1")) {
            // Character names char1 to char3 map to the three bundled full photos; any other name
            // loads nothing and leaves fullPhotoTarget null. DATA caches the original source data
            // on disk.
            fullPhotoTarget = Glide.with(context).load(R.drawable.defaultfullphoto01)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imgFullPhoto);
        } else if (lockState.getCharacterName().equals("char2")) {
            fullPhotoTarget = Glide.with(context).load(R.drawable.defaultfullphoto02)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imgFullPhoto);
        } else if (lockState.getCharacterName().equals("char3")) {
            fullPhotoTarget = Glide.with(context).load(R.drawable.defaultfullphoto03)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imgFullPhoto);
        }
    }

    /**
     *  잠금화면에 갤러리 사진을 로드한다.
     *  Glide 로드가 완료되면 target객체를 할당하고
     *  전역변수에 저장된다. - glide 할당해제용
     * */
    public static void loadPhoto(Context context, LockState lockState, ImageView imgMainCharacter, TextView textTouchPhotoId, int imgIndex) {
        String sId = "zz";
        // Same clearing as in loadCharacterImage, here for the main character view.
        if (characterTarget != null) {
            // 메모리 정리용.
            Log.d(sId, "이미지: 메모리정리");
            Glide.with(context).clear(characterTarget);
            characterTarget = null;
        }

        // TODO : 사진
        if (lockState.getType() == LockState.TYPE_PHOTO) {
            Log.d(sId, "이미지: 갤러리 이미지 가져오기.");
            // The memory cache is skipped for gallery photos because slot files keep fixed names
            // and copyPhotoToSlot overwrites them. For the same reason the file's modification time
            // is part of the disk cache key.
            characterTarget = Glide.with(context).load(lockState.getPhoto())
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.signatureOf(new ObjectKey(new File(lockState.getPhoto()).lastModified())))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)) // 디스크에 캐시를 저장
                    .into(imgMainCharacter);
        } else {
            // Non-photo states use the same char1 to char3 mapping as loadCharacterImage; other
            // names load nothing.
            Log.d(sId, "이미지: 저장된 이미지- " + lockState.getCharacterName());
            // raw 경로 이미지값
            if (lockState.getCharacterName().equals("char1")) {
                characterTarget = Glide.with(context).load(R.drawable.defaultfullphoto01)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imgMainCharacter);
            } else if (lockState.getCharacterName().equals("char2")) {
                characterTarget = Glide.with(context).load(R.drawable.defaultfullphoto02)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imgMainCharacter);
            } else if (lockState.getCharacterName().equals("char3")) {
                characterTarget = Glide.with(context).load(R.drawable.defaultfullphoto03)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(imgMainCharacter);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public static void applyLayout(Context context, LockState lockState, JSONObject textViews, ImageView imgPhotoCharacter, JSONObject guides) {
        // 로딩된 패턴의 레이아웃 설정이 없을 때 숨기기
        BalloonStyle balloonStyle = lockState.getCharacterLayout();
        // Without a balloon style or a guide set, the character image is hidden and neither the
        // text nor the guides are touched.
        if (balloonStyle == null || guides == null) {
            imgPhotoCharacter.setVisibility(View.GONE);
            return;
        }
        // 가이드라인
        try {
            // guides and textViews are JSONObjects used as maps from keys to view objects. A
            // missing key makes get throw JSONException, which lands in the catch below and hides
            // the character image.
            Guideline guideLeft = (Guideline) guides.get("left");
            Guideline guideRight = (Guideline) guides.get("right");
            Guideline guideTop = (Guideline) guides.get("top");

            // Clock text is filled only when text views were supplied.
            if (textViews != null && textViews.length() != 0) {
                // 시간표시 날짜
                String[] parsedDate = DateTimeFormatter.getInstance(context).getFormattedLines();
                String textColor = balloonStyle.getTextColor();
                TextView textExactTime = (TextView) textViews.get("top");
                TextView textTotalDate = (TextView) textViews.get("bottom");
                TextView textExactTimeOnlyPhoto = (TextView) textViews.get("big");
                TextView textTotalDateOnlyPhoto = (TextView) textViews.get("normal");

                // 글씨색 적용
                textExactTime.setTextColor(Color.parseColor(textColor));
                // Color.parseColor takes strings such as #RRGGBB. All four clock views share the
                // style's color, but only the top and bottom ones get text here.
                textTotalDate.setTextColor(Color.parseColor(textColor));
                textExactTimeOnlyPhoto.setTextColor(Color.parseColor(textColor));
                textTotalDateOnlyPhoto.setTextColor(Color.parseColor(textColor));

                // 시간표시
                textExactTime.setText(parsedDate[0]);
                textTotalDate.setText(parsedDate[1]);
            }

            // Only type 3 and TYPE_PHOTO show the balloon image; for other types its visibility is
            // left as it was.
            if (lockState.getType() == 3 || lockState.getType() == LockState.TYPE_PHOTO) {
                imgPhotoCharacter.setVisibility(View.VISIBLE);

                // 가이드라인 조정 상대적!!!! 내가 조절하려는 정도만큼 곱하기.
                // TODO : 레이아웃 가이드라인
                ConstraintLayout.LayoutParams guideParamLeft = (ConstraintLayout.LayoutParams) guideLeft.getLayoutParams();
                // Style values are percentages of the parent, so they are scaled by 0.01 into
                // guideline fractions. Example: left 10, width 60 and top 20 give a left guide of
                // 0.10, a right guide of 0.70 and a top guide of 0.20.
                guideParamLeft.guidePercent = (float) (balloonStyle.getLeftPercent() * 0.01);
                guideLeft.setLayoutParams(guideParamLeft);

                ConstraintLayout.LayoutParams guideParamTop = (ConstraintLayout.LayoutParams) guideTop.getLayoutParams();
                guideParamTop.guidePercent = (float) (balloonStyle.getTopPercent() * 0.01);
                guideTop.setLayoutParams(guideParamTop);

                ConstraintLayout.LayoutParams guideParamRight = (ConstraintLayout.LayoutParams) guideRight.getLayoutParams();
                // The right guide sits at left plus width, so the balloon spans the width percent
                // from the left guide.
                guideParamRight.guidePercent = (float) ((balloonStyle.getLeftPercent() + balloonStyle.getWidthPercent()) * 0.01);
                guideRight.setLayoutParams(guideParamRight);

                // 캐릭터사진
                int photoResId = balloonStyle.getImageResId();
                // The balloon picture is a drawable resource id from the style, scaled with
                // fitCenter between the guides.
                Glide.with(context).load(photoResId)
                        .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA)) // 디스크파일로 캐시
                        .into(imgPhotoCharacter);
            }
        } catch (JSONException e) {
            // A missing guide or text view key ends here; the balloon image is hidden, but any
            // text already set stays.
            imgPhotoCharacter.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /*
     *  input과 등록된 터치 패턴이 같으면 true
     * */
    public static boolean isSameTouchPattern(Context context, ArrayList<Coordinate> inputTouch, ArrayList<Coordinate> correctPassTouch) {
        int inputSize = inputTouch.size();
        int passwordSize = correctPassTouch.size();

        // 점과 점으로 오차범위 계산하기.
        double sameRange = LockConstants.getTouchRange(context);

        // The tolerance is the configured touch range divided by 1.5, so a range of 90 gives 60.
        float touchSameRange = (float) (sameRange / 1.5);

        // 배열의 길이가 같고 0이 아닐 때
        if (inputSize != passwordSize || inputTouch.size() == 0 || correctPassTouch.size() == 0) {
            // Different lengths or an empty sequence never match.
            return false;
        } else {
            for (int index = 0; index < inputSize; index++) {
                // Taps are compared in order, index to index; the first tap farther than the
                // tolerance from its stored counterpart rejects the whole pattern.
                double temp = distance(inputTouch.get(index), correctPassTouch.get(index));
                Log.d("zzz", "[" + index + "] " + temp + " > sameRange");
                if (distance(inputTouch.get(index), correctPassTouch.get(index)) > touchSameRange) {
                    return false;
                }
            }
            return true;
        }
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // inputTouch가 더 길고
    // correctPassTouch가 inputTouch 안에 연속해서 포함될 때 true
    public static boolean containsPattern(Context context, ArrayList<Coordinate> inputTouch, ArrayList<Coordinate> correctPassTouch) {
        int inputSize = inputTouch.size();
        int passwordSize = correctPassTouch.size();

        // An input shorter than the stored pattern cannot contain it.
        if (inputTouch.size() < correctPassTouch.size()) {
            Log.d("zzz", "입력된 터치가 저장된 암호보다 길이가 짧음.");
            return false;
        }

        // 긴거 길이만큼 반복하면서 짧은 길이가 긴거에 포함되는지 확인.
        int containsPointIndex = 0;
        // Unlike isSameTouchPattern, the full touch range is used here, without dividing by 1.5.
        double touchSameRange = LockConstants.getTouchRange(context);

        // containsPointIndex counts stored taps matched in a row. Example with stored [P0,P1] and
        // input [A,P0,X,P0,P1]: A misses, and P0 matches (count 1). X then misses P1, so i steps
        // back to 1 and the loop resumes at 2 with count 0. X misses P0, and finally P0 and P1
        // match, so true is returned.
        for (int i = 0; i < inputSize; i++) {
            // With a non-empty pattern the count never reaches passwordSize, because a full match
            // returns first. With an empty pattern this test is always false and the result is
            // false.
            if (containsPointIndex < passwordSize) {
                if (distance(inputTouch.get(i), correctPassTouch.get(containsPointIndex)) > touchSameRange) {
                    // The search starts again one tap after where this partial match began.
                    i -= containsPointIndex;
                    containsPointIndex = 0;
                } else {
                    // 마지막 점까지 연속으로 맞았다면 포함된 것.
                    if (containsPointIndex == passwordSize - 1) {
                        return true;
                    } else {
                        containsPointIndex++;
                    }
                }
            }
        }
        return false;
    }

    public static String getLanguage(Context context) {
        //locale 객체를 이용하면 언어를 체크해서 해당 언어에 해당하는 문자열을 설정할 수 있다.
        Configuration config = context.getResources().getConfiguration();
        // Returns the language code, such as "ko", which DateTimeFormatter compares with
        // Locale.KOREA's language.
        return config.locale.getLanguage();
    }

    /**
     * Acts only for a logged-in user with a non-null token. A first call builds and attaches the
     * view; a call while it is already attached adds no second view.
     */
    @SuppressLint("WrongConstant")
    private static void showLockScreen(Context context) {
        appContext = context;
        boolean userIsLoggedIn = AppSettings.getInstance(appContext).isLoggedIn();
        String token = AppSettings.getInstance(appContext).getToken();

        // 로그인 되어있고 잠금화면이 아직 켜져있지 않을 때 새로 띄운다.
        if (userIsLoggedIn && token != null && lockScreenView == null) {
            // 근본적인 잠금 설정값 초기화
            AppSettings.getInstance(appContext.getApplicationContext()).setLockFlag(false);

            // Overlay windows use TYPE_APPLICATION_OVERLAY from Android O on; earlier versions use
            // TYPE_PHONE.
            int LAYOUT_FLAG;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent because the WindowManager, not a layout, hosts the view.
            lockScreenView = (LockScreenLayout) inflater.inflate(R.layout.activity_lock, null);
            // 성공시 잠금해제하여 없앰.
            lockScreenView.setOnFinishListener(new LockScreenLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    hideLockScreen();
                }
            });

            // These flags let the window appear above the keyguard and dismiss it, cover the whole
            // screen including the system bar areas, and keep the screen lockable while it is on.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                    PixelFormat.TRANSLUCENT
            );
            // The overlay stays in portrait regardless of device rotation.
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // old android os hide navigation bar
            // 전체화면
            int uiOption = lockScreenView.getSystemUiVisibility();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide navigation bar
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            // Together these flags hide the navigation and status bars, and immersive sticky lets
            // a swipe show them only briefly.
            lockScreenView.setSystemUiVisibility(uiOption);

            // 밀어서잠금해제 끄기
            if (keyguardManager == null) {
                // Turn On Disable Lock Screen One Time.
                keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            }
            // The keyguard lock is created once and reused, but it is disabled again on every
            // show.
            if (keyguardLock == null) {
                keyguardLock = keyguardManager.newKeyguardLock("KEYGUARD_SERVICE");
            }
            keyguardLock.disableKeyguard();

            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            // Adding the view makes it visible; lockScreenView, already set above, now marks the
            // overlay as shown.
            windowManager.addView(lockScreenView, params);
        } else if (userIsLoggedIn && token != null) {
            // 중복호출 될 때
            // 기존 등록 스레드가 실행 중이면 종료.
            lockScreenView.stopClockThread();
            // Reached when the overlay already exists: no view is added, and the view's clock
            // thread and fail countdown are stopped.
            lockScreenView.stopFailCountdown();
        }
    }

    /**
     * Called from ForegroundAppChecker's monitor through a main-thread handler.
     */
    public static void showLockScreenIfPermitted(Context context) {
        // From Android M on, the app must be allowed to draw over other apps. On every version,
        // saved lock data must exist before the overlay is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                if (AppSettings.getInstance(context).getLockData() != null) {
                    showLockScreen(context);
                }
            }
        } else {
            if (AppSettings.getInstance(context).getLockData() != null) {
                showLockScreen(context);
            }
        }
    }
}
