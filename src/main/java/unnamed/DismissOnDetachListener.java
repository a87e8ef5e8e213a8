/*
 * Hides the controller's hint once the watched view is detached from its window; attaching again
 * does nothing.
 */
package unnamed;

import android.view.View;

final class DismissOnDetachListener implements View.OnAttachStateChangeListener {
  public final AccessPointHintController controller;

  DismissOnDetachListener(AccessPointHintController c) {
    controller = c;
  }

  @Override
  public void onViewAttachedToWindow(View v) {}

  @Override
  public void onViewDetachedFromWindow(View v) {
    controller.hideHint();
  }
}
