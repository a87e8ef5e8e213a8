// Stand-in for Play services' AbstractSafeParcelable (not served): base of the parcelable sign-in messages.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
  @Override
  public int describeContents() {
    return 0;
  }
}
