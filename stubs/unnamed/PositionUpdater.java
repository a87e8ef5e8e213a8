// Stand-in for the pano (TV) playback controls' position task (not served): redraws the time and seek bar.
package unnamed;

import com.google.android.pano.widget.PlaybackControlsView;

public final class PositionUpdater implements Runnable {
  private final PlaybackControlsView view;

  public PositionUpdater(PlaybackControlsView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.updatePositionViews();
  }
}
