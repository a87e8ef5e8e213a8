/*
 * Declares a sync engine contract of per-key and batch download, upload and clear calls, and nests
 * a tooltip class used as the download result type. The tooltip builds a non-focusable,
 * non-touchable sub-panel window from an inflated layout and removes it from the WindowManager on
 * dismiss. Its static setTooltip uses the platform tooltip on Android 8.0 and later, and
 * TooltipHelper below that.
 */
package com.google.android.apps.inputmethod.libs.dataservice.sync;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.apps.inputmethod.wear.R;

import java.util.Map;

import unnamed.ExpansionOptions;
import unnamed.TooltipHelper;
import unnamed.TooltipInterface;

/**
 * Download calls return Tooltip values, and the batch variants take or return maps keyed by
 * String.
 */
public interface ISyncEngine {
  /**
   * Tooltip popup window and a helper for setting a tooltip on a view.
   */
  public static final class Tooltip implements TooltipInterface {
    /**
     * Window parameters are filled once in the Context constructor.
     */
    public WindowManager.LayoutParams layoutParams;
    public View contentView;
    public TextView messageView;
    public Context context;

    public Tooltip() {}

    @Override
    public void show() {
      throw new NoSuchMethodError();
    }

    /** 立即关闭这个工具提示 */
    public void dismiss() {
      // WindowManager throws when removing a view that is not attached, hence the isShowing check.
      if (isShowing()) {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(contentView);
      }
    }

    /** 检查是否显示 */
    public boolean isShowing() {
      // A parent exists only while the view is attached to a window; this needs the Context
      // constructor, since the no-argument one leaves contentView null.
      return contentView.getParent() != null;
    }

    @Override
    public boolean isTouchable() {
      throw new NoSuchMethodError();
    }

    @Override
    public void update() {
      throw new NoSuchMethodError();
    }

    @Override
    public boolean isFocusable() {
      throw new NoSuchMethodError();
    }

    @Override
    public boolean isAttached() {
      throw new NoSuchMethodError();
    }

    /**
     * Sets a tooltip on a view.
     *
     * @param view the view that should show the tooltip
     * @param tooltipText the tooltip text
     */
    public static void setTooltip(View view, CharSequence tooltipText) {
      // API 26 and later have View.setTooltipText, so no helper is needed there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        view.setTooltipText(tooltipText);
      } else {
        // Clears the shared hover helper only if it is anchored on this view; other views keep
        // theirs.
        if (TooltipHelper.hoverHelper != null && TooltipHelper.hoverHelper.anchorView == view) {
          TooltipHelper.setHoverHelper(null);
        }
        // Empty or null text removes the tooltip: a visible long-click tooltip for this view is
        // hidden, and its long-click and hover listeners are cleared.
        if (TextUtils.isEmpty(tooltipText)) {
          if (TooltipHelper.longClickHelper != null
              && TooltipHelper.longClickHelper.anchorView == view) {
            TooltipHelper.longClickHelper.hide();
          }
          view.setOnLongClickListener(null);
          view.setLongClickable(false);
          view.setOnHoverListener(null);
        } else {
          // Constructed only for its effect on the view; no reference is kept here.
          new TooltipHelper(view, tooltipText);
        }
      }
    }

    /**
     * Two-element buffers, one slot per axis, allocated in the Context constructor.
     */
    public int[] anchorLocation;
    public int[] tooltipLocation;
    /**
     * Creates a new tooltip.
     *
     * @param context 用于检索资源的上下文
     */
    public Tooltip(Context context) {
      layoutParams = new WindowManager.LayoutParams();
      bounds = new Rect();
      anchorLocation = new int[2];
      tooltipLocation = new int[2];
      this.context = context;
      contentView = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, /* root= */ null);
      messageView = (TextView) contentView.findViewById(R.id.message);
      layoutParams.setTitle(getClass().getSimpleName());
      layoutParams.packageName = this.context.getPackageName();
      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
      layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.format = PixelFormat.TRANSLUCENT;
      layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
      // Not focusable and not touchable, so key and touch input keep going to the windows beneath
      // the tooltip.
      layoutParams.flags =
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    public Rect bounds;

  }

  Tooltip download(String key, long plate, int licenseDownloadSleepTimeMs);

  Map<String, ISyncEngine.Tooltip> batchDownload(Map<String, Long> g2gDiveLogs,  int elapsedTimeDownloading);

  void upload(String key, ExpansionOptions[] uploadData, int expectedLogCount, int licenseDownloadSleepTimeMs);

  void batchUpload(Map<String, ExpansionOptions[]> v3sLogs);

  void clear(String key);
}
