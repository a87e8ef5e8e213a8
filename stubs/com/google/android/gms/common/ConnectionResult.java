// Stand-in for Play services' ConnectionResult (not served): why a connection to Play services failed.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConnectionResult extends AbstractSafeParcelable {
  public static final Creator<ConnectionResult> CREATOR = new Creator<ConnectionResult>() {
    @Override
    public ConnectionResult createFromParcel(Parcel source) {
      return new ConnectionResult(
          source.readInt(), source.readParcelable(PendingIntent.class.getClassLoader()));
    }

    @Override
    public ConnectionResult[] newArray(int size) {
      return new ConnectionResult[size];
    }
  };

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
