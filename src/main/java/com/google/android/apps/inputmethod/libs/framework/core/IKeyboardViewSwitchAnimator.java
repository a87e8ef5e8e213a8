package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.View;

/**
 * Animates the switch of a keyboard view holder from its old view to its new one. The tags and
 * flags are those of the old and the new keyboard view.
 */
public interface IKeyboardViewSwitchAnimator {
  boolean shouldAnimate(View oldView, View newView, String oldTag, int oldFlags, String newTag,
      int newFlags);

  /** Returns whether it runs the switch; onComplete runs once the old view may go. */
  boolean animateKeyboardViewSwitch(View oldView, View newView, String oldTag, int oldFlags,
      String newTag, int newFlags, Runnable onComplete);

  void cancelPreviousAnimation();
}
