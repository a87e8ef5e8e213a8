// Stand-in for Play services' creator of SignInRequest (not served): reads back its version (1) and account request (2).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.SignInRequest;

public final class SignInRequestCreator implements Parcelable.Creator<SignInRequest> {

  @Override
  public SignInRequest createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    ResolveAccountRequest accountRequest = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          accountRequest =
              SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    return new SignInRequest(version, accountRequest);
  }

  @Override
  public SignInRequest[] newArray(int size) {
    return new SignInRequest[size];
  }
}
