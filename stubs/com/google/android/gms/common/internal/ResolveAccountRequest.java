// Stand-in for Play services' ResolveAccountRequest (not served): an empty sign-in message, as sign-in is not rebuilt.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ResolveAccountRequest extends AbstractSafeParcelable {
  public static final Creator<ResolveAccountRequest> CREATOR = new Creator<ResolveAccountRequest>() {
    @Override
    public ResolveAccountRequest createFromParcel(Parcel source) {
      return new ResolveAccountRequest();
    }

    @Override
    public ResolveAccountRequest[] newArray(int size) {
      return new ResolveAccountRequest[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
