package com.google.android.libraries.social.licenses;

/** Resource ids used by the license screens; the raw ids are in R$raw. */
public final class R {
    public static final class layout {
        public static final int libraries_social_licenses_license_menu_activity =
                com.google.android.inputmethod.pinyin.R.layout.libraries_social_licenses_license_menu_activity;
    }

    public static final class id {
        public static final int license_menu_fragment_container =
                com.google.android.inputmethod.pinyin.R.id.license_menu_fragment_container;
    }
}
