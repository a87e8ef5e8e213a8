// Stand-in for the pano (TV) playback controls' task that shows the buttons its flags allow (not served).
package unnamed;

import com.google.android.pano.widget.PlaybackControlsView;

public final class ControlsShower implements Runnable {
  private final PlaybackControlsView view;

  public ControlsShower(PlaybackControlsView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.updateButtons();
  }
}
