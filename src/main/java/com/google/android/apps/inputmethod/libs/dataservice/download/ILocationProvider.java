package com.google.android.apps.inputmethod.libs.dataservice.download;

import unnamed.AuthResult;

public interface ILocationProvider {
    AuthResult requestCurrentLocation(long timeoutMillis);
}
