// Stand-in for the Firebase job dispatcher's GooglePlayDriver (not served): Play services are not rebuilt.
package com.firebase.jobdispatcher;

import android.content.Context;

public final class GooglePlayDriver implements Driver {
  public GooglePlayDriver(Context context) {}
}
