// Stand-in for the TV settings dialog library's content fragment arguments (not served).
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class FragmentArgsBuilder {
  private FragmentArgsBuilder() {}

  public static Bundle buildArgs(String title, String breadcrumb, String description,
      int iconResourceId, Uri iconUri, int iconBackgroundColor) {
    Bundle args = new Bundle();
    args.putString("title", title);
    args.putString("breadcrumb", breadcrumb);
    args.putString("description", description);
    args.putInt("iconResourceId", iconResourceId);
    args.putParcelable("iconResourceUri", iconUri);
    args.putInt("iconBackgroundColor", iconBackgroundColor);
    return args;
  }
}
