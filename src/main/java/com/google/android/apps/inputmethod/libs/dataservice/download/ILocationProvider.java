/*
 * Supplies the device location, given a timeout in milliseconds.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.location.Location;

public interface ILocationProvider {
    Location requestCurrentLocation(long timeoutMillis);
}
