package com.google.android.apps.inputmethod.libs.theme;

public final class R {
    public static final class raw {
        public static final int emoji_list = 0x7f090000;
        public static final int emoji_to_variation = 0x7f090001;
    }
}
