/*
 * A parcelable sign-in request that carries a version and a ResolveAccountRequest.
 * SafeParcelWriter writes them as field ids 1 and 2, and CREATOR holds a SignInRequestCreator that
 * reads them back.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import unnamed.SignInRequestCreator;

public class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR;
    private ResolveAccountRequest accountRequest;
    private int version;

    public void writeToParcel(Parcel dest, int flags) {
        // Every field write must come between beginObjectHeader and finishObjectHeader, which gets
        // the value that beginObjectHeader returned.
        int lastField = SafeParcelWriter.beginObjectHeader(dest, 20293);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeParcelable(dest, 2, this.accountRequest, flags);
        SafeParcelWriter.finishObjectHeader(dest, lastField);
    }

    static {
        CREATOR = new SignInRequestCreator();
    }

    public SignInRequest(ResolveAccountRequest accountRequest) {
        // The single-argument constructor always sets version 1.
        this(1, accountRequest);
    }

    public SignInRequest(int version, ResolveAccountRequest accountRequest) {
        this.version = version;
        this.accountRequest = accountRequest;
    }
}
