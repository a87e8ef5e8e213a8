package com.google.android.apps.inputmethod.pinyin.third_party_licenses;

public final class R {
    public static final class raw {
        public static final int third_party_license_metadata = 2131296269;
        public static final int third_party_licenses = 2131296270;
    }
}
