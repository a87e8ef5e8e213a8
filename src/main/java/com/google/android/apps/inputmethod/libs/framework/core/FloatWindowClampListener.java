package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Dialog;
import unnamed.ImeService;
import android.inputmethodservice.InputMethodService;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

/**
 * 浮窗边界限制器。
 *
 * 只负责一件事：确保浮窗不跑出屏幕。
 */
public class FloatWindowClampListener implements ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * May be null; onGlobalLayout then returns without clamping.
   */
  private final ImeService mService;

  public FloatWindowClampListener(ImeService service) {
    mService = service;
  }

  @Override
  public void onGlobalLayout() {
    if (mService == null) return;
    Dialog dialog = mService.getWindow();
    if (dialog == null) return;
    Window window = dialog.getWindow();
    if (window == null) return;

    WindowManager.LayoutParams lp = window.getAttributes();
    DisplayMetrics dm = mService.getResources().getDisplayMetrics();
    int screenW = dm.widthPixels;
    int screenH = dm.heightPixels;
    boolean changed = false;

    // 限制 X：浮窗右边不能超出屏幕
    if (lp.width > 0) {
      // Example: a 1080 px screen and a 600 px window give maxX 480, so x 700 becomes 480. A
      // non-positive width, such as MATCH_PARENT or WRAP_CONTENT, skips the X clamp.
      int maxX = screenW - lp.width;
      // Negative x is left alone; only overflow past the right edge is clamped.
      if (lp.x >= 0 && lp.x > maxX) {
        lp.x = maxX;
        changed = true;
      }
    }

    // 限制 Y：浮窗不能超出屏幕
    // maxY = 屏幕高度的 60%（浮窗最多放到屏幕约 60% 高度的位置）
    int maxVisible = screenH * 3 / 5;
    // Example: a 2400 px screen gives a limit of 1440.
    if (lp.y >= 0 && lp.y > maxVisible) {
      lp.y = maxVisible;
      changed = true;
    }

    // Attributes are written back only when something moved, so a layout pass without overflow
    // causes no relayout.
    if (changed) {
      window.setAttributes(lp);
    }
  }
}
