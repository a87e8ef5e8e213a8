package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Environment;
import com.google.android.apps.inputmethod.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.core.KeyData.Action;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;

import java.util.List;

/**
 * This is the base class handling touch action bundles.
 *
 */
public class SoftKeyboardView extends LinearLayout implements
    SharedPreferences.OnSharedPreferenceChangeListener, View.OnTouchListener {

  /** A {@link Preferences} instance. */
  private final Preferences preferences;

  /** An {@link AudioManager} instance. */
  private final AudioManager audioManager;

  /** A {@link IKeyboardDelegate} instance. */
  IKeyboardDelegate keyboardDelegate;

  /** TouchActionBundle manager. */
  final TouchActionBundleManager touchActionBundleManager;

  /** DPI of the display the keyboard is on. */
  private final int displayDpi;

  /** Sensitivity when {@code SlideSensitivity.ABSOLUTE} is applied (dpi * 0.01). */
  private int absoluteSensitivity;

  /**
   * Sensitivity when {@code SlideSensitivity.HIGH} is applied (dpi * 0.05).
   */
  private int highSensitivity;

  /**
   * Sensitivity when {@code SlideSensitivity.NORMAL} is applied (dpi * 0.1).
   */
  private int normalSensitivity;

  /**
   * Sensitivity when {@code SlideSensitivity.LESS} is applied (dpi * 0.2).
   */
  private int lessSensitivity;

  /**
   * Sensitivity when {@code SlideSensitivity.NO_SLIDE} is applied (dpi * 2).
   */
  private int noSensitivity;

  /** Distance threshold for cancelling an action on a key (dpi * 0.3). */
  private int cancelActionOnKeyThreshold;

  /** Margin needed for showing an hint bubble. */
  private final int popupHintMargin;

  /** The current touch action bundle. */
  private TouchActionBundle currentTouchBundle;

  /** Keypress vibration enabled flag. */
  private boolean vibrateOnPressEnabled;

  /** Keypress sound enabled flag. */
  private boolean soundOnPressEnabled;

  /** Top mask is shown or not. */
  private boolean maskShown;

  /** Paint for mask on top of content view. @see #dispatchDraw(Canvas) */
  private static final Paint maskPaint = new Paint();

  /** Initialize default configurations of maskPaint. */
  static {
    // Alpha 153 of 255 makes the mask about 60% opaque, so the keys stay visible beneath it.
    maskPaint.setColor(Color.argb(153, 10, 10, 10));
  }

  /**
   * Rectangle which is used to fill masked area.
   *
   * @see #dispatchDraw(Canvas)
   */
  private final Rect maskRect = new Rect();

  /** Top insets of the content; the mask is drawn below them. */
  private final int contentTopInsets;

  /**
   * Long press delay, defaults to the system long press timeout.
   */
  private int longPressDelayMsec = ViewConfiguration.getLongPressTimeout();

  /**
   * Layout ID of popup keyboard view.
   */
  private int popupBubbleLayoutId;

  public SoftKeyboardView(Context context) {
    this(context, null);
  }

  /** Constructor for subclasses. */
  public SoftKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);

    touchActionBundleManager = new TouchActionBundleManager(this);

    preferences = Preferences.get(context);
    audioManager = (AudioManager) getContext().getSystemService(
        Context.AUDIO_SERVICE);

    // Measured before any children are added, in the constructor.
    measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

    // Example at 320 dpi: noSensitivity 640, cancel threshold 96, normal sensitivity 32 at ratio
    // 1, hint margin (int)(32 * 1.1) = 35.
    displayDpi = Environment.getDisplayDPI(getContext());
    // Sensitivity when SlideSensitivity.NO_SLIDE is applied. (dpi * 2)
    noSensitivity = (int) (2.0f * displayDpi);

    // Must run before the hint margin below, which reads normalSensitivity.
    updateSlideSensitivities();

    cancelActionOnKeyThreshold = (int) (0.3f * displayDpi);
    // Fixed at construction; a later sensitivity ratio change does not update it.
    popupHintMargin = (int) (normalSensitivity * 1.1f);
    int initContentTopInsets = 0;
    // When the dimension cannot be read, the insets stay 0 and the mask covers the whole view.
    try {
      initContentTopInsets =
          (int) getResources().getDimension(R.dimen.content_top_insets);
    } catch (Exception ignored) {
    }
    contentTopInsets = initContentTopInsets;

    soundOnPressEnabled =
        preferences.getBoolean(R.string.pref_key_enable_sound_on_keypress);
    vibrateOnPressEnabled =
        preferences.getBoolean(R.string.pref_key_enable_vibrate_on_keypress);

    preferences.registerListener(this);
    // keyboardHandler is already set here: Java runs field initializers before the constructor
    // body, whatever their position in the file.
    keyboardHandler.setKeyboardView(this);
  }

  public void setIKeyboardDelegate(IKeyboardDelegate keyboardDelegate) {
    this.keyboardDelegate = keyboardDelegate;
  }

  public void setPopupLayoutId(int id) {
    popupBubbleLayoutId = id;
  }

  public void close() {
    cancelAllActions();
    touchActionBundleManager.destroy();
    preferences.unregisterListener(this);
    // Undoes the registrations made in the constructor.
    keyboardHandler.setKeyboardView(null);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    if (maskShown) {
      maskRect.set(0, contentTopInsets, getWidth(), getHeight());
      canvas.drawRect(maskRect, maskPaint);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // handleTouchAction gets the original event; only the cancel check looks at the event that was
    // passed to the children.
    final MotionEvent dispatched = processTouchEvent(event);
    final boolean cancelAll = dispatched.getActionMasked() == MotionEvent.ACTION_CANCEL;
    if (dispatched != event) {
      dispatched.recycle();
    }
    return handleTouchAction(event, cancelAll);
  }

  /**
   * Finds the touch action bundle for the event, dispatches the (possibly
   * rewritten) event to the child views and returns the dispatched event.
   */
  private MotionEvent processTouchEvent(final MotionEvent event) {
    // Reset on every event so a bundle from an earlier event is never reused.
    currentTouchBundle = null;
    final int index = event.getActionIndex();

    // Whether a move event is dispatched to the children as a down event.
    boolean redispatchAsDown = true;
    MotionEvent motionEvent = event;
    switch (event.getActionMasked()) {
    case MotionEvent.ACTION_DOWN: {
      // A first pointer going down while bundles are still active means the last gesture never
      // finished, so it is cancelled first.
      if (touchActionBundleManager.getActiveBundles().size() > 0) {
        cancelAllActions();
      }
      currentTouchBundle = touchActionBundleManager.obtainBundle(motionEvent, index);
      break;
    }
    case MotionEvent.ACTION_POINTER_DOWN: {
      currentTouchBundle = touchActionBundleManager.obtainBundle(motionEvent, index);
      // Children see the extra pointer as a plain down event located at that pointer.
      motionEvent = obtainActionEvent(motionEvent, index, MotionEvent.ACTION_DOWN);
      break;
    }
    case MotionEvent.ACTION_MOVE: {
      final TouchActionBundle bundle = touchActionBundleManager.findByEvent(motionEvent);
      if (bundle != null && bundle.isMotionTrapActive()) {
        currentTouchBundle = bundle;
        final int pointerIndex = motionEvent.findPointerIndex(bundle.getPointerId());
        if (bundle.hasKeyDef()) {
          final float maskedX = motionEvent.getX(pointerIndex);
          final float maskedY = motionEvent.getY(pointerIndex);
          // Within the same pending key only its state is updated. Leaving it activates the key
          // under the pointer, which is redispatched as a down unless no slide direction is set.
          if (bundle.isInPendingView(maskedX, maskedY)) {
            bundle.updatePendingView(maskedX, maskedY);
            redispatchAsDown = false;
          } else {
            bundle.clearPendingView();
            bundle.activatePendingView(maskedX, maskedY);
            if (bundle.getSlideDirection() == null) {
              redispatchAsDown = false;
            }
          }
        }
      } else {
        redispatchAsDown = false;
      }
      if (redispatchAsDown) {
        motionEvent = obtainActionEvent(motionEvent,
            motionEvent.findPointerIndex(currentTouchBundle.getPointerId()), MotionEvent.ACTION_DOWN);
      } else {
        // Only a redispatched move keeps a bundle, so the pending view update after dispatch runs
        // only for it.
        currentTouchBundle = null;
      }
      break;
    }
    case MotionEvent.ACTION_UP: {
      currentTouchBundle = touchActionBundleManager.findByPointerId(motionEvent.getPointerId(index));
      break;
    }
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_POINTER_UP: {
      currentTouchBundle = touchActionBundleManager.findByPointerId(motionEvent.getPointerId(index));
      // Children get an up event at the lifted pointer, so a cancel reaches them as an up.
      motionEvent = obtainActionEvent(motionEvent, index, MotionEvent.ACTION_UP);
      break;
    }
    }

    // During this dispatch the key views call onTouch, which sets the pending view on
    // currentTouchBundle.
    super.dispatchTouchEvent(motionEvent);
    if (currentTouchBundle != null && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
      currentTouchBundle.updatePendingView(motionEvent.getX(), motionEvent.getY());
    }
    return motionEvent;
  }

  private MotionEvent obtainActionEvent(final MotionEvent event, final int pointerIndex,
      final int newAction) {
    // A copy, so the caller's event is left as it was. setLocation moves every pointer so that the
    // chosen pointer sits at the primary position.
    final MotionEvent motionEvent = MotionEvent.obtain(event);
    motionEvent.setLocation(motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex));
    motionEvent.setAction(newAction);
    return motionEvent;
  }

  /**
   * Handle affect(s) from touch events.
   *
   * @param cancelAll is {@code true} when all events should be cancelled.
   * @return always {@code true}.
   */
  private boolean handleTouchAction(final MotionEvent event, boolean cancelAll) {
    // A cancel event outside of this view is handled as an up event.
    final int index = event.getActionIndex();
    final int x = (int) event.getX(index);
    final int y = (int) event.getY(index);
    int action = event.getActionMasked();
    if (cancelAll) {
      action = MotionEvent.ACTION_CANCEL;
    } else if (action == MotionEvent.ACTION_CANCEL
        && (x < 0 || x > getWidth() || y < 0 || y > getHeight())) {
      action = MotionEvent.ACTION_UP;
    }

    switch (action) {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_POINTER_DOWN: {
      if (currentTouchBundle != null) {
        currentTouchBundle.onPointerDown(event, index);
      }
      return true;
    }
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_POINTER_UP: {
      // An up without a key definition returns before releaseAll, so active bundles are kept.
      if (currentTouchBundle == null || !currentTouchBundle.hasKeyDef()) {
        return true;
      }
      keyboardHandler.removeMessages(3);
      // Every active bundle gets the up event, then all bundles are released below.
      for (TouchActionBundle bundle : touchActionBundleManager.getActiveBundles()) {
        if (bundle != null) {
          bundle.onPointerUp(event, index);
        }
      }
      break;
    }
    case MotionEvent.ACTION_MOVE: {
      for (TouchActionBundle bundle : touchActionBundleManager.getActiveBundles()) {
        if (bundle != null) {
          bundle.onPointerMove(event);
        }
      }
      return true;
    }
    case MotionEvent.ACTION_CANCEL: {
      // A cancel skips onPointerUp and only releases the bundles.
      break;
    }
    default:
      return true;
    }
    touchActionBundleManager.releaseAll();
    // Always consumes the event so the view keeps getting the rest of the gesture.
    return true;
  }

  final void sendSuitableAction(SoftKeyDef def, Action slideDirection) {
    ActionDef actionDef = def.getSuitableActionDef(slideDirection);
    // No message is posted when the key has no action for this slide direction.
    if (actionDef != null) {
      // Posted rather than handled at once; cancelAllActions drops message 5 while it is still
      // queued.
      keyboardHandler.sendMessage(keyboardHandler.obtainMessage(
          5, actionDef.keyData));
    }
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning false lets the key view run its own touch handling.
    if (view instanceof SoftKeyView
        && event.getActionMasked() == MotionEvent.ACTION_DOWN
        && currentTouchBundle != null) {
      currentTouchBundle.setPendingView((SoftKeyView) view);
    }
    // never return true to call super class default behavior
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touch handling is done in dispatchTouchEvent.
    return false;
  }

  /**
   * Removes the mask, releases all touch action bundles and drops pending
   * posted actions.
   */
  public final void cancelAllActions() {
    if (maskShown) {
      maskShown = false;
      invalidate();
    }
    touchActionBundleManager.releaseAll();
    // Drops queued key actions, so a cancel also discards actions posted but not yet handled.
    keyboardHandler.removeMessages(5);
  }

  public final int getSensitivity(SoftKeyView v) {
    SoftKeyDef defaultSoftKeyDef = v.getSoftKeyDef();
    int sensitivity;
    switch (defaultSoftKeyDef.slideSensitivity) {
    case ABSOLUTE:
      sensitivity = absoluteSensitivity;
      break;
    case HIGH:
      sensitivity = highSensitivity;
      break;
    case LESS:
      sensitivity = lessSensitivity;
      break;
    case NO_SLIDE:
      sensitivity = noSensitivity;
      break;
    // NORMAL and any other value use the normal threshold.
    default:
      sensitivity = normalSensitivity;
    }
    return sensitivity;
  }

  /**
   * Translate the {@code loc} from window coordinate to keyboard view
   * coordinate. @see View#getLocationInWindow(int[])
   *
   * @param view {@link View} needs translation.
   * @param loc an integer array contains (x, y) coordinates.
   */
  final void getLocationRelativeToKeyboard(View view, int[] loc) {
    // Example: keyboard at window (0, 1200) and key at (100, 1350) gives loc (100, 150). loc needs
    // at least two elements.
    int[] viewLocation = new int[2];

    getLocationInWindow(viewLocation);
    view.getLocationInWindow(loc);

    loc[0] -= viewLocation[0];
    loc[1] -= viewLocation[1];
  }

  /**
   * Play sound/vibration effects with the specific {@code ActionDef}, or a
   * default key click effects if {@code ActionDef} is {@code null}.
   *
   * @param actionDef {@link ActionDef} triggered by a soft key or
   *        {@code null}.
   */
  protected void playMediaEffect(ActionDef actionDef) {

    if (soundOnPressEnabled) {
      if (actionDef == null) {
        playKeypressSound(AudioManager.FX_KEYPRESS_STANDARD);
      } else {
        switch (actionDef.keyData.keyCode) {
        case KeyEvent.KEYCODE_SPACE:
          playKeypressSound(AudioManager.FX_KEYPRESS_SPACEBAR);
          break;
        case KeyEvent.KEYCODE_DEL:
          playKeypressSound(AudioManager.FX_KEYPRESS_DELETE);
          break;
        case KeyEvent.KEYCODE_ENTER:
          playKeypressSound(AudioManager.FX_KEYPRESS_RETURN);
          break;
        default:
          playKeypressSound(AudioManager.FX_KEYPRESS_STANDARD);
        }
      }
    }

    if (vibrateOnPressEnabled) {
      // The flag makes this view vibrate when the keyboard preference is on, even when the system
      // haptic setting is off.
      performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
  }

  /**
   * Plays a keypress sound with the volume from the preferences.
   *
   * @param soundConstant One of the constants defined in the
   *        {@link android.media.AudioManager}.
   */
  private void playKeypressSound(int soundConstant) {

    // Read on every key press, so a volume change takes effect at once. -1 requests the platform
    // default volume.
    float customVolume = Preferences.get(getContext()).getFloat(
        R.string.pref_key_sound_volume_on_keypress,
        -1.0f);

    audioManager.playSoundEffect(soundConstant, customVolume);
  }

  void showMask() {
    if (!maskShown) {
      maskShown = true;
      invalidate();
    }
  }

  protected void removeMaskOnTopOfView() {
    if (maskShown) {
      maskShown = false;
      invalidate();
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences s, String key) {
    if (preferences.keyEquals(key, R.string.pref_key_enable_sound_on_keypress)) {
      soundOnPressEnabled =
          preferences.getBoolean(key);
    } else if (preferences.keyEquals(key, R.string.pref_key_enable_vibrate_on_keypress)) {
      vibrateOnPressEnabled =
          preferences.getBoolean(key);
    } else if (preferences.keyEquals(key, R.string.pref_key_keyboard_slide_sensitivity_ratio)) {
      // Only the four ratio-scaled thresholds are recomputed; the no-slide threshold, cancel
      // threshold and hint margin stay as built.
      updateSlideSensitivities();
    }
  }

  private void updateSlideSensitivities() {
    float sensitivityRatio = 1.0f;
    try {
      // An unparseable ratio keeps 1.0.
      sensitivityRatio =
          Float.valueOf(preferences
              .getString(R.string.pref_key_keyboard_slide_sensitivity_ratio));
    } catch (NumberFormatException e) {
    }
    // Truncated to int. Example at 480 dpi and ratio 1.5: absolute 7, high 36, normal 72, less
    // 144.
    absoluteSensitivity = (int) (0.01f * displayDpi * sensitivityRatio);
    // Sensitivity when SlideSensitivity.HIGH is applied. (dpi * 0.05)
    highSensitivity = (int) (0.05f * displayDpi * sensitivityRatio);
    // Sensitivity when SlideSensitivity.NORMAL is applied. (dpi * 0.1)
    normalSensitivity = (int) (0.1f * displayDpi * sensitivityRatio);
    // Sensitivity when SlideSensitivity.LESS is applied. (dpi * 0.2)
    lessSensitivity = (int) (0.2f * displayDpi * sensitivityRatio);
  }

  KeyboardHandler getKeyboardHandler() {
    return keyboardHandler;
  }


  TouchActionBundleManager getTouchActionBundleManager() {
    return touchActionBundleManager;
  }

  /**
   * Handler for the messages posted by this view.
   */
  private KeyboardHandler keyboardHandler = new KeyboardHandler();

  public int getPopupBubbleLayoutId() {
    return popupBubbleLayoutId;
  }

  public int getLongPressDelayMsec() {
    return longPressDelayMsec;
  }

  public int getPopupHintMargin() {
    return popupHintMargin;
  }

  public void setLongPressDelayMsec(int longPressDelayMsec) {
    this.longPressDelayMsec = longPressDelayMsec;
  }

  public int getAbsoluteSensitivity() {
    return absoluteSensitivity;
  }

  public int getHighSensitivity() {
    return highSensitivity;
  }

  public int getNormalSensitivity() {
    return normalSensitivity;
  }

  public int getLessSensitivity() {
    return lessSensitivity;
  }

  public int getNoSensitivity() {
    return noSensitivity;
  }

  public int getCancelActionOnKeyThreshold() {
    return cancelActionOnKeyThreshold;
  }

  public List getActiveTouchActionBundles() {
    return touchActionBundleManager.getActiveBundles();
  }

  public boolean isSoundOnPressEnabled() {
    return soundOnPressEnabled;
  }

  public boolean isVibrateOnPressEnabled() {
    return vibrateOnPressEnabled;
  }

  public Preferences getPreferences() {
    return preferences;
  }
}
