package unnamed;

import android.view.View;

/** Holds the header view of the search keyboard, which the header animation resizes and fades. */
public class HeaderHolder {
  public final View headerView;

  public HeaderHolder(View headerView) {
    this.headerView = headerView;
  }
}
