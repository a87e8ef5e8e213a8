/*
 * Describes the one-tap search access point. The id string is read from resources once, at
 * construction. The soft key id is fixed, launching does nothing extra, and the launch parameters
 * are an immutable empty map.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IAccessPointOneTapFeatureProvider;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Collections;
import java.util.Map;

/**
 * Provide a button to request a one tap to search.
 */
public final class SearchAccessPointProvider implements IAccessPointOneTapFeatureProvider {

  public final String accessPointId;

  public SearchAccessPointProvider(Context context) {
    this.accessPointId = context.getString(R.string.id_access_point_search);
  }

  @Override
  public int getSoftKeyId() {
    return R.id.softkey_one_tap_to_search;
  }

  @Override
  public String getAccessPointId() {
    return accessPointId;
  }

  @Override
  public void onLaunched() {}

  @Override
  public Map<String, Object> getParams() {
    return Collections.emptyMap();
  }
}
