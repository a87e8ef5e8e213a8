/*
 * Tracks which keyboard layout is active (normal, right-handed or left-handed) and applies each
 * change to the views held by a OneHandedModeKeyboardViewHelper. Each mode is a number parsed from
 * a resource string. The constructor loads the saved mode, and attachKeyboardView binds the helper
 * to an input view's children. requestMode, expandKeyboard and the switch methods all lead into
 * applyMode. applyMode sets currentMode and previousMode, tells the Delegate, opens or closes the
 * access point, saves both modes under orientation-resolved preference keys and lays out the bound
 * views again.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.AccessibilityAnnouncer;
import unnamed.EventReporters;
import unnamed.ImeLogEvent;
import unnamed.OneHandedAccessPointHandler;
import unnamed.OneHandedPreferenceListener;

/**
 * Holds the state of intended keyboard mode and accepts new mode requests.
 */
public final class OneHandedModeManager implements KeyboardSideFrame.OneHandListener,
        OneHandedModeKeyboardViewHelper.Delegate {
  
  /**
   * Called with the old and new mode only when they differ.
   */
  public interface Delegate {
    void onOneHandedModeChanged(int prevMode, int newMode);
  }
  /**
   * Each mode id is parsed from a resource string, so the constructor throws NumberFormatException
   * if one of these strings is not a number.
   */
  public final int normalKeyboardMode;
  public final int rightHandedMode;
  public final int leftHandedMode;
  
  public final int defaultOneHandedMode;
  
  public static final int oneHandedAccessPointId = R.string.id_access_point_one_handed;
  public final Context context;
  
  public final Preferences preferences;
  
  public final Delegate delegate;
  
  public OneHandedModeKeyboardViewHelper keyboardViewHelper;
  public final AccessibilityAnnouncer announcer;

  
  public AccessPointsManager accessPointsManager;
  
  public final SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener =
      new OneHandedPreferenceListener(this);

  
  public int currentMode;
  /**
   * The last one-handed mode used; applyMode only ever assigns it a mode other than normal, and
   * resetToSavedMode loads it from preferences.
   */
  public int previousMode;
  
  /**
   * The mode read from preferences, or defaultOneHandedMode when no numeric value is stored.
   */
  public int savedOneHandedMode;
  
  /**
   * When false, requestMode turns every request into normal mode and applyMode stops saving modes.
   */
  public boolean oneHandedEnabled = true;
  
  /**
   * The input view last passed to attachKeyboardView; comparing against it tells a newly attached
   * view from a repeated call.
   */
  public View keyboardArea;

  public OneHandedModeManager(Context context, Delegate delegate,
      AccessPointsManager accessPointsManager) {
    Resources res = context.getResources();
    normalKeyboardMode = Integer.parseInt(res.getString(R.string.pref_entry_normal_keyboard_mode));
    rightHandedMode = Integer.parseInt(res.getString(R.string.pref_entry_right_handed_mode));
    leftHandedMode = Integer.parseInt(res.getString(R.string.pref_entry_left_handed_mode));
    defaultOneHandedMode =
        Integer.parseInt(res.getString(R.string.pref_def_value_one_handed_mode));
    this.context = context;
    preferences = Preferences.getInstance(context);

    preferences.registerListener(prefChangeListener, R.string.pref_key_one_handed_mode);
    this.delegate = delegate;
    oneHandedEnabled = true;

    keyboardViewHelper = new OneHandedModeKeyboardViewHelper(context, this,
        EventReporters.defaultReporter);
    // Sets currentMode and previousMode from preferences before any view is attached, so
    // isInOneHandedMode answers correctly from the start.
    resetToSavedMode();

    announcer = AccessibilityAnnouncer.getInstance(context);

    this.accessPointsManager = accessPointsManager;
    if (this.accessPointsManager != null) {
      this.accessPointsManager.addFeatureHandler(new OneHandedAccessPointHandler(this));
    }
    // accessPointName must be set before setAccessPointActive below reads it.
    accessPointName = this.context.getString(oneHandedAccessPointId);
    setAccessPointActive(oneHandedEnabled);
  }

  public final void readSavedOneHandedMode() {
    // The key gains an orientation suffix when orientation-aware preferences apply to it, so
    // portrait and landscape keep separate modes.
    String saved = preferences.getString(
        OrientationAwarePreferences.getInstance(context).resolveOrientationKey(
            context.getResources(), R.string.pref_key_one_handed_mode),
        null);
    // The mode is stored as text; a value that is not a number counts as nothing stored.
    try {
      savedOneHandedMode = saved == null ? defaultOneHandedMode : Integer.parseInt(saved);
    } catch (NumberFormatException e) {
      savedOneHandedMode = defaultOneHandedMode;
    }
  }

  
  public final void resetToSavedMode() {
    readSavedOneHandedMode();
    currentMode = savedOneHandedMode;
    // Falls back to the current mode if it is one-handed, else to right-handed: a saved left mode
    // gives left, and a saved normal mode gives right.
    previousMode = preferences.getInt(
        OrientationAwarePreferences.getInstance(context).resolveOrientationKey(
            context.getResources(), R.string.pref_key_previous_one_handed_mode),
        currentMode != normalKeyboardMode ? currentMode : rightHandedMode);
  }

  
  /**
   * Binds the helper to the keyboard_area child of inputView, or unbinds it when inputView is
   * null, then applies the mode chosen from the enabled flag.
   */
  public final void attachKeyboardView(final InputView inputView, boolean oneHandedEnabled) {
    int prevMode = currentMode;
    this.oneHandedEnabled = oneHandedEnabled;
    setAccessPointActive(this.oneHandedEnabled);

    // Disabling forces normal mode without touching savedOneHandedMode, so enabling again restores
    // the saved mode.
    if (this.oneHandedEnabled) {
      currentMode = savedOneHandedMode;
    } else {
      currentMode = normalKeyboardMode;
    }
    OneHandedModeKeyboardViewHelper helper = keyboardViewHelper;
    View prevActiveSoftKeyboardView = helper.keyboardArea;

    // Editing ends with a new view: the editing popup is closed.
    if (helper.editingViewHelper != null) {
      helper.editingViewHelper.dismiss();
      helper.editing = false;
    }

    View nextActiveSoftKeyboardView = null;
    if (inputView != null) {
      nextActiveSoftKeyboardView = inputView.findViewById(R.id.keyboard_area);
    }
    // Rebinding happens only when the keyboard area view changes; the same view keeps its
    // listeners and shadow.
    if (prevActiveSoftKeyboardView != nextActiveSoftKeyboardView) {
      // Runnables, the layout listener and the shadow are removed from the old area, so pending
      // updates and layout events no longer act on that view.
      if (prevActiveSoftKeyboardView != null) {
        prevActiveSoftKeyboardView.removeCallbacks(helper.resetRunnable);
        prevActiveSoftKeyboardView.removeCallbacks(helper.updateWidthRunnable);
        prevActiveSoftKeyboardView.removeCallbacks(helper.updateMarginRunnable);
        prevActiveSoftKeyboardView.removeOnLayoutChangeListener(helper.keyboardLayoutListener);
        if (helper.shadowView != null) {
          ((ViewGroup) prevActiveSoftKeyboardView).removeView(helper.shadowView);
        }
      }
      helper.keyboardArea = nextActiveSoftKeyboardView;
      // A null area clears every view reference, along with the keyboard frame's pending bottom
      // update and its layout listener.
      if (helper.keyboardArea == null) {
        helper.leftKeyboardGroup = null;
        helper.keyboardView = null;
        helper.rightKeyboardGroup = null;
        helper.rightFrame = OneHandedModeKeyboardViewHelper.NO_FRAME;
        helper.leftFrame = OneHandedModeKeyboardViewHelper.NO_FRAME;
        helper.keyboardSideFrame = null;
        if (helper.keyboardFrame != null) {
          helper.keyboardFrame.removeCallbacks(helper.updateBottomRunnable);
          helper.keyboardFrame.removeOnLayoutChangeListener(helper.sideFrameLayoutListener);
        }
        helper.keyboardFrame = null;
        helper.shadowView = null;
      } else {
        helper.keyboardArea.addOnLayoutChangeListener(helper.keyboardLayoutListener);
        helper.leftKeyboardGroup = (KeyboardViewHolderGroup) inputView
            .findViewById(R.id.header_group_view);
        helper.needsLayout = true;
        helper.keyboardView = (KeyboardViewHolder) inputView
            .findViewById(R.id.extension_header_view_holder);
        helper.rightKeyboardGroup = (KeyboardViewHolderGroup) inputView
            .findViewById(R.id.body_group_view);
        helper.rightFrame = OneHandedModeKeyboardViewHelper.memoize(
            () -> OneHandedModeKeyboardViewHelper.getRightFrame(inputView, this));
        helper.leftFrame = OneHandedModeKeyboardViewHelper.memoize(
            () -> OneHandedModeKeyboardViewHelper.getLeftFrame(inputView, this));
        helper.keyboardSideFrame = inputView.findViewById(R.id.keyboard_background_frame);
        // The background frame is shown only when it has a background drawable; applyMode later
        // sets that drawable's level.
        helper.keyboardSideFrame.setVisibility(
            helper.keyboardSideFrame.getBackground() != null ? View.VISIBLE : View.GONE);
        helper.keyboardFrame = (KeyboardHolder) inputView
            .findViewById(R.id.keyboard_holder);
        helper.keyboardFrame.addOnLayoutChangeListener(helper.sideFrameLayoutListener);
        // Clearing shadowView lets applyMode inflate a fresh shadow into the new area the next
        // time a one-handed mode applies.
        helper.shadowView = null;
      }
    }
    
    View prevKeyboardArea = keyboardArea;
    keyboardArea = inputView;
    if (prevKeyboardArea != keyboardArea) {
      // On detach no views are left to update, so only the delegate hears of a mode change.
      if (keyboardArea == null) {
        if (modesDiffer(prevMode, currentMode)) {
          delegate.onOneHandedModeChanged(
              prevMode, currentMode);
        }
      } else {
        // currentMode is already set, so applyMode sees no change here: it saves preferences and
        // lays out the views, but neither notifies the delegate nor announces.
        if (currentMode != normalKeyboardMode) {
          applyMode(currentMode);
        }
      }
    } else if (inputView != null
        && modesDiffer(prevMode, currentMode)) {
      applyMode(currentMode);
    }
  }
  
  private static boolean modesDiffer(int prevMode1, int prevMode2) {
    return prevMode1 != prevMode2;
  }
  
  /**
   * A request for the mode already active does nothing.
   */
  public final void requestMode(int mode) {
    if (!oneHandedEnabled) {
      mode = normalKeyboardMode;
    }
    if (currentMode != mode) {
      applyMode(mode);
    }
  }

  /**
   * Sets the mode and brings the access point, delegate, stored preferences, bound views and
   * accessibility announcement in line with it.
   */
  private void applyMode(int mode) {
    int prevMode = currentMode;
    currentMode = mode;
    
    // Entering a one-handed mode records it as previousMode and highlights the access point;
    // normal mode closes the access point.
    if (currentMode != normalKeyboardMode) {
      previousMode = currentMode;
      if (accessPointsManager != null) {
        accessPointsManager.highlightAccessPoint(accessPointName);
      }
    } else {
      if (accessPointsManager != null) {
        accessPointsManager.closeAccessPoint(accessPointName);
      }
    }

    if (modesDiffer(prevMode, currentMode)) {
      delegate.onOneHandedModeChanged(prevMode, currentMode);
    }
    // Saving is skipped while disabled, so the forced normal mode does not overwrite the stored
    // choice.
    if (oneHandedEnabled) {
      preferences.putString(OrientationAwarePreferences.getInstance(context).resolveOrientationKey(
              context.getResources(), R.string.pref_key_one_handed_mode),
          String.valueOf(currentMode));
      preferences.putInt(OrientationAwarePreferences.getInstance(context).resolveOrientationKey(
          context.getResources(), R.string.pref_key_previous_one_handed_mode), previousMode);
    }
    
    OneHandedModeKeyboardViewHelper helper = keyboardViewHelper;
    // View updates need a bound keyboard area; before attachKeyboardView, only state and
    // preferences change.
    if (helper.keyboardArea != null) {
      if (isInOneHandedMode()) {
        // Each hand keeps its own saved margin.
        helper.updateLeftMargin(
            isInLeftHandedMode() ? helper.leftModeMargin : helper.rightModeMargin);
      }
      helper.needsLayout = true;
      helper.updateLayout();
      helper.updatePaddingBottom();
      helper.updateFrameBottomMargin();
      helper.updateRightFrame();
      // Right-handed mode shows the right frame, left-handed mode the left frame, and normal mode
      // neither.
      boolean isRightSideFrameVisible = isInOneHandedMode() && !isInLeftHandedMode();
      boolean isLeftSideFrameVisible = isInLeftHandedMode();
      helper.updateSideFrameVisibility(helper.rightFrame, isRightSideFrameVisible);
      helper.updateSideFrameVisibility(helper.leftFrame, isLeftSideFrameVisible);
      Drawable background = helper.keyboardSideFrame.getBackground();
      if (background != null) {
        // Drawable levels run from 0 to 10000; a scale of 0.8 gives 8000, and normal mode
        // gives 10000.
        background.setLevel(Math.round((isInOneHandedMode() ? helper.scale : 1f) * 10000));
      }
      // The shadow is inflated the first time a one-handed mode is applied to this area. It is
      // added at index 0, so it is drawn beneath the other children.
      if (helper.shadowView == null && isInOneHandedMode()) {
        final ViewGroup parent = (ViewGroup) helper.keyboardArea;
        helper.shadowView = LayoutInflater.from(helper.context).inflate(
            R.layout.keyboard_shadow, parent, false);
        parent.addView(helper.shadowView, 0);
      }
      if (helper.shadowView != null) {
        helper.updateShadowLayout();
        helper.updateShadowVisibility();
      }
    }

    if (modesDiffer(prevMode, currentMode)
        && announcer.accessibilityEnabled) {
      // Normal mode announces leaving one-handed mode, left-handed mode announces the left-handed
      // keyboard, and any other mode announces the right-handed keyboard.
      int resId = currentMode == normalKeyboardMode
          ? R.string.exiting_one_handed_keyboard
          : currentMode == leftHandedMode ? R.string.showing_left_handed_keyboard
              : R.string.showing_right_handed_keyboard;
      announcer.announce(resId);
    }
  }
  
  @Override
  public boolean isInOneHandedMode() {
    return currentMode != normalKeyboardMode;
  }
  
  @Override
  public boolean isInLeftHandedMode() {
    return currentMode == leftHandedMode;
  }
  
  /**
   * Goes straight to applyMode, so unlike switchToOtherHand it ignores oneHandedEnabled; from
   * normal or right it picks left, and from left it picks right.
   */
  @Override
  public void switchToOppositeMode() {
    applyMode(
        (currentMode == leftHandedMode) ? rightHandedMode : leftHandedMode);
  }
  
  @Override
  public void expandKeyboard() {
    requestMode(normalKeyboardMode);
  }
  
  /**
   * Makes the same choice of hand, but through requestMode, so it yields normal mode while
   * one-handed mode is disabled.
   */
  @Override
  public void switchToOtherHand() {
    requestMode(
        (currentMode == leftHandedMode) ? rightHandedMode : leftHandedMode);
  }


  /**
   * Hides the keyboard view and shows the editing popup over the keyboard frame, so it needs views
   * bound by attachKeyboardView; that method dismisses the popup again when it runs.
   */
  @Override
  public void startEditingKeyboard() {
    OneHandedModeKeyboardViewHelper helper = keyboardViewHelper;
    helper.keyboardView.setVisibility(View.GONE);
    helper.editing = true;
    helper.editingViewHelper.show(helper.keyboardFrame, helper.getKeyboardAreaTop());
    helper.accessibilityAnnouncer.announce(
        R.string.showing_keyboard_editing_view);
    helper.keyboardAccessor.report(ImeLogEvent.KEYBOARD_RESIZE_REPOSITION_ACTIVATED);
  }
  
  /**
   * Looked up from oneHandedAccessPointId in the constructor; every access point call uses it.
   */
  public final String accessPointName;

  /**
   * Does nothing when there is no access points manager.
   */
  public final void setAccessPointActive(final boolean isActive) {
    if (accessPointsManager != null) {
      accessPointsManager.setAccessPointEnabled(accessPointName, isActive);
    }
  }
}
