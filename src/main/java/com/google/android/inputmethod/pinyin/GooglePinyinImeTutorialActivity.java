package com.google.android.inputmethod.pinyin;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Tutorial for learning how to use the Google Pinyin Input Method Engine.
 *
 */
public class GooglePinyinImeTutorialActivity extends Activity
                                             implements View.OnClickListener {
  private static final String TAG = "Tutorial";

  // Magic string
  private static final String PENDING_INTENT = "pendingIntent";
  private static final String ANIMATING_STATE = "com.android.setupwizard.animating";

  // Animation parameters
  private static final int ANIMATION_START_DELAY = 1000;
  private static final int ANIMATION_REPEAT_DELAY = 3000;
  private static final int ANIM_COUNT = 3;

  private View mHandView;
  private Button mBackButton;
  private Button mNextButton;

  // When true, we need to replay the animation when it would otherwise be paused
  private boolean mAnimating;

  private PendingIntent mPendingIntent;
  private AnimationHelper mAnimHelper;
  private Handler mHandler;

  /**
   * The no-argument Handler binds to the Looper of the constructing thread, which is the main
   * thread for an activity.
   */
  public GooglePinyinImeTutorialActivity() {
    mAnimHelper = new AnimationHelper();
    mHandler = new Handler();

    // Animation replaying is only disabled manually
    mAnimating = true;
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    initViews();

    // initViews() must run first so that mHandView is set before it is handed to the helper.
    mAnimHelper.init(this, R.anim.scroll_anim, mHandler, mHandView,
        ANIMATION_START_DELAY, ANIMATION_REPEAT_DELAY, ANIM_COUNT);
  }

  /**
   * Initialize views of the tutorial activity
   */
  protected void initViews() {
    setContentView(R.layout.ime_tutorial_activity);

    // initialize animation image
    mHandView = (ImageView) findViewById(R.id.hand_image_view);

    getIntent();

    // initialize view components
    mNextButton = (Button) findViewById(R.id.next_button);
    // Either button may be absent from the layout. It is then left without a click listener.
    if (mNextButton != null) {
      mNextButton.setOnClickListener(this);
    }

    mBackButton = (Button) findViewById(R.id.back_button);
    if (mBackButton != null) {
      mBackButton.setOnClickListener(this);
    }

    // by default, there is no next screen
    boolean hasNextScreen = getIntent().
          getBooleanExtra("hasNextScreen", false);

    // if there is no next screen, we just change the button's label to Done
    if ( mNextButton != null && !hasNextScreen) {
       mNextButton.setText(R.string.done_button_label);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops unconditionally. onResume restarts the animation only while mAnimating is still true.
    mAnimHelper.stopAnimating();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mAnimating) {
      mAnimHelper.startAnimating();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Disable animation replaying if any key is pressed...
    mAnimating = false;
    mAnimHelper.stopAnimating();
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Every touch passes through here before any child view, including taps on the buttons, so any
   * touch ends replay for this activity.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Disable animation replaying if user touches the screen
    mAnimating = false;
    mAnimHelper.stopAnimating();
    return super.dispatchTouchEvent(ev);
  }


  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // This runs after onStart and before onResume, so a restored false keeps onResume from
    // starting the animation. A missing key defaults to true.
    super.onRestoreInstanceState(savedInstanceState);
    // Restore the animation setting
    mAnimating = savedInstanceState.getBoolean(ANIMATING_STATE, true);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Remember the animation setting
    outState.putBoolean(ANIMATING_STATE, mAnimating);
  }

  /**
   * Respond to a click on the next or back button.
   */
  @Override
  public void onClick(View v) {
    if (v == mNextButton) {
      doNextButton();
    } else if (v == mBackButton) {
      doBackButton();
    }
  }

  /**
   * Back returns RESULT_CANCELED to the caller, and Next or Done returns RESULT_OK.
   */
  protected void doBackButton() {
    setResult(RESULT_CANCELED);
    finish();
  }

  protected void doNextButton() {
    setResult(RESULT_OK);
    finish();
  }
}
