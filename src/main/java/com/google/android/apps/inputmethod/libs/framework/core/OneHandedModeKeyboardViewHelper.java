package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.common.base.Supplier;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.AccessibilityAnnouncer;
import unnamed.ApplyOneHandedModeRunnable;
import unnamed.ViewBoundsUtil;
import unnamed.Logger;
import unnamed.NotifyIfEnabledRunnable;
import unnamed.NotifyModeChangedRunnable;
import unnamed.OneHandedLayoutChangeListener;
import unnamed.ResetOneHandedModeRunnable;
import unnamed.SideFrameLayoutListener;
import unnamed.Metrics;

/**
 * Helper class for OneHanded mode.
 */
public final class OneHandedModeKeyboardViewHelper implements KeyboardEditingViewHelper.Delegate {

  /** Callback for mode settings events. */
  public interface Delegate {
    /** Returns whether the current keyboard is in one-handed mode. */
    boolean isInOneHandedMode();

    /** Returns whether the current keyboard is in left-handed mode. */
    boolean isInLeftHandedMode();

    /** Switches to the opposite hand mode. */
    void switchToOppositeMode();
  }

  /**
   * Its supplier yields null, so updateSideFrame and updateSideFrameVisibility do nothing until a
   * real frame is set.
   */
  public static final Supplier<KeyboardSideFrame> NO_FRAME = () -> null;

  public KeyboardViewHolderGroup rightKeyboardGroup;
  public KeyboardViewHolderGroup leftKeyboardGroup;
  public KeyboardViewHolder keyboardView;
  public final Metrics keyboardAccessor;

  public KeyboardHolder keyboardFrame;

  /** The right side frame is only needed in right-handed layout. */
  public Supplier<KeyboardSideFrame> rightFrame = NO_FRAME;

  public Supplier<KeyboardSideFrame> leftFrame = NO_FRAME;

  public View keyboardSideFrame;

  public View shadowView;

  public final Preferences preferences;
  public final int horizontalShadow;

  /** For keyboard editing. */
  public KeyboardEditingViewHelper editingViewHelper;

  public final Rect keyboardBounds = new Rect();

  /** The parent view containing the keyboard in one hand mode. */
  public View keyboardArea;
  /**
   * Used as the snapped left margin when a right-handed drag ends near the left edge.
   */
  public int minAreaWidth;

  /** The max height of the one-handed keyboard area. */
  public int maxHeight;

  /** The padding to the bottom of screen. */
  public int bottomPadding;
  public int defaultBottomPadding;

  /** The bottom shadow below the keyboard frame. */
  public int bottomShadow;
  public final int defaultBottomShadow;
  /**
   * Upper bound for bottomShadow when the keyboard is dragged upward.
   */
  public int maxBottomShadow;

  /** The default scale factor of the keyboard. */
  public final float initialScale;

  /** The left padding to the keyboard area. */
  public int leftMargin;

  /** The scale factor of the keyboard. */
  public float scale;

  /**
   * The saved left margin for left-handed mode.
   */
  public int leftModeMargin;

  /**
   * The saved left margin for right-handed mode.
   */
  public int rightModeMargin;

  /** Whether we need to update the layout of the keyboard given a new scale. */
  public boolean needsLayout;

  /** If in editing mode. */
  public boolean editing;

  /** A Context to use to access resources and other context-specific functionality. */
  public final Context context;

  /** The delegate for this one-handed mode keyboard. */
  public final Delegate delegate;

  public final AccessibilityAnnouncer accessibilityAnnouncer;

  public OneHandedModeKeyboardViewHelper(
      Context context, Delegate delegate, Metrics keyboardAccessor) {
    this.context = context;
    this.delegate = delegate;
    preferences = Preferences.getInstance(context);
    this.keyboardAccessor = keyboardAccessor;

    horizontalShadow = context.getResources().getDimensionPixelSize(
        R.dimen.one_handed_keyboard_horizontal_shadow);
    editingViewHelper = new KeyboardEditingViewHelper(this.context, this, this.keyboardAccessor);
    maxHeight = context.getResources().getDimensionPixelSize(
        R.dimen.one_handed_keyboard_area_max_height);
    minAreaWidth = context.getResources().getDimensionPixelSize(
        R.dimen.one_handed_keyboard_min_apare_width);
    maxBottomShadow = context.getResources().getDimensionPixelSize(
        R.dimen.one_handed_keyboard_bottom_max_shadow);

    // With 0 the -1 check short-circuits, so neither the delegate nor the still-null keyboardArea
    // is touched here.
    updateLeftMargin(0);
    editing = false;

    TypedArray keyboardStyle = null;
    try {
      keyboardStyle = context.getTheme().obtainStyledAttributes(
          com.google.android.apps.inputmethod.libs.framework.R.styleable.OneHandedModeKeyboard);
      defaultBottomPadding = keyboardStyle.getDimensionPixelSize(
          com.google.android.apps.inputmethod.libs.framework.R.styleable
              .OneHandedModeKeyboard_bottomPadding, 0);
      bottomPadding = defaultBottomPadding;
      sidePadding = keyboardStyle.getDimensionPixelSize(
          com.google.android.apps.inputmethod.libs.framework.R.styleable
              .OneHandedModeKeyboard_sidePadding, 0);
      initialScale = keyboardStyle.getFloat(
          com.google.android.apps.inputmethod.libs.framework.R.styleable
              .OneHandedModeKeyboard_keyboardScale, 1.0f);
      scale = initialScale;
      defaultBottomShadow = keyboardStyle.getDimensionPixelSize(
          com.google.android.apps.inputmethod.libs.framework.R.styleable
              .OneHandedModeKeyboard_bottomShadow, 0);
      bottomShadow = defaultBottomShadow;
    } finally {
      // The TypedArray is recycled even if reading an attribute throws.
      if (keyboardStyle != null) {
        keyboardStyle.recycle();
      }
    }

    // This must run after the theme defaults are read, because every missing preference falls back
    // to them.
    loadPreferences();
    accessibilityAnnouncer = AccessibilityAnnouncer.getInstance(context);
  }

  /**
   * Updates the left margin.
   * <p>
   * A {@code leftMargin} of -1 is replaced by the initial left margin when in right-handed mode
   * and the keyboard area has a width.
   */
  public final void updateLeftMargin(int leftMargin) {
    // The -1 sentinel is resolved only in right-handed mode once the area has a width. Otherwise
    // leftMargin stays -1, and savePreferences skips the margins while it is -1.
    this.leftMargin = leftMargin == -1
        && !delegate.isInLeftHandedMode()
        && (keyboardArea != null ? keyboardArea.getWidth() : 0) > 0
        ? getInitialLeftMargin() : leftMargin;
  }

  public int sidePadding;

  /**
   * Inflates the side frame ViewStub with the given id inside {@code view} and attaches the
   * listener to it.
   *
   * @param view The view containing the side frame.
   * @param resId The resource ID of the side frame's ViewStub.
   * @return the inflated side frame, or null if it could not be found or inflated.
   */
  private static KeyboardSideFrame findSideFrame(View view, int resId,
      KeyboardSideFrame.OneHandListener listener) {
    KeyboardSideFrame frame = null;
    if(view == null){
      return frame;
    }
    View frameView = view.findViewById(resId);
    if (frameView != null && frameView instanceof ViewStub) {
      // Inflate the side frame from its stub.
      ViewStub stub = (ViewStub) frameView;
      // The frame is inflated with the inflater of the view's own context.
      stub.setLayoutInflater((LayoutInflater) view.getContext().
          getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      // Inflating replaces the stub in the hierarchy, so a second call with the same id no longer
      // finds a ViewStub and returns null.
      frameView = stub.inflate();
      if (frameView instanceof KeyboardSideFrame) {
        frame = (KeyboardSideFrame) frameView;
        frame.listener = listener;
      }
    }
    return frame;
  }

  /**
   * Loads the saved scale, bottom padding, bottom shadow and mode margins.
   */
  public final void loadPreferences() {
    float newScale = preferences.getFloat(
        getOneHandedKeyboardKey(R.string.pref_key_one_handed_mode_keyboard_custom_size), -1.0f);
    // -1 marks a scale that has never been saved.
    scale = newScale == -1.0f ? initialScale : newScale;
    needsLayout = true;

    int bottomPadding = preferences.getInt(getOneHandedKeyboardKey(
        R.string.pref_key_one_handed_mode_keyboard_padding_bottom), -1);
    this.bottomPadding = bottomPadding == -1 ? defaultBottomPadding : bottomPadding;

    int bottomShadow = preferences.getInt(getOneHandedKeyboardKey(
        R.string.pref_key_one_handed_mode_keyboard_bottom_shadow), -1);
    this.bottomShadow = bottomShadow == -1 ? defaultBottomShadow : bottomShadow;

    leftModeMargin = preferences.getInt(getOneHandedKeyboardKey(
        R.string.pref_key_one_handed_mode_keyboard_left_mode_margin), 0);
    // Unlike the left-mode margin (default 0), the right-mode margin defaults to the -1 sentinel,
    // which updateLeftMargin resolves to the initial margin.
    rightModeMargin = preferences.getInt(getOneHandedKeyboardKey(
        R.string.pref_key_one_handed_mode_keyboard_right_mode_margin), -1);
  }

  private int transformMargin(int margin) {
    // Keep the invalid value as is.
    if(margin == -1){
      return margin;
    }
    if (keyboardArea == null) {
      Logger.warn(
          "OneHandedModeKeyboard", "transformMargin: The mKeyboardArea should not be null when transform left margin.");
      // The -1 sentinel is returned so that the value is treated as unresolved.
      return -1;
    }
    int keyboardAreaWidth = keyboardArea.getWidth();
    if (keyboardAreaWidth == 0) {
      Logger.warn("OneHandedModeKeyboard", "transformMargin: The keyboardAreaWidth should not be zero when transform "
          + "left margin.");
    }
    // The free space beside the scaled keyboard is areaWidth * (1 - scale), and a margin from one
    // side becomes that space minus the margin from the other side. For example, width 1000 and
    // scale 0.8 give 200, so a margin of 50 becomes 150. Math.abs keeps the result non-negative if
    // the margin is larger than the free space. A zero width only logs a warning and yields
    // |margin|.
    int keyboardWidth = (int) (keyboardAreaWidth * (1 - scale));
    return Math.abs(keyboardWidth - margin);
  }

  /**
   * Returns the top of the keyboard area's bounds.
   */
  public final int getKeyboardAreaTop() {
    if (keyboardArea != null) {
      ViewBoundsUtil.getBounds(keyboardArea, keyboardBounds);
    }
    // Without a keyboard area this returns the last measured top, which is 0 if the area was never
    // measured.
    return keyboardBounds.top;
  }

  // --------------------------------------------------------------------------
  // KeyboardEditingViewHelper.Delegate methods
  // --------------------------------------------------------------------------

  @Override
  public final void onExitEditingKeyboard() {
    // Preferences are saved before leaving editing so that the edited scale, padding and margins
    // persist.
    savePreferences();
    keyboardView.setVisibility(View.VISIBLE);
    editing = false;
    accessibilityAnnouncer.announce(R.string.exiting_keyboard_editing_view);
  }

  @Override
  public final void updateKeyboardPosition(int deltaX, int deltaY) {
    if (deltaY >= 0) {
      // A downward move first consumes the bottom padding, and any excess is taken from the
      // shadow. For example, padding 10, shadow 8 and deltaY 15 give padding 0 and shadow 3.
      if (deltaY > bottomPadding) {
        bottomShadow -= (deltaY - bottomPadding);
        bottomPadding = 0;
      } else {
        bottomPadding -= deltaY;
      }
    } else {
      if (bottomShadow < maxBottomShadow) {
        int originalShadow = bottomShadow;
        bottomShadow = Math.min(maxBottomShadow, bottomShadow - deltaY);
        // The upward move first raises the shadow up to maxBottomShadow, and only the rest is
        // added to the padding. For example, shadow 4, max 10 and deltaY -15 grow the shadow by 6
        // and the padding by 9.
        bottomPadding -= deltaY - originalShadow + bottomShadow;
      } else {
        bottomPadding -= deltaY;
      }
    }
    updateBottomLayout();
    leftMargin += deltaX;
    updateLayout();
  }

  @Override
  public final void updateKeyboardScale(int deltaX, int deltaY, float newScale) {
    // newScale is a relative factor multiplied into the current scale. needsLayout forces
    // updateLeftGroup to recompute its fraction even when the group width is unchanged.
    scale *= newScale;
    needsLayout = true;
    // The groups are laid out with the new scale before updateKeyboardPosition, which ends in
    // updateLayout.
    updateKeyboardLayout();
    updateKeyboardPosition(deltaX, deltaY);
  }

  /**
   * Updates the layout of the left panel and right panel to reflect scale changes.
   */
  private void updateKeyboardLayout() {
    updateLeftGroup();
    updateRightGroup();
  }

  @Override
  public final void resetKeyboard() {
    // Left-handed mode starts flush left. Right-handed mode needs keyboardArea to compute the
    // initial margin.
    leftMargin = delegate.isInLeftHandedMode() ? 0 : getInitialLeftMargin();
    bottomPadding = defaultBottomPadding;
    bottomShadow = defaultBottomShadow;
    scale = initialScale;
    needsLayout = true;
    updateLayout();
    updateBottomLayout();
    updateKeyboardLayout();
  }

  /**
   * Updates the bottom padding of the keyboard area and the bottom margins of the keyboard frame
   * and the side frame.
   */
  private void updateBottomLayout() {
    updatePaddingBottom();
    updateFrameBottomMargin();
    updateRightFrame();
  }

  /**
   * Updates the position and size of the keyboard frame, keyboard groups, side frames and shadow
   * view.
   */
  public final void updateLayout() {
    setLeftMargin(keyboardFrame, leftMargin);
    updateLeftGroup();
    updateRightGroup();
    // This may save preferences and switch hand mode instead of resizing the frame.
    updateSideFrame(delegate.isInLeftHandedMode() ? leftFrame : rightFrame, true);
    updateLeftFrame();
    updateShadowLayout();
  }

  /**
   * Computes the initial left margin for right-handed mode.
   */
  private int getInitialLeftMargin() {
    int keyboardAreaWidth = keyboardArea.getWidth();
    if (keyboardAreaWidth == 0) {
      Logger.warn(
          "OneHandedModeKeyboard", "getInitializeLeftMarginForRightHandedMode: The keyboardAreaWidth should not be "
              + "zero when getting initialized left margin.");
    }
    // For example, width 1000 and initialScale 0.8 give 200. keyboardArea must be non-null here,
    // and a zero width only warns and returns 0.
    return  (int) (keyboardAreaWidth * (1 - initialScale));
  }

  /** Return key used to get values from preferences for this keyboard. */
  private String getOneHandedKeyboardKey(int resId) {
    return OrientationAwarePreferences.getInstance(context)
        .resolveOrientationKey(context.getResources(), resId);
  }

  /**
   * Saves user preference for this keyboard.
   */
  private void savePreferences() {
    String customSizeKey =
        getOneHandedKeyboardKey(R.string.pref_key_one_handed_mode_keyboard_custom_size);
    preferences.putFloat(customSizeKey, scale);
    preferences.putInt(getOneHandedKeyboardKey(R.string.pref_key_one_handed_mode_keyboard_padding_bottom),
        bottomPadding);
    preferences.putInt(getOneHandedKeyboardKey(R.string.pref_key_one_handed_mode_keyboard_bottom_shadow),
        bottomShadow);
    // While the margin is still the unresolved -1, the saved mode margins are left untouched.
    if (leftMargin != -1) {
      if (delegate.isInLeftHandedMode()) {
        leftModeMargin = leftMargin;
        // The margin of the other hand is mirrored with the current scale. transformMargin yields
        // -1 while keyboardArea is null, and that -1 is then stored.
        rightModeMargin = transformMargin(leftMargin);
      } else {
        leftModeMargin = transformMargin(leftMargin);
        rightModeMargin = leftMargin;
      }
      preferences.putInt(getOneHandedKeyboardKey(R.string.pref_key_one_handed_mode_keyboard_left_mode_margin),
          leftModeMargin);
      preferences.putInt(getOneHandedKeyboardKey(R.string.pref_key_one_handed_mode_keyboard_right_mode_margin),
          rightModeMargin);
    }
  }

  /**
   * Updates padding of keyboard area (below keyboard) to match keyboard area height.
   */
  public final void updatePaddingBottom() {
    if (keyboardArea != null) {
      // The padding applies only in one-handed mode after the area has been laid out with a
      // height. setPadding also zeroes the other three paddings.
      int padding = (delegate.isInOneHandedMode() && keyboardArea.getHeight() > 0)
          ? bottomPadding : 0;
      // Skipping unchanged values avoids a needless relayout, and the same pattern is used in the
      // margin setters.
      if (padding != keyboardArea.getPaddingBottom()) {
        keyboardArea.setPadding(0, 0, 0, padding);
      }
    }
  }

  final void updateLeftGroup() {
    KeyboardViewHolderGroup viewGroup = leftKeyboardGroup;
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
    if (!delegate.isInOneHandedMode()) {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      viewGroup.setLayoutParams(layoutParams);
      viewGroup.setFraction(1.0f);
    } else {
      // keyboardArea is read only in one-handed mode, where it must be non-null.
      int areaWidth = keyboardArea.getWidth();
      int keyboardAreaWidth = (int) (areaWidth * initialScale);
      // Side padding is added on both sides of the scaled keyboard.
      int viewGroupWidth = keyboardAreaWidth + 2 * sidePadding;
      if (areaWidth > 0) {
        if (viewGroupWidth != layoutParams.width) {
          layoutParams.width = viewGroupWidth;
          viewGroup.setLayoutParams(layoutParams);
          needsLayout = true;
        }
        if (needsLayout) {
          // The fraction is relative to the padded group width, so the keyboard itself ends up
          // areaWidth * scale wide. For example, width 1000, initialScale 0.8 and sidePadding 20
          // give a group of 840. Scale 0.6 then gives 800/840 * 0.75 ≈ 0.714, which is 600 px.
          float fraction = ((float)keyboardAreaWidth/viewGroupWidth) * scale/initialScale;
          viewGroup.setFraction(fraction);
          viewGroup.forceLayout();
          // needsLayout is cleared only once a fraction has been applied. While the area width is
          // still 0 it stays set, so the next pass applies the fraction.
          needsLayout = false;
        }
      }
    }
  }

  final void updateRightGroup() {
    KeyboardViewHolderGroup viewGroup;
    viewGroup = rightKeyboardGroup;
    // keyboardArea, rightKeyboardGroup and keyboardFrame must be non-null here, because they are
    // dereferenced unconditionally.
    float keyboardAreaWidth = keyboardArea.getWidth();
    if (keyboardAreaWidth > 0) {
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
      layoutParams.width = (int)keyboardAreaWidth;
      viewGroup.setLayoutParams(layoutParams);
      FrameLayout.LayoutParams keyboardLayoutParams =
          (FrameLayout.LayoutParams) keyboardFrame.getLayoutParams();
      keyboardLayoutParams.width = keyboardArea.getWidth();
      keyboardFrame.setLayoutParams(keyboardLayoutParams);
    }
    // keyboardFrame.keyboardScale always mirrors the fraction given to the right group.
    float fraction = delegate.isInOneHandedMode() ? scale : 1.0f;
    viewGroup.setFraction(fraction);
    keyboardFrame.keyboardScale = fraction;
  }

  /**
   * Sets the bottom margin of the keyboard frame to the bottom shadow in one-handed mode while the
   * keyboard area has a height, and to zero otherwise.
   */
  public final void updateFrameBottomMargin() {
    if (keyboardArea != null && keyboardFrame != null) {
      int margin = (delegate.isInOneHandedMode() && keyboardArea.getHeight() > 0)
          ? bottomShadow : 0;
      setBottomMargin(keyboardFrame, margin);
    }
  }

  /**
   * Resizes the given side frame to fill the space beside the keyboard. If the keyboard has been
   * moved past the middle of the free space, switches to the opposite hand mode instead.
   */
  final void updateSideFrame(Supplier<? extends View> sideFrame, boolean draggingFinished) {
    View frameView = sideFrame.get();
    if (frameView == null) {
      return;
    }
    ViewGroup.LayoutParams layoutParams = frameView.getLayoutParams();
    int minWidth = delegate.isInOneHandedMode() ? leftMargin : 0;
    if (draggingFinished && keyboardArea != null) {
      int areaWidth = keyboardArea.getWidth();
      int maxWidth = (int) (areaWidth * (1 - scale));
      int activeWidth = delegate.isInLeftHandedMode() ? maxWidth - minWidth : minWidth;
      // The keyboard has been dragged past the middle of the free space when the side frame on its
      // active side is narrower than the other side. For example, width 1000 and scale 0.8 give
      // maxWidth 200, so a right-handed leftMargin of 60 (60 < 140) switches hands.
      if (areaWidth > 0 && activeWidth < maxWidth - activeWidth) {
        // The width to switch left/right handed mode and update leftMargin.
        int resetWidth = transformMargin(leftMargin);
        if (!delegate.isInLeftHandedMode()) {
          minWidth = resetWidth;
        }
        // If the margin is still in the near half after mirroring, it snaps to 0 when currently
        // left-handed, or to minAreaWidth otherwise.
        if (minWidth < maxWidth - minWidth) {
          resetWidth = delegate.isInLeftHandedMode() ? 0 : minAreaWidth;
        }
        leftMargin = resetWidth;
        // This must run before the switch, because savePreferences reads the current hand mode to
        // decide which saved margin leftMargin belongs to.
        savePreferences();
        delegate.switchToOppositeMode();
      } else if (areaWidth > 0 && activeWidth != layoutParams.width) {
        layoutParams.width = activeWidth;
        frameView.setLayoutParams(layoutParams);
      }
    } else if (layoutParams.width != 0) {
      layoutParams.width = 0;
      frameView.setLayoutParams(layoutParams);
    }
  }

  public final void updateSideFrameVisibility(Supplier<? extends View> sideFrame, boolean draggingFinished) {
    View frameView = sideFrame.get();
    if (keyboardArea == null || frameView == null) {
      return;
    }
    // The frame is visible only once dragging has finished and the area has a height.
    int visibility = (draggingFinished && keyboardArea.getHeight() > 0) ? View.VISIBLE : View.GONE;
    if (visibility != frameView.getVisibility()) {
      frameView.setVisibility(visibility);
    }
  }

  /**
   * Updates the width and left margin of the side frame view to follow the keyboard.
   */
  final void updateLeftFrame() {
    boolean needsLayout = false;
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) keyboardSideFrame.getLayoutParams();
    int width = layoutParams.width;
    if (!delegate.isInOneHandedMode()) {
      // Fill the parent when not in one-handed mode.
      width = ViewGroup.LayoutParams.MATCH_PARENT;
    } else if (keyboardArea.getWidth() > 0) {
      // The side frame spans exactly the scaled keyboard width.
      width = (int) (keyboardArea.getWidth() * scale);
    }
    if (width != layoutParams.width) {
      layoutParams.width = width;
      needsLayout = true;
    }
    int leftMargin = delegate.isInOneHandedMode() ? this.leftMargin : 0;
    if (leftMargin != layoutParams.leftMargin) {
      layoutParams.leftMargin = leftMargin;
      needsLayout = true;
    }
    if (needsLayout) {
      keyboardSideFrame.setLayoutParams(layoutParams);
    }
  }

  /**
   * Sets the bottom margin of the side frame view to the bottom shadow in one-handed mode while
   * the keyboard area has a height, and to zero otherwise.
   */
  public final void updateRightFrame() {
    if (keyboardArea != null && keyboardSideFrame != null) {
      int margin = (delegate.isInOneHandedMode() && keyboardArea.getHeight() > 0)
          ? bottomShadow : 0;
      setBottomMargin(keyboardSideFrame, margin);
    }
  }

  /**
   * Updates the layout of the shadow when resizing or switching hands.
   */
  final void updateShadowLayout() {
    if (shadowView != null) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadowView.getLayoutParams();
      boolean needsLayout = false;
      // Update width.
      int width = layoutParams.width;
      if (!delegate.isInOneHandedMode()) {
        // Fill the parent when not in one-handed mode.
        width = ViewGroup.LayoutParams.MATCH_PARENT;
      } else if (keyboardArea.getWidth() > 0) {
        // The shadow extends horizontalShadow beyond each side of the keyboard, so its left margin
        // is moved left by the same amount. For example, 1000 * 0.8 + 2 * 12 = 824.
        width = (int) (keyboardArea.getWidth() * scale) + 2 * horizontalShadow;
      }
      if (width != layoutParams.width) {
        layoutParams.width = width;
        needsLayout = true;
      }
      // Update left margin.
      if (leftMargin - horizontalShadow != layoutParams.leftMargin) {
        layoutParams.leftMargin = leftMargin - horizontalShadow;
        needsLayout = true;
      }
      if (needsLayout) {
        shadowView.setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * Shows the shadow only in one-handed mode while the keyboard area has a non-zero size.
   */
  public final void updateShadowVisibility() {
    if (keyboardArea != null && shadowView != null) {
      // Both dimensions must be non-zero, since a laid-out height alone does not show a usable
      // area.
      shadowView.setVisibility((delegate.isInOneHandedMode() && keyboardArea.getHeight() > 0
          && keyboardArea.getWidth() > 0) ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Sets the bottom margin of a view.
   */
  private static void setBottomMargin(View view, int margin) {
    if (view != null) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) view.getLayoutParams();
      if (margin != layoutParams.bottomMargin) {
        layoutParams.bottomMargin = margin;
        view.setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * Sets the left margin of a view.
   */
  final void setLeftMargin(View view, int rawMargin) {
    // Outside one-handed mode the keyboard frame always sits at the left edge.
    int margin = delegate.isInOneHandedMode() ? rawMargin : 0;
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    if (margin != layoutParams.leftMargin) {
      layoutParams.leftMargin = margin;
      view.setLayoutParams(layoutParams);
    }
  }

  /**
   * Refers to {@link OneHandedLayoutChangeListener}.
   */
  public final View.OnLayoutChangeListener keyboardLayoutListener =
      new OneHandedLayoutChangeListener(this);

  /**
   * Refers to {@link SideFrameLayoutListener}.
   */
  public final View.OnLayoutChangeListener sideFrameLayoutListener =
      new SideFrameLayoutListener(this);

  /**
   * Refers to {@link ApplyOneHandedModeRunnable}.
   */
  public final Runnable resetRunnable = new ApplyOneHandedModeRunnable(this);

  /**
   * Refers to {@link ResetOneHandedModeRunnable}.
   */
  public final Runnable updateWidthRunnable = new ResetOneHandedModeRunnable(this);

  /**
   * Refers to {@link NotifyModeChangedRunnable}.
   */
  public final Runnable updateMarginRunnable = new NotifyModeChangedRunnable(this);

  /**
   * Refers to {@link NotifyIfEnabledRunnable}.
   */
  public final Runnable updateBottomRunnable = new NotifyIfEnabledRunnable(this);

  /**
   * Asks the given supplier once, on first use, and then keeps its answer; a side frame's stub can
   * be inflated only once.
   */
  public static Supplier<KeyboardSideFrame> memoize(final Supplier<KeyboardSideFrame> supplier) {
    return new Supplier<KeyboardSideFrame>() {
      private boolean supplied;
      private KeyboardSideFrame frame;

      @Override
      public KeyboardSideFrame get() {
        if (!supplied) {
          frame = supplier.get();
          supplied = true;
        }
        return frame;
      }
    };
  }

  /**
   * Inflates and returns the right side frame of an {@link InputView}.
   */
  public static final KeyboardSideFrame getRightFrame(InputView popupLayout,
      KeyboardSideFrame.OneHandListener listener) {
    return findSideFrame(popupLayout, R.id.keyboard_right_frame, listener);
  }

  /**
   * Inflates and returns the left side frame of an {@link InputView}.
   */
  public static final KeyboardSideFrame getLeftFrame(InputView popupLayout,
      KeyboardSideFrame.OneHandListener listener) {
    return findSideFrame(popupLayout, R.id.keyboard_left_frame, listener);
  }
}
