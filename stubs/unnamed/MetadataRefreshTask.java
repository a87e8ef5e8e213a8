// Stand-in for the pano (TV) metadata view's refresh task (not served): with no metadata the title, album, artist and art are cleared.
package unnamed;

import com.google.android.pano.widget.MetadataView;

public final class MetadataRefreshTask implements Runnable {
  private final MetadataView view;

  public MetadataRefreshTask(MetadataView view) {
    this.view = view;
  }

  @Override
  public void run() {
    if (view.metadata == null) {
      view.titleView.setText(null);
      view.albumView.setText(null);
      view.artistView.setText(null);
      view.artView.setImageDrawable(null);
    }
  }
}
