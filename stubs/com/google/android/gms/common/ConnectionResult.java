// Stand-in for Play services' ConnectionResult (not served): why a connection to Play services failed.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConnectionResult extends AbstractSafeParcelable {
  private final int statusCode;
  private final PendingIntent resolution;

  public ConnectionResult(int statusCode, PendingIntent resolution) {
    this.statusCode = statusCode;
    this.resolution = resolution;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(statusCode);
    dest.writeParcelable(resolution, flags);
  }

  @Override
  public String toString() {
    return "ConnectionResult{statusCode=" + statusCode + ", resolution=" + resolution + "}";
  }
}
