/*
 * A parcelable sign-in response that holds a version, a ConnectionResult and an optional
 * ResolveAccountResponse. writeToParcel stores them as SafeParcelWriter field ids 1, 2 and 3.
 * CREATOR holds a SignInResponseCreator that rebuilds instances.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import unnamed.SignInResponseCreator;

public class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR;
    public final ResolveAccountResponse accountResponse;
    public final ConnectionResult connectionResult;
    private int version;

    public void writeToParcel(Parcel dest, int flags) {
        int lastField = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeParcelable(dest, 2, this.connectionResult, flags);
        // accountResponse is null when the object is built through the no-argument constructor,
        // and it is written as it stands.
        SafeParcelWriter.writeParcelable(dest, 3, this.accountResponse, flags);
        SafeParcelWriter.finishObjectHeader(dest, lastField);
    }

    static {
        CREATOR = new SignInResponseCreator();
    }

    public SignInResponse(int version, ConnectionResult connectionResult, ResolveAccountResponse accountResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.accountResponse = accountResponse;
    }

    private SignInResponse(ConnectionResult connectionResult) {
        this(1, connectionResult, null);
    }

    /**
     * The no-argument constructor chains through the private one. The result has version 1, a
     * ConnectionResult built from code 8 and null, and no account response.
     */
    public SignInResponse() {
        this(new ConnectionResult(8, null));
    }
}
