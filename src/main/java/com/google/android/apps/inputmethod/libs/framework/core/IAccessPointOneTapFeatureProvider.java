package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.Map;

/**
 * Supplies the feature that the access point bar offers as a single tap key, in place of the
 * key that opens the access points panel.
 */
public interface IAccessPointOneTapFeatureProvider {

    /** The soft key def shown for the one tap feature. */
    int getSoftKeyId();

    /** The id of the access point that the one tap key launches. */
    String getAccessPointId();

    void onLaunched();

    /** Parameters handed to the feature when it is launched. */
    Map<String, Object> getParams();
}
