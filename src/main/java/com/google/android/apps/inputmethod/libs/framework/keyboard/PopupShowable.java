package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.animation.Animator;
import android.view.View;

import unnamed.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PopupAnimationHolder;

/**
 * Interface for popup view that can be animated in {@code PopupViewManager}.
 */
public interface PopupShowable {

  /**
   * Values for the type argument of onPopupAnimationStart and onPopupAnimationEnd, telling whether
   * the show or the hide animation is the one starting or ending.
   */
  int SHOW = 0;
  int HIDE = 1;

  /**
   * Initialize an {@link PopupShowable} before show.
   *
   * @param popupKeyboard the keyboard view which own this popup
   * @param parentView the anchor view for the popup
   * @param x the horizontal position of down event on screen
   * @param y the vertical position of down event on screen
   * @param softKeyDef the popup data
   * @param windowSize size of the window
   * @param animate should animation be played for the popup
   */
  KeyData init(SoftKeyboardView popupKeyboard, View parentView, float x, float y,
      Action softKeyDef, int[] windowSize, boolean animate);

  /**
   * Reset any specific state for next usage.
   */
  void reset();

  /**
   * Handle the motion events on the popup.
   *
   * @param x the horizontal position of event on screen
   * @param y the vertical position of event on screen
   * @param upEvent indicate this move is a "up-event"
   */
  KeyData handle(float x, float y, boolean upEvent);

  /**
   * Notify the start of animation of the popup.
   */
  void onPopupAnimationStart(int type);

  /**
   * Create an animator for show popup animation.
   *
   * @param animatorSet the holder hold animator builder
   * @param isSingleStep whether animation uses partial size
   */
  Animator getShowPopupAnimation(PopupAnimationHolder animatorSet, boolean isSingleStep);

  /**
   * Create an animator for hide popup animation.
   *
   * @param animatorSet the holder hold animator builder
   */
  Animator getHidePopupAnimation(PopupAnimationHolder animatorSet);

  /**
   * Notify the end of animation of the popup.
   */
  void onPopupAnimationEnd(int type);

  /**
   * Indicate the popup need touch event or not.
   */
  boolean acceptMotionEvent();

  /**
   * Indicate that whether the popup is cancelable or not.
   */
  boolean cancelable();

  /**
   * Indicate if this popup can cover the popup parent.
   */
  boolean coversSoftKey();

  /**
   * Register the onclick listener for child views of the popup.
   */
  void setSubViewsOnClickListener(View.OnClickListener listener);
}
