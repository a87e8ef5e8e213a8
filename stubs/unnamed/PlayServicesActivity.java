// Stand-in for the Play services client activity: no Play services here, so the connection fails at once.
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class PlayServicesActivity extends Activity {
  /** ConnectionResult.SERVICE_MISSING */
  public static final int SERVICE_MISSING = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    onConnectionFailed(new ConnectionResult(SERVICE_MISSING, null));
  }

  public abstract void onConnectionFailed(ConnectionResult result);
}
