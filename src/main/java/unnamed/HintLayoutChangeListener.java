package unnamed;

import android.view.View;

/** Starts the hint once layout has given its view a size. */
final class HintLayoutChangeListener implements View.OnLayoutChangeListener {
  public final AccessPointHintController controller;

  HintLayoutChangeListener(AccessPointHintController c) {
    controller = c;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    if (v.getWidth() != 0 && v.getHeight() != 0) {
      v.removeOnLayoutChangeListener(this);
      controller.hintPositionRunnable.run();
    }
  }
}
