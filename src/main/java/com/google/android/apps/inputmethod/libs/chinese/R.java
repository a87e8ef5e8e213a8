package com.google.android.apps.inputmethod.libs.chinese;

public final class R {

    public static final class raw {
        public static final int emoji_list = 2131296256;
        public static final int emoji_to_variation = 2131296257;
        public static final int sc2tc_bigram;
        public static final int sc2tc_unigram;
        public static final int tc2sc_bigram_index;
        public static final int tc2sc_unigram_index;

        static {
            sc2tc_bigram = 2131296265;
            sc2tc_unigram = 2131296266;
            tc2sc_bigram_index = 2131296267;
            tc2sc_unigram_index = 2131296268;
        }
    }
}
