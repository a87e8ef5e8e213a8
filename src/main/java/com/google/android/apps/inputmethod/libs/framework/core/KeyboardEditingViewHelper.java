/*
 * Shows a popup editing frame over a keyboard view, with edge, corner and button views whose
 * listeners are given this helper. show inflates the keyboard_editing layout once through an
 * IPopupViewManager and wires its listeners, then on every call shows the popup and sizes and
 * places the frame to match the target view's bounds. Positions are turned into popup-local
 * coordinates by subtracting the popup's on-screen location saved in popupLocation, so that
 * location must be read after the popup is shown and before any offset is set. One-handed size
 * limits are worked out once, from the first target's aspect ratio.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.CornerTouchListener;
import unnamed.EditingTouchListener;
import unnamed.ExitClickListener;
import unnamed.HoverListener;
import unnamed.LayoutChangeListener;
import unnamed.Metrics;
import unnamed.PopupTouchListener;
import unnamed.ResetClickListener;
import unnamed.UpdateTask;
import unnamed.ViewBoundsUtil;

public final class KeyboardEditingViewHelper {

  public final Context context;

  public final Delegate delegate;

  public final Metrics layoutHelper;

  public View editingView;

  public View exitEditingView;

  public View moveKeyboardView;

  public View resetKeyboardView;

  public MultiTouchDelegateView editingOverlay;

  public View popupView;

  public IPopupViewManager popupViewManager;

  /**
   * Popup-local Y of the editing overlay, set from the offset passed to show.
   */
  public int verticalOffset;

  /**
   * On-screen position of the popup, refreshed on each show and used by toLocalX and toLocalY.
   */
  public final int[] popupLocation = new int[2];

  public final Rect containerBounds = new Rect();

  /**
   * Zero until the first show with a target; the four one-handed sizes are then fixed for later
   * shows.
   */
  public int oneHandedApareWidth;

  public int oneHandedApareHeight;

  public int oneHandedMinWidth;

  public int oneHandedMinHeight;

  public View edgeLeftView;

  public View edgeTopView;

  public View edgeRightView;

  public View edgeBottomView;

  public View cornerLeftBottomView;

  public View cornerLeftTopView;

  public View cornerRightBottomView;

  public View cornerRightTopView;

  public final Rect targetBounds = new Rect();

  /** The keyboard view being edited, which the frame follows. */
  public View targetView;

  /**
   * Listeners are built once and reused each time the popup is inflated and wired.
   */
  public final View.OnLayoutChangeListener layoutChangeListener = new LayoutChangeListener(this);

  public final Runnable updateTask = new UpdateTask(this);

  public final View.OnTouchListener popupTouchListener = new PopupTouchListener(this);

  public final View.OnTouchListener editingTouchListener = new EditingTouchListener(this);

  public final int[] tempLocation = new int[2];

  public KeyboardEditingViewHelper(Context context, Delegate delegate, Metrics layoutHelper) {
    this.context = context;
    this.delegate = delegate;
    this.layoutHelper = layoutHelper;
  }

  public final void show(View targetView, int offsetY) {
    // Nothing happens until popupViewManager is set, so it must be assigned before the first show.
    if (popupViewManager == null || targetView == null) {
      return;
    }
    // Inflation and listener wiring happen only on the first show; later calls reuse the same
    // views.
    if (popupView == null) {
      popupView = popupViewManager.inflatePopupView(R.layout.keyboard_editing);
      editingOverlay =
          (MultiTouchDelegateView) popupView.findViewById(R.id.keyboard_editing_overlay);
      editingView = popupView.findViewById(R.id.keyboard_editing_view);
      exitEditingView = editingView.findViewById(R.id.exit_editing);
      moveKeyboardView = editingView.findViewById(R.id.move_keyboard);
      resetKeyboardView = editingView.findViewById(R.id.reset_keyboard);
      edgeLeftView = editingView.findViewById(R.id.keyboard_editing_view_edge_left);
      edgeTopView = editingView.findViewById(R.id.keyboard_editing_view_edge_top);
      edgeRightView = editingView.findViewById(R.id.keyboard_editing_view_edge_right);
      edgeBottomView = editingView.findViewById(R.id.keyboard_editing_view_edge_bottom);
      cornerLeftBottomView = editingView.findViewById(R.id.keyboard_editing_view_corner_left_bottom);
      cornerLeftTopView = editingView.findViewById(R.id.keyboard_editing_view_corner_left_top);
      cornerRightBottomView = editingView.findViewById(
          R.id.keyboard_editing_view_corner_right_bottom);
      cornerRightTopView = editingView.findViewById(R.id.keyboard_editing_view_corner_right_top);
      popupView.setEnabled(true);
      popupView.setOnTouchListener(popupTouchListener);
      editingView.addOnLayoutChangeListener(layoutChangeListener);
      editingOverlay.setOnHoverListener(new HoverListener());
      editingView.setOnTouchListener(editingTouchListener);
      // Each corner gets its own listener; the first direction value is 1 for left corners and the
      // second is 1 for bottom corners.
      CornerTouchListener cornerTouchListener = new CornerTouchListener(this);
      cornerTouchListener.setDirection(1, 1);
      cornerLeftBottomView.setOnTouchListener(cornerTouchListener);
      cornerTouchListener = new CornerTouchListener(this);
      cornerTouchListener.setDirection(1, 0);
      cornerLeftTopView.setOnTouchListener(cornerTouchListener);
      cornerTouchListener = new CornerTouchListener(this);
      cornerTouchListener.setDirection(0, 1);
      cornerRightBottomView.setOnTouchListener(cornerTouchListener);
      cornerTouchListener = new CornerTouchListener(this);
      cornerTouchListener.setDirection(0, 0);
      cornerRightTopView.setOnTouchListener(cornerTouchListener);
      exitEditingView.setOnClickListener(new ExitClickListener(this));
      resetKeyboardView.setOnClickListener(new ResetClickListener(this));
      setEditingActivated(true);
    }
    if (popupView == null) {
      return;
    }
    popupViewManager.showPopupView(popupView, targetView, 0, 0, 0, null);
    // Read after showPopupView so the location reflects where the popup actually sits;
    // setVerticalOffset relies on it.
    popupView.getLocationOnScreen(popupLocation);
    setVerticalOffset(offsetY);
    this.targetView = targetView;
    if (targetView != null) {
      // Overlay the editing frame on the target view's bounds.
      ViewBoundsUtil.getBounds(targetView, targetBounds);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editingView.getLayoutParams();
      params.width = targetBounds.width();
      params.height = targetBounds.height();
      editingView.setLayoutParams(params);
      // Scale is reset so the frame's size matches the target bounds exactly, whatever scale a
      // previous edit left.
      editingView.setScaleX(1.0f);
      editingView.setScaleY(1.0f);
      editingView.setX((float) toLocalX(targetBounds.left));
      editingView.setY((float) toLocalY(targetBounds.top));
      // Example: a 1000x400 target gives aspect 0.4; with a container width of 1080 and a min
      // apare dimension of 200, apare is 880x352; a min-width dimension of 600 is capped at 1000,
      // giving 600x240. containerBounds must already hold the container size here.
      if (oneHandedApareWidth == 0) {
        float aspectRatio = (float) params.height / params.width;
        oneHandedApareWidth =
            containerBounds.width() - context.getResources().getDimensionPixelSize(
                R.dimen.one_handed_keyboard_min_apare_width);
        oneHandedApareHeight = Math.round(oneHandedApareWidth * aspectRatio);
        oneHandedMinWidth = context.getResources().getDimensionPixelSize(
            R.dimen.one_handed_keyboard_min_width);
        oneHandedMinWidth = Math.min(oneHandedMinWidth, params.width);
        oneHandedMinHeight = Math.round(oneHandedMinWidth * aspectRatio);
      }
    }
  }

  /**
   * The popup stays inflated, so a later show reuses its views and listeners.
   */
  public final void dismiss() {
    if (popupViewManager != null) {
      popupViewManager.dismissPopupView(popupView, null, true);
    }
  }

  /**
   * Has no effect before the first show has inflated the overlay.
   */
  public final void setVerticalOffset(int offset) {
    if (editingOverlay != null) {
      verticalOffset = toLocalY(offset);
      editingOverlay.setY((float) verticalOffset);
    }
  }

  /**
   * Example: with the popup at screen x 40, an x of 140 maps to 100 inside the popup.
   */
  public final int toLocalX(int windowX) {
    return windowX - popupLocation[0];
  }

  public final int toLocalY(int windowY) {
    return windowY - popupLocation[1];
  }

  /**
   * Must only run after show has inflated the popup, since the edge and corner fields are null
   * before then.
   */
  public final void setEditingActivated(boolean activated) {
    cornerLeftBottomView.setActivated(activated);
    cornerRightBottomView.setActivated(activated);
    cornerLeftTopView.setActivated(activated);
    cornerRightTopView.setActivated(activated);
    edgeTopView.setActivated(activated);
    edgeBottomView.setActivated(activated);
    edgeLeftView.setActivated(activated);
    edgeRightView.setActivated(activated);
  }

  /**
   * Implemented by the keyboard's owner; this class only stores it in the public delegate field
   * and calls none of its methods itself.
   */
  public interface Delegate {
    void resetKeyboard();

    void onExitEditingKeyboard();

    void updateKeyboardScale(int x, int y, float scale);

    void updateKeyboardPosition(int x, int y);
  }
}
