/*
 * Holds the integer resource identifier for one raw resource.
 */
package com.google.android.libraries.social.licenses;

public final class R$raw {
    public static final int keep_third_party_licenses = 2131296258;
}
