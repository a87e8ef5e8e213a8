package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;

/** The popup that the search keyboard shows over the dimmed app, above its anchor view. */
public final class DimOverlay {
  public final View popupView;
  public final View anchorView;
  public final IPopupViewManager popupManager;

  public DimOverlay(View popupView, View anchorView, IPopupViewManager popupManager) {
    this.popupView = popupView;
    this.anchorView = anchorView;
    this.popupManager = popupManager;
  }
}
