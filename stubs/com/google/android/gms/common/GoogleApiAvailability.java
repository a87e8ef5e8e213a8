// Stand-in for the Play services availability check, which can't be had here.
package com.google.android.gms.common;

import android.content.Context;

/** Play services are never present on this machine: every check answers 1 (service missing). */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return 1;
    }
}
