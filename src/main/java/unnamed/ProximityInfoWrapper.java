package unnamed;

import android.view.View;

import java.util.Set;

/**
 * The keys a gesture can pass over, with the spatial model built from them.
 */
public final class ProximityInfoWrapper {
  public final SpatialModelOption option;
  public final int mostCommonKeyWidth;
  private Set<View> keys;

  public ProximityInfoWrapper(SpatialModelOption option, Set<View> keys) {
    this.option = option;
    this.mostCommonKeyWidth = option.mostCommonKeyWidth;
    this.keys = keys;
  }

  public boolean hasView(View view) {
    return keys != null && keys.contains(view);
  }

  public void close() {
    keys = null;
  }
}
