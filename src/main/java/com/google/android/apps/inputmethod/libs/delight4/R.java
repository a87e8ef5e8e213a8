package com.google.android.apps.inputmethod.libs.delight4;

/** Wrapper for delight4 resources */
public final class R {

    /** Raw resources */
    public static final class raw {

        public static final int emoji_list = 2131296256;

        public static final int emoji_to_variation = 2131296257;
    }
}
