/*
 * Collects a four-digit passcode from an on-screen keypad, asking for it twice and saving it
 * through AppSettings only when both entries match. Each keypad tap in onClick edits the hidden
 * EditText. updateCircles then redraws four indicator images from the text length, and
 * checkPinCode acts once four digits are present. A mismatch shows an error for one second before
 * the field is cleared for another try, while the first entry is kept. onTouch only recolours the
 * digit labels and never consumes the event, so the click still reaches onClick.
 */
package com.prinetec.phototouchpass_sp.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import settings.AppSettings;

import tool.video.touch.lock.screen.R;

public class PinCodeActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

  private TextView accessCodeText;
  /**
   * Holds the first complete entry, and empty means the first round is still pending. It is not
   * cleared after a mismatch, so every later four-digit entry is compared against this same value.
   */
  public String pinCode = "";
  /**
   * The digits typed so far; its length drives both the indicator circles and the check, and the
   * keypad guard in onClick keeps it at four characters or fewer.
   */
  EditText pinEditText;
  Drawable emptyDrawable;
  Drawable filledDrawable;
  /**
   * Cached length, recomputed from pinEditText at the start of each method that reads it.
   */
  int pinLength = 0;

  TextView oneButton;
  TextView twoButton;
  TextView threeButton;
  TextView fourButton;
  TextView fiveButton;
  TextView sixButton;
  TextView sevenButton;
  TextView eightButton;
  TextView nineButton;
  TextView zeroButton;

  ImageView deleteButton;
  ImageView deleteAllButton;
  private ImageView firstCircle;
  private ImageView secondCircle;
  private ImageView thirdCircle;
  private ImageView fourthCircle;

  // First entry stores the code, second entry must match it before it is saved
  private void checkPinCode(){

    // Re-read here because onClick has just appended, deleted or cleared text.
    pinLength = pinEditText.getText().length();

    // Shorter entries do nothing. Since onClick never appends past four, a length of 4 is the only
    // case that triggers the compare-or-store step.
    if(pinLength == 4){

      if(pinCode.isEmpty()){
        pinCode = pinEditText.getText().toString();
        // Clearing before updateCircles resets all four circles to empty for the confirmation
        // round.
        pinEditText.setText("");
        accessCodeText.setText(getString(R.string.passcode_retry_pincode));
        updateCircles();
      } else {
        // For example, a first entry of 1234 followed by 1234 saves the code and closes. Following
        // it with 1243 shows the wrong-code message instead.
        if(pinCode.equals(pinEditText.getText().toString())){
          AppSettings.getInstance(
                  getApplicationContext()).setPinCode(pinCode);
          // finish() is called without setResult, so the caller receives RESULT_CANCELED;
          // PinCodeIntroActivity relies on that to refresh its buttons.
          finish();
        } else {
          accessCodeText.setText(getString(R.string.passcode_wrong_pincode));

          // A single one-second interval: onTick does nothing, and onFinish resets the prompt and
          // field. Until then the field still holds four digits, so further digit taps are refused
          // by the length guard.
          new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
              accessCodeText.setText(getString(R.string.passcode_retry_pincode));
              pinEditText.setText("");
              updateCircles();
            }
          }.start();

        }
      }
    }
  }

  private void setButtonTextColor(View view, MotionEvent motionEvent) {
    int action = motionEvent.getAction();

    // The label is black while pressed and white on release, and other actions leave the colour as
    // it is.
    if(action == MotionEvent.ACTION_DOWN){
      ((TextView)view).setTextColor(getResources().getColor(R.color.black));
    } else if(action == MotionEvent.ACTION_UP){
      ((TextView)view).setTextColor(getResources().getColor(R.color.white));
    }
  }

  /**
   * Fills the first N circles for a length of N, from 0 to 4. Any other length matches no case and
   * leaves the circles as they were.
   */
  private void updateCircles(){
    pinLength = pinEditText.getText().length();

    switch (pinLength){
      case 0:
        firstCircle.setImageDrawable(emptyDrawable);
        secondCircle.setImageDrawable(emptyDrawable);
        thirdCircle.setImageDrawable(emptyDrawable);
        fourthCircle.setImageDrawable(emptyDrawable);
        break;
      case 1:
        firstCircle.setImageDrawable(filledDrawable);
        secondCircle.setImageDrawable(emptyDrawable);
        thirdCircle.setImageDrawable(emptyDrawable);
        fourthCircle.setImageDrawable(emptyDrawable);
        break;
      case 2:
        firstCircle.setImageDrawable(filledDrawable);
        secondCircle.setImageDrawable(filledDrawable);
        thirdCircle.setImageDrawable(emptyDrawable);
        fourthCircle.setImageDrawable(emptyDrawable);
        break;
      case 3:
        firstCircle.setImageDrawable(filledDrawable);
        secondCircle.setImageDrawable(filledDrawable);
        thirdCircle.setImageDrawable(filledDrawable);
        fourthCircle.setImageDrawable(emptyDrawable);
        break;
      case 4:
        firstCircle.setImageDrawable(filledDrawable);
        secondCircle.setImageDrawable(filledDrawable);
        thirdCircle.setImageDrawable(filledDrawable);
        fourthCircle.setImageDrawable(filledDrawable);
        break;
    }
  }

  /**
   * Also paints the status bar black on Lollipop and later. It must run after onCreate has looked
   * up every button, or the listener calls would hit null fields.
   */
  private void setupListeners(){

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.setStatusBarColor(Color.BLACK);
    }

    oneButton.setOnClickListener(this);
    oneButton.setOnTouchListener(this);

    twoButton.setOnClickListener(this);
    twoButton.setOnTouchListener(this);

    threeButton.setOnClickListener(this);
    threeButton.setOnTouchListener(this);

    fourButton.setOnClickListener(this);
    fourButton.setOnTouchListener(this);

    fiveButton.setOnClickListener(this);
    fiveButton.setOnTouchListener(this);

    sixButton.setOnClickListener(this);
    sixButton.setOnTouchListener(this);

    sevenButton.setOnClickListener(this);
    sevenButton.setOnTouchListener(this);

    eightButton.setOnClickListener(this);
    eightButton.setOnTouchListener(this);

    nineButton.setOnClickListener(this);
    nineButton.setOnTouchListener(this);

    zeroButton.setOnClickListener(this);
    zeroButton.setOnTouchListener(this);

    deleteButton.setOnClickListener(this);
    deleteButton.setOnTouchListener(this);

    // The delete buttons get the touch listener too, but onTouch matches only digit ids, so their
    // appearance never changes.
    deleteAllButton.setOnTouchListener(this);
    deleteAllButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.delete_all_button:
        pinEditText.setText("");
        break;
      case R.id.delete_button:
        // Sends a backspace key-down to the field instead of editing the text directly.
        // updateCircles below then reflects the shorter length.
        pinEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        break;
      case R.id.eight_button:
        // The appended digit is the button's own label text, so the layout labels define which
        // digits are entered. The guard caps the entry at four.
        if(pinEditText.getText().length() < 4){pinEditText.append(eightButton.getText());}
        break;
      case R.id.five_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(fiveButton.getText());}
        break;
      case R.id.four_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(fourButton.getText());}
        break;
      case R.id.nine_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(nineButton.getText());}
        break;
      case R.id.one_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(oneButton.getText());}
        break;
      case R.id.seven_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(sevenButton.getText());}
        break;
      case R.id.six_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(sixButton.getText());}
        break;
      case R.id.three_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(threeButton.getText());}
        break;
      case R.id.two_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(twoButton.getText());}
        break;
      case R.id.zero_button:
        if(pinEditText.getText().length() < 4){pinEditText.append(zeroButton.getText());}
        break;
    }

    // Circles are redrawn before the check, so the fourth circle shows filled even when
    // checkPinCode then clears the field. In that case checkPinCode redraws the circles itself.
    updateCircles();
    checkPinCode();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_pincode);

    accessCodeText = findViewById(R.id.activity_login_access_code);

    pinEditText = findViewById(R.id.editText_pincode);

    RelativeLayout passcodeLayout = findViewById(R.id.login_text_button_layout);

    firstCircle = findViewById(R.id.imageview_circle1);
    secondCircle = findViewById(R.id.imageview_circle2);
    thirdCircle = findViewById(R.id.imageview_circle3);
    fourthCircle = findViewById(R.id.imageview_circle4);

    oneButton = findViewById(R.id.one_button);
    twoButton = findViewById(R.id.two_button);
    threeButton = findViewById(R.id.three_button);
    fourButton = findViewById(R.id.four_button);
    fiveButton = findViewById(R.id.five_button);
    sixButton = findViewById(R.id.six_button);
    sevenButton = findViewById(R.id.seven_button);
    eightButton = findViewById(R.id.eight_button);
    nineButton = findViewById(R.id.nine_button);
    zeroButton = findViewById(R.id.zero_button);

    deleteButton = findViewById(R.id.delete_button);
    deleteAllButton = findViewById(R.id.delete_all_button);

    // One image marks an unfilled position and the other a typed digit; updateCircles swaps
    // between these two.
    emptyDrawable = getResources().getDrawable(R.drawable.pincode_circle);
    filledDrawable = getResources().getDrawable(R.drawable.pincode_circle2);

    // Listeners are attached last, once every view reference is set.
    setupListeners();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (view.getId()){
      case R.id.eight_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.five_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.four_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.nine_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.one_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.seven_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.six_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.three_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.two_button:
        setButtonTextColor(view, motionEvent);
        break;
      case R.id.zero_button:
        setButtonTextColor(view, motionEvent);
        break;
    }
    // Returning false leaves the event unconsumed, so the click listener still fires and the digit
    // is entered.
    return false;
  }
}
