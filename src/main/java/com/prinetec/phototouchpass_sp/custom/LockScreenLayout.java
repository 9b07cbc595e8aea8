/*
 * Drives the lock screen. After inflation it wires the pattern view, the exit, reset and PIN
 * controls, then switches between a ticking clock, a fail countdown and a reset prompt. The choice
 * depends on the persisted fail count, the fail time and the LockDefaults.failPolicy table. A
 * wrong pattern from LockView goes through applyFailState, which bumps the count and picks reset,
 * delay or a plain warning, then through handleResult and playSound; a right pattern or PIN calls
 * the OnFinishListener. The clock and the countdown run on background threads that post UI changes
 * to the main looper, and each start method stops the other kind first.
 */
package com.prinetec.phototouchpass_sp.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.ssomai.android.scalablelayout.ScalableLayout;

import app.lockscreen.DateTimeFormatter;
import app.lockscreen.LockConfig;
import app.lockscreen.LockScreenHelper;
import app.session.LockSession;
import model.LockDefaults;
import model.PatternResult;
import settings.AppSettings;
import settings.LockState;

import tool.video.touch.lock.screen.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LockConfig.LockCallback so that initViews can hand itself to the config builder as
 * the listener.
 */
public class LockScreenLayout extends ConstraintLayout implements LockConfig.LockCallback {

    private Context context;

    private LockView lockView;
    private ImageView characterImage;
    private ImageView characterTempImage;
    private LinearLayout pinCodeLayout;
    private EditText pinCodeEditText;

    private Button submitButton;
    private Button cancelButton;

    private Button resetButton;
    private ProgressBar progressBar;

    /**
     * Set once the plain wrong-pattern warning has been written into the balloon; the 2-second
     * task in handleWrongPattern clears it, so the text is set at most once per such window.
     */
    private boolean wrongShown;

    private ImageView balloonImage;

    private TextView topBalloonText, bottomBalloonText, balloonText, bigBalloonText;
    private TextView timeText;
    private TextView dateText;
    private TextView expireText;
    private TextView delayText;
    private TextView delaySubText;
    /**
     * Null whenever no clock thread is running; startClockThread treats null as not started, and
     * stopClockThread nulls it after interrupting.
     */
    private Thread clockThread;
    /**
     * Null whenever no countdown is running; startFailCountdown treats null as not started, and
     * stopFailCountdown nulls it after interrupting.
     */
    private Thread failCountdownThread;

    private Guideline balloonLeftGuideline;
    private Guideline balloonTopGuideline;
    private Guideline balloonRightGuideline;
    /**
     * Maps the balloon positions top, bottom, normal and big to their TextView objects, not
     * strings; it is handed to LockScreenHelper.applyLayout during first-time setup.
     */
    private JSONObject textsJson;
    /**
     * Gates whether the first-time setup in refreshState loads the photo and balloon layout; the
     * constructor and showBalloon set it true, and handleWrongPattern sets it false.
     */
    private boolean balloonVisible;
    private ScalableLayout balloonLayout;
    private ScalableLayout timeLayout;
    /**
     * Holds the last feedback player so playSound can release it before creating the next one.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Only stores fields; view lookups wait for onFinishInflate, because the XML children are not
     * attached until inflation completes.
     */
    public LockScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.wrongShown = false;
        balloonVisible = true;
    }

    /**
     * Re-arms balloonVisible so the setup branch in refreshState will load the balloon layout
     * again.
     */
    private void showBalloon(PatternResult result) {
        this.balloonVisible = true;
    }

    /**
     * Status 11 shakes the main character image; any other status shakes the temporary one, which
     * matches the image handleWrongPattern has just made visible.
     */
    private void shakeCharacter(int status) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
        if (status == 11) {
            characterImage.startAnimation(shake);
        } else {
            characterTempImage.startAnimation(shake);
        }
    }

    /**
     * Status 11 counts as the balloon case; every other status takes the wrong-pattern path, with
     * its delayed touch re-enable and shake.
     */
    private void handleResult(PatternResult result) {
        if (result.getStatus() == 11) {
            showBalloon(result);
        } else {
            handleWrongPattern();
        }
    }

    /**
     * Plays the xylophone clip only for sound-kind results whose value is not NONE; the previous
     * player is released first so repeated failures do not leave earlier players open.
     */
    private void playSound(PatternResult result) {
        if (result.getKind() == PatternResult.KIND_SOUND) {
            if (result.getValue() != PatternResult.NONE) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = MediaPlayer.create(context, R.raw.xylophone);
                mediaPlayer.start();
            }
        }
    }

    /**
     * Reads, increments and stores the fail count in one step and returns the new value; for
     * example a stored 2 becomes 3, which applyFailState then uses as the policy key.
     */
    private int incrementFailCount() {
        int failCount = AppSettings.getInstance(context).getFailCount() + 1;
        AppSettings.getInstance(context).setFailCount(failCount);
        return failCount;
    }

    /**
     * Hides only the two text views and leaves the visibility of timeLayout itself unchanged.
     */
    @SuppressLint("WrongConstant")
    private void hideDateTime() {
        timeText.setVisibility(View.GONE);
        dateText.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    private void handleWrongPattern() {
        // After 2000 ms, input is allowed again and the mode is recomputed. new Handler() binds to
        // the calling thread's looper, so this must run on a looper thread, as the pattern
        // callback does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                lockView.setEnableTouch(true);
                wrongShown = false;
                refreshState();
                // The clock runs only when no fail countdown or reset state holds the screen.
                if (failCountdownThread == null && resetButton.getVisibility() != View.VISIBLE) {
                    startClockThread();
                }
            }
        }, 2000L);

        // Defaults to the main image; character state 22 swaps in the temporary image and shakes
        // that one instead.
        int status = 11;
        LockState lockState = AppSettings.getInstance(context).getLockState();
        if (lockState.getCharacterState() == 22) {
            characterImage.setVisibility(GONE);
            characterTempImage.setVisibility(VISIBLE);
            status = 22;
        }

        shakeCharacter(status);
        // Clearing this stops the setup branch in refreshState from loading the balloon layout
        // until showBalloon sets it again.
        balloonVisible = false;
    }


    /**
     * Must run after inflation: it looks up every child, seeds the time and date, and installs all
     * listeners, so every other method that uses the view fields depends on it having run.
     */
    @SuppressLint("WrongConstant")
    private void initViews() {
        balloonLayout = (ScalableLayout) findViewById(R.id.tv_Balloon);
        timeLayout = (ScalableLayout) findViewById(R.id.tv_time);
        timeText = (TextView) findViewById(R.id.tvBalloonText_time);
        dateText = (TextView) findViewById(R.id.tvBalloonText_date);
        delayText = (TextView) findViewById(R.id.tvBalloonText_delay);
        delaySubText = (TextView) findViewById(R.id.tvBalloonText_delay_sub);
        // The result is read as two lines: index 0 is the time and index 1 the date, the same
        // layout the clock handler uses.
        String[] timeDateText = DateTimeFormatter.getInstance(context).getFormattedLines();
        timeText.setText(timeDateText[0]);
        dateText.setText(timeDateText[1]);
        balloonText = (TextView) findViewById(R.id.tvBalloonText);
        topBalloonText = (TextView) findViewById(R.id.tvBalloonTextTop);
        bottomBalloonText = (TextView) findViewById(R.id.tvBalloonTextBottom);
        bigBalloonText = (TextView) findViewById(R.id.tvBalloonTextBig);
        balloonImage = (ImageView) findViewById(R.id.ivBalloon);
        lockView = (LockView) findViewById(R.id.lockView);
        characterImage = (ImageView) findViewById(R.id.ivCharacter);
        characterTempImage = (ImageView) findViewById(R.id.ivCharacterTemp);
        ImageView characterWhiteImage = (ImageView) findViewById(R.id.ivCharacterWhite);
        balloonLeftGuideline = (Guideline) findViewById(R.id.glBalloonLeft);
        balloonTopGuideline = (Guideline) findViewById(R.id.glBalloonTop);
        balloonRightGuideline = (Guideline) findViewById(R.id.glBalloonRight);

        resetButton = (Button) findViewById(R.id.btnReset);
        pinCodeLayout = (LinearLayout) findViewById(R.id.pincode);
        TextView tvCenter = (TextView) pinCodeLayout.findViewById(R.id.tvCenter);
        pinCodeEditText = (EditText) pinCodeLayout.findViewById(R.id.etPinCode);
        submitButton = (Button) pinCodeLayout.findViewById(R.id.btnSubmit);
        cancelButton = (Button) pinCodeLayout.findViewById(R.id.btnCancel);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        TextView failCount = (TextView) findViewById(R.id.tvCntDisp);
        TextView countDisplay = (TextView) findViewById(R.id.tvNeedReward);
        Button needReward = (Button) findViewById(R.id.tvNeedUpdate);

        pinCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The length is read before the pending edit is applied, so the toast shows on any
                // edit made while the field already holds six or more characters.
                if (pinCodeEditText.length() > 5) {
                    Toast.makeText(context, "only 4 digit password "
                            , Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        expireText = (TextView) findViewById(R.id.expireText);

        // The stored values are the TextView objects themselves, keyed by balloon position, so
        // applyLayout can style and fill them.
        textsJson = new JSONObject();
        try {
            textsJson.put("top", topBalloonText);
            textsJson.put("bottom", bottomBalloonText);
            textsJson.put("normal", balloonText);
            textsJson.put("big", bigBalloonText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The PIN panel and spinner start hidden; in this class only the reset button's click flow
        // reveals them.
        pinCodeLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        lockView.setOnPatternListener(new LockView.OnPatternListener() {

            @Override
            public void onPattern(boolean correct) {
                // Both background loops are stopped first so the outcome below decides what
                // restarts; stopFailCountdown also re-runs refreshState when a countdown was
                // active.
                stopClockThread();
                stopFailCountdown();
                if (correct) {
                    onFinishListener.onFinish();
                    // Success resets the stored fail count to 0, so the next failure looks up
                    // policy key 1 again.
                    AppSettings.getInstance(context).setFailCount(0);
                } else {
                    // failed
                    applyFailState();
                }
            }
        });

        // Set exit button event
        findViewById(R.id.btnExit).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Finishes without checking the pattern and stops only the clock; a running fail
                // countdown is left as it is.
                onFinishListener.onFinish();
                stopClockThread();
            }
        });

        // Set reset button event
        resetButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Show progress
                progressBar.setVisibility(View.VISIBLE);
                // The button stays disabled until the runnable posted by the worker thread
                // re-enables it, which blocks a second tap in the meantime.
                resetButton.setEnabled(false);

                // The normal branch and the exception branch post the same main-thread update:
                // spinner hidden, button re-enabled, PIN panel shown.
                new Thread() {

                    @Override
                    public void run() {
                        try {
                            // Show the pin code input
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @SuppressLint("WrongConstant")
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    resetButton.setEnabled(true);
                                    pinCodeLayout.setVisibility(View.VISIBLE);
                                }
                            });

                        } catch (Exception e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                @SuppressLint("WrongConstant")
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    resetButton.setEnabled(true);
                                    pinCodeLayout.setVisibility(View.VISIBLE);
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });

        // Set event for pin code edit text
        pinCodeEditText.setOnKeyListener(new OnKeyListener() {

            @SuppressLint("WrongConstant")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down only hides the soft keyboard and consumes the key; it does not
                // submit, so the user still has to tap the submit button.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(pinCodeEditText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // Set event for submit button
        submitButton.setOnClickListener(new OnClickListener() {

            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The comparison is exact string equality against the main or the backup PIN; the
                // entered text is the receiver, so a null stored PIN just never matches.
                String enteredCode = pinCodeEditText.getText().toString();
                String correctCode = AppSettings.getInstance(context).getPinCode();
                String correctCode2 = AppSettings.getInstance(context).getBackupPinCode();
                if (enteredCode.equals(correctCode) || enteredCode.equals(correctCode2)) {
                    // correct
                    AppSettings.getInstance(context).setFailTime(-1L);
                    AppSettings.getInstance(context).setFailCount(0);
                    stopFailCountdown();
                    stopClockThread();
                    onFinishListener.onFinish();
                } else {
                    // A wrong PIN only shows a toast and changes neither the fail count nor the
                    // fail time.
                    Toast.makeText(context, R.string.pincode_diff, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Set event for cancel button
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling hides only the panel and leaves the reset button as it was, so the
                // reset flow can be started again.
                pinCodeLayout.setVisibility(View.GONE);
            }
        });

        // Set Config
        LockConfig.LockConfigBuilder builder = LockConfig.createBuilder(context);
        // Registers this layout as the LockConfig callback before create() builds the
        // configuration.
        builder.setListener(this);
        builder.create();
    }

    /**
     * Reads the lock state, bumps the count, then maps the new count through failPolicy: -1 means
     * reset, a positive value is a delay in seconds, and anything else shows the warning. For
     * example, if the policy gives 30 for count 3, failTime becomes now plus 30 s and the
     * countdown starts.
     */
    @SuppressLint("WrongConstant")
    private void applyFailState() {
        LockState lockState = AppSettings.getInstance(context).getLockState();
        int failCount = incrementFailCount();
        int waitTime = LockDefaults.failPolicy.get(failCount);

        // Touch is turned off in every branch; in this class only the wrong-pattern timer and
        // refreshState turn it back on.
        lockView.setEnableTouch(false);
        if (waitTime == -1) { // Reset
            stopClockThread();
            resetButton.setVisibility(View.VISIBLE);
            lockView.setEnableTouch(false);
            hideDateTime();
        } else if (waitTime > 0) { // Delay
            Calendar calendar = Calendar.getInstance();
            // The delay becomes an absolute wall-clock deadline stored in AppSettings, so the
            // countdown loop and refreshState both read the same deadline.
            calendar.add(Calendar.SECOND, waitTime);
            AppSettings.getInstance(context).setFailTime(calendar.getTimeInMillis());
            startFailCountdown();
        } else { // just count shown
            if (!wrongShown) {
                wrongShown = true;
                setDateTimeVisible(false);
                // Inside the non-positive branch, the warning text is set only when the policy
                // value is exactly 0.
                if (LockDefaults.failPolicy.get(failCount) == 0) {
                    balloonText.setText(context.getString(R.string.Lockscreen_wrong_password));
                }
            }
        }

        // Runs after the mode is chosen, so the 2-second task in handleWrongPattern later re-runs
        // refreshState over whatever this method stored.
        handleResult(lockState.getPatternResult());
        playSound(lockState.getPatternResult());
    }

    /**
     * If visible is true, show time/date text view;
     * otherwise, show balloon.
     *
     * @param visible
     */
    @SuppressLint("WrongConstant")
    private void setDateTimeVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the space of both layouts reserved, so toggling between
        // clock and balloon does not shift neighbouring views.
        if (visible) {
            timeLayout.setVisibility(VISIBLE);
            balloonLayout.setVisibility(INVISIBLE);
        } else {
            timeLayout.setVisibility(INVISIBLE);
            balloonLayout.setVisibility(VISIBLE);
        }
    }


    /**
     * Sets the character image height to screen height times percentageHeight with a top margin of
     * 200, and paints the lock layout black; for example 0.4 on a 2000-pixel screen gives 800.
     */
    private void setHightImageView(double percentageHeight) {

        double screenHeight = LockScreenHelper.getScreenHeight(context);

        ConstraintLayout layout = (ConstraintLayout) this.findViewById(R.id.cl_lock);
        layout.setBackgroundColor(Color.BLACK);

        ConstraintSet set = new ConstraintSet();
        set.setMargin(characterImage.getId(), ConstraintSet.TOP, 200);
        set.constrainHeight(characterImage.getId(), (int) (screenHeight * percentageHeight));
        set.applyTo(layout);
    }

    /**
     * Same approach for width: 0.5 on a 1080-pixel-wide screen gives 540, with the same top margin
     * of 200.
     */
    private void setWidthImageView(double percentageWidth) {

        double screenWidth = LockScreenHelper.getScreenWidth(context);

        ConstraintLayout layout = (ConstraintLayout) this.findViewById(R.id.cl_lock);

        ConstraintSet set = new ConstraintSet();
        set.setMargin(characterImage.getId(), ConstraintSet.TOP, 200);
        set.constrainWidth(characterImage.getId(), (int) (screenWidth * percentageWidth));
        set.applyTo(layout);
    }

    /**
     * Recomputes the mode from stored data in priority order: a -1 policy entry for the current
     * count means reset, a future fail time means countdown, and otherwise the clock runs. Threads
     * start only while LockSession reports the screen active, but touch is set either way. For
     * example, count 2 with failTime 10 s ahead disables touch and, if the screen is active,
     * starts the countdown.
     */
    @SuppressLint("WrongConstant")
    public void refreshState() {
        int failCount = AppSettings.getInstance(context).getFailCount();
        int waitTime = LockDefaults.failPolicy.get(failCount);
        long failTime = AppSettings.getInstance(context).getFailTime();
        long nowMillis = Calendar.getInstance().getTimeInMillis();
        // Makes both character images visible, undoing the GONE that handleWrongPattern may have
        // set on the main image.
        characterTempImage.setVisibility(View.VISIBLE);
        characterImage.setVisibility(View.VISIBLE);
        boolean isScreenVisible = LockSession.getInstance().isActive();
        if (waitTime == -1) { // Reset
            resetButton.setVisibility(View.VISIBLE);
            lockView.setEnableTouch(false);
            hideDateTime();
        } else if (nowMillis < failTime) {
            if (isScreenVisible) {
                startFailCountdown();
            }
            lockView.setEnableTouch(false);
        } else {
            if (isScreenVisible) {
                startClockThread();
            }
            lockView.setEnableTouch(true);
        }
        // The photo and balloon setup runs once, guarded by the stored setup-done flag; the flag
        // is set before the work, so later calls skip this block even if the loading below fails.
        if (!AppSettings.getInstance(context.getApplicationContext()).isSetupDone()) {
            AppSettings.getInstance(context.getApplicationContext()).setSetupDone(true);
            // setup balloon
            LockState lockState = AppSettings.getInstance(context).getLockState();
            if (balloonVisible) {
                // setup layout
                try {
                    // Guidelines are passed as a JSON map keyed left, right and top; if building
                    // it throws, the same loads run with null guidelines instead.
                    JSONObject guidelineJson = new JSONObject();
                    guidelineJson.put("left", balloonLeftGuideline);
                    guidelineJson.put("right", balloonRightGuideline);
                    guidelineJson.put("top", balloonTopGuideline);
                    LockScreenHelper.loadPhoto(context, lockState, characterImage, expireText, 1);
                    LockScreenHelper.applyLayout(context, lockState, textsJson, balloonImage, guidelineJson);
                } catch (JSONException e) {
                    LockScreenHelper.loadPhoto(context, lockState, characterImage, expireText, 1);
                    LockScreenHelper.applyLayout(context, lockState, textsJson, balloonImage, null);
                    e.printStackTrace();
                }
            }

            LockScreenHelper.loadCharacterImage(context, lockState, characterTempImage);
        }
        // Runs on every call, after the mode and setup decisions.
        AppSettings.getInstance(context).getLockState().refresh();
    }

    /**
     * Does nothing while a countdown thread exists. The loop polls every 500 ms: a negative fail
     * time stops it, a passed deadline restores the date and time and stops it, and otherwise the
     * remaining whole seconds are shown. All UI work is posted to the main looper because the loop
     * runs off the UI thread.
     */
    public void startFailCountdown() {
        if (failCountdownThread == null) {
            lockView.setEnableTouch(false);
            stopClockThread();
            failCountdownThread = new Thread() {
                @Override
                public void run() {
                    while (!isInterrupted()) {
                        try {
                            final long failTime = AppSettings.getInstance(context).getFailTime();
                            Log.e("a_fff_int_failTime", "run: " + failTime);
                            if (failTime < 0) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Posted rather than called directly because
                                        // stopFailCountdown runs refreshState, which touches
                                        // views.
                                        stopFailCountdown();
                                    }
                                });
                            } else {
                                final long nowMillis = Calendar.getInstance().getTimeInMillis();
                                Log.e("fff_int_failTime", "run: " + failTime);
                                if (nowMillis > failTime) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public void run() {
                                            delayText.setVisibility(GONE);
                                            delaySubText.setVisibility(GONE);
                                            timeText.setVisibility(VISIBLE);
                                            dateText.setVisibility(VISIBLE);
                                            stopFailCountdown();
                                        }
                                    });
                                } else {
                                    final int failCount = AppSettings.getInstance(context).getFailCount();
                                    Log.e("fff_count", "run: " + failCount);
                                    // Remaining time is truncated to whole seconds: 4700 ms left
                                    // shows 4, and the last 999 ms show 0.
                                    final int waitSec = (int) ((failTime - nowMillis) / 1000);
                                    Log.e("fff_int", "run: " + waitSec);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @SuppressLint("WrongConstant")
                                        @Override
                                        public void run() {
                                            // The hint toast appears on each 500 ms poll while the
                                            // stored fail count is 2.
                                            if (failCount == 2) {
                                                Toast.makeText(context, "Only 1 time remain", Toast.LENGTH_SHORT).show();
                                            }
                                            if (delayText.getVisibility() == GONE) {
                                                delayText.setVisibility(VISIBLE);
                                            }
                                            delayText.setText(String.valueOf(waitSec));

                                            if (delaySubText.getVisibility() == GONE) {
                                                delaySubText.setVisibility(VISIBLE);
                                            }

                                            hideDateTime();
                                        }
                                    });
                                }
                            }
                            // An interrupt during this sleep lands in the catch and ends the loop;
                            // stopFailCountdown relies on that.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            };
            failCountdownThread.start();
        }
    }

    /**
     * Does nothing while a clock thread exists. Otherwise it stops any countdown, then starts a
     * loop that sends an empty message to clockHandler about once a second until interrupted; the
     * formatting happens in the handler, not here.
     */
    public void startClockThread() {
        if (clockThread == null) {
            stopFailCountdown();
            clockThread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Message message = clockHandler.obtainMessage();
                            clockHandler.sendMessage(message);
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                        // Catches an interrupt that arrived while the message was being sent
                        // rather than during the sleep.
                        if (this.isInterrupted())
                            break;
                    }
                }
            };
            clockThread.start();
        }
    }

    /**
     * Interrupts and forgets the countdown, then recomputes the mode, which can start the clock if
     * the deadline has passed; when no countdown is running it does nothing, not even
     * refreshState.
     */
    public void stopFailCountdown() {
        if (failCountdownThread != null) {
            failCountdownThread.interrupt();
            failCountdownThread = null;
            refreshState();
        }
    }

    /**
     * Unlike stopFailCountdown, this does not call refreshState, so callers decide what shows
     * next.
     */
    public void stopClockThread() {
        if (clockThread != null) {
            clockThread.interrupt();
            clockThread = null;
        }
    }

    /**
     * Children exist only after inflation, so initViews runs here before any state is applied;
     * wrongShown decides whether to replay a failure or just refresh.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        if (wrongShown) {
            applyFailState();
        } else {
            refreshState();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Must be set before the user can act, because the exit, submit and correct-pattern paths call
     * it without a null check.
     */
    private OnFinishListener onFinishListener;
    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }
    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing this view; each
     * message posts a main-looper task that reformats time and date and switches from balloon to
     * clock, so a wrong-pattern warning stays up only while the clock is stopped.
     */
    @SuppressLint("HandlerLeak")
    final Handler clockHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String[] timeDateText = DateTimeFormatter.getInstance(context).getFormattedLines();
                    timeText.setText(timeDateText[0]);
                    dateText.setText(timeDateText[1]);
                    setDateTimeVisible(true);
                }
            });
        }
    };

}
