// Stand-in for Play services' ResolveAccountResponse (not served): an empty sign-in message, as sign-in is not rebuilt.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ResolveAccountResponse extends AbstractSafeParcelable {
  public static final Creator<ResolveAccountResponse> CREATOR = new Creator<ResolveAccountResponse>() {
    @Override
    public ResolveAccountResponse createFromParcel(Parcel source) {
      return new ResolveAccountResponse();
    }

    @Override
    public ResolveAccountResponse[] newArray(int size) {
      return new ResolveAccountResponse[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}
