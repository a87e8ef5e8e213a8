// Stand-in for the TV settings dialog library's action builder (not served).
package unnamed;

import android.content.Intent;

public final class PreferenceItemBuilder {
  public String title;
  public String summary;
  public boolean link;
  public Intent intent;

  public PreferenceItem build() {
    return new PreferenceItem(title, summary, link, intent);
  }
}
