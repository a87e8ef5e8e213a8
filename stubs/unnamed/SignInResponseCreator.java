// Stand-in for Play services' creator of SignInResponse (not served): reads back its version (1), result (2) and account response (3).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.SignInResponse;

public final class SignInResponseCreator implements Parcelable.Creator<SignInResponse> {

  @Override
  public SignInResponse createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    ConnectionResult connectionResult = null;
    ResolveAccountResponse accountResponse = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          connectionResult =
              SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
          break;
        case 3:
          accountResponse =
              SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    return new SignInResponse(version, connectionResult, accountResponse);
  }

  @Override
  public SignInResponse[] newArray(int size) {
    return new SignInResponse[size];
  }
}
