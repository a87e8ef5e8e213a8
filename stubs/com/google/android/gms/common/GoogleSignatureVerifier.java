// Stand-in for the Play services signature verifier, which can't be had here.
package com.google.android.gms.common;

import android.content.Context;

/** No package of a local build carries the maker's signature, so none is reported as signed. */
public class GoogleSignatureVerifier {
    private static GoogleSignatureVerifier instance;

    private GoogleSignatureVerifier() {
    }

    public static synchronized GoogleSignatureVerifier getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleSignatureVerifier();
        }
        return instance;
    }

    public boolean isPackageGoogleSigned(String packageName) {
        return false;
    }
}
