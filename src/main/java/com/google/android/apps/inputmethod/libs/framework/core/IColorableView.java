package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * A view whose content (as opposed to its background) takes a color from the keyboard theme.
 */
public interface IColorableView {
  void setContentColor(int color);
}
