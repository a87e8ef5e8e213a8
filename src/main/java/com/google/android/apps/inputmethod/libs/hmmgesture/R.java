package com.google.android.apps.inputmethod.libs.hmmgesture;

public final class R {

    public static final class raw {
        public static final int emoji_list = 2131296256;
        public static final int emoji_to_variation = 2131296257;
    }
}
