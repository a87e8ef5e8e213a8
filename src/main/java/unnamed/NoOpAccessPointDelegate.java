/*
 * Drag handler delegate that reports every access point as not opened and discards every reorder
 * request.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointDragHandler;

final class NoOpAccessPointDelegate implements AccessPointDragHandler.Delegate {
  @Override
  public boolean isAccessPointOpened(String accessPoint) {
    return false;
  }

  @Override
  public void updateAccessPointOrder(String accessPoint, int location) {}
}
