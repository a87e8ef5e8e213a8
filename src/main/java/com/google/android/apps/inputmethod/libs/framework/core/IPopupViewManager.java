package com.google.android.apps.inputmethod.libs.framework.core;

import android.animation.Animator;
import android.view.View;

/**
 * Shows views in popups placed relative to a proxy view of the keyboard.
 */
public interface IPopupViewManager {
  /** Inflates the layout of the given id for use as a popup view. */
  View inflatePopupView(int layoutId);

  /** Shows the view over the proxy view, placed by the anchor mode and offsets. */
  void showPopupView(View view, View proxyView, int anchorMode, int offsetX, int offsetY,
      Animator animator);

  boolean isPopupViewShowing(View view);

  /** Hides the view, with the animator unless instant. */
  void dismissPopupView(View view, Animator animator, boolean instant);
}
