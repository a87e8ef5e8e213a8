package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;

/**
 * A view that holds soft key views and hands their events to one listener.
 */
public interface ISoftKeyViewsHolder {
  void setSoftKeyViewListener(SoftKeyViewListener listener);

  /** Scales the held keys by the keyboard's width and height ratios. */
  void setRatio(float widthRatio, float heightRatio);
}
