/*
 * Forwards callbacks from the access points view helper to the manager. It updates soft keys,
 * hides or shows the keyboard body, highlights or closes the more-access-point entry, saves
 * reordered ids and passes key events on. Both shown callbacks report the shown list only while
 * needsRefresh is set, and they clear the flag before reporting. The first time the more list is
 * shown, it builds a hint popup, shows it over the keyboard area and records a preference so the
 * hint is not shown again.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ExpandAccessPointsHintView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

/**
 * Handles events from the access points views.
 */
public final class AccessPointsDelegate implements AccessPointsViewHelper.Delegate {
  public final AccessPointsManager manager;

  public AccessPointsDelegate(AccessPointsManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onAccessPointsShown(List<AccessPoint> accessPoints) {
    this.manager.updateSoftKeys();
    // The flag works once: clearing it here means later shown events skip the report until
    // something sets it again.
    if (this.manager.needsRefresh) {
      this.manager.needsRefresh = false;
      this.manager.reportShownAccessPoints(accessPoints);
    }
  }

  @Override
  public final void onAccessPointsClosed() {
    this.manager.zeroStateOpened = false;
    this.manager.updateSoftKeys();
  }

  @Override
  public final void onMoreAccessPointsShown(List<AccessPoint> accessPoints) {
    // Hides the keyboard body section while the more list is open; onMoreAccessPointsClosed makes
    // it visible again.
    this.manager.delegate.requestToSetKeyboardViewVisibility(false, Layout2.SectionType.BODY);
    this.manager.highlightAccessPoint(this.manager.moreAccessPointId);
    // Shows the expand hint only until it has been recorded as shown.
    if (!this.manager.preferences.getBoolean(R.string.pref_key_expand_access_points_hint_shown, false)) {
      AccessPointsViewHelper viewHelper = this.manager.viewHelper;
      // The hint controller is created once and kept on the view helper, but pendingAction is
      // replaced every time the hint is shown.
      if (viewHelper.dragHandler == null) {
        viewHelper.dragHandler =
            new AccessPointHintController(viewHelper.context, viewHelper.popupViewManager);
      }
      viewHelper.dragHandler.pendingAction = new ClearRunnable(viewHelper);
      AccessPointHintController hintHelper = viewHelper.dragHandler;
      View keyboardArea = viewHelper.inputView.findViewById(R.id.keyboard_area);
      // The hint view and its children are inflated and wired only on the first showing. Later
      // showings reuse them and go straight to the display steps below.
      if (hintHelper.hintView == null) {
        hintHelper.hintView =
            (ExpandAccessPointsHintView) hintHelper.popupViewManager.inflatePopupView(
                AccessPointHintController.HINT_LAYOUT_RES_ID);
        hintHelper.hintIndicator =
            hintHelper.hintView.findViewById(R.id.access_points_hint_hand_pointer);
        View closeButton = hintHelper.hintView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new DismissOnClickListener(hintHelper));
        hintHelper.accessPointsBar =
            (AccessPointsBar) hintHelper.hintView.findViewById(R.id.access_points_bar);
        hintHelper.softKeyboardView =
            (SoftKeyboardView) hintHelper.hintView.findViewById(R.id.keyboard_access_points_panel);
        hintHelper.accessPointsPanel =
            (AccessPointsPanel) hintHelper.hintView.findViewById(R.id.access_points_panel);
        // Fills the sample bar with four hint items plus a more button, and the sample panel with
        // two items, all built by createHintItems.
        hintHelper.accessPointsBar.addAccessPoints(
            hintHelper.createHintItems("access_point_bar", 4));
        AccessPointsBar hintBar = hintHelper.accessPointsBar;
        AccessPointBuilder builder = hintHelper.itemBuilder.reset();
        builder.id = "more_access_points";
        builder.icon = AccessPointHintController.MORE_ACCESS_POINTS_ICON;
        hintBar.setMoreAccessPoint(builder.build());
        hintHelper.accessPointsBar.setMoreAccessPointsButtonVisible(true);
        hintHelper.accessPointsPanel.setAccessPoints(
            hintHelper.createHintItems("access_point_panel", 2));
        hintHelper.hintView.listener = new HintTouchHandler(hintHelper, closeButton);
        hintHelper.hintView.addOnAttachStateChangeListener(hintHelper.dismissOnDetachListener);
      }
      hintHelper.hintIndicator.setVisibility(View.INVISIBLE);
      hintHelper.popupViewManager.showPopupView(hintHelper.hintView, keyboardArea, 614, 0, 0, null);
      // Positioning runs now only if the view already has a nonzero width and height. Otherwise a
      // layout change listener defers it until the view has a size.
      if (hintHelper.hintView.getWidth() != 0 && hintHelper.hintView.getHeight() != 0) {
        hintHelper.hintPositionRunnable.run();
      } else {
        hintHelper.hintView.addOnLayoutChangeListener(new HintLayoutChangeListener(hintHelper));
      }
      AccessibilityAnnouncer announcer = AccessibilityAnnouncer.getInstance(hintHelper.context);
      announcer.announce(
          announcer.context.getString(R.string.expand_access_points_hint_content_desc));
      // The preference is written right after the popup is shown, so a hint dismissed at once
      // still counts as shown.
      this.manager.preferences.putBoolean(R.string.pref_key_expand_access_points_hint_shown, true);
    }
    // This reporting runs whether or not the hint was shown above.
    if (this.manager.needsRefresh) {
      this.manager.needsRefresh = false;
      this.manager.reportShownAccessPoints(accessPoints);
    }
  }

  @Override
  public final void onMoreAccessPointsClosed() {
    this.manager.delegate.requestToSetKeyboardViewVisibility(true, Layout2.SectionType.BODY);
    // Mirrors onMoreAccessPointsShown: the body is shown again and the more entry, which was
    // highlighted on open, is closed.
    this.manager.closeAccessPoint(this.manager.moreAccessPointId);
  }

  @Override
  public final void updateAccessPointOrder(String accessPointId, int newIndex) {
    // Nothing is saved or logged when accessPointId is already at newIndex. Otherwise it is
    // removed and inserted again, so newIndex counts positions without it: moving a to 2 in
    // [a, b, c] gives [b, c, a]. An unknown accessPointId is simply inserted. newIndex must fall
    // in 0..size after the removal.
    if (newIndex != this.manager.orderedIds.indexOf(accessPointId)) {
      this.manager.orderedIds.remove(accessPointId);
      this.manager.orderedIds.add(newIndex, accessPointId);
      this.manager.saveAccessPointOrder();
      this.manager.eventDispatcher.logEvent(
          ImeLogEvent.ACCESS_POINT_DRAGGED_TO_BAR, accessPointId, Integer.valueOf(newIndex));
    }
  }

  @Override
  public final void dispatchSoftKeyEvent(PooledKeyEvent keyEvent) {
    this.manager.delegate.dispatchEvent(keyEvent);
  }

  @Override
  public final boolean isAccessPointOpened(String accessPointId) {
    return this.manager.openedIds.contains(accessPointId);
  }
}
