// Stand-in for the pano (TV) playback controls' seek bar listener (not served): the controls hold no player here, so moving the bar seeks nothing.
package unnamed;

import android.widget.SeekBar;

import com.google.android.pano.widget.PlaybackControlsView;

public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
  public SeekListener(PlaybackControlsView view) {}

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}
}
