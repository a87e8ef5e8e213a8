package com.google.android.apps.inputmethod.pinyin;

public final class R {
    public static final class raw {
        public static final int emoji_list = 2131296256;
        public static final int emoji_to_variation = 2131296257;
        public static final int keep_third_party_licenses = 2131296258;
        public static final int lb_voice_failure = 2131296259;
        public static final int lb_voice_no_input = 2131296260;
        public static final int lb_voice_open = 2131296261;
        public static final int lb_voice_success = 2131296262;
        public static final int main_en_d3_20160715 = 2131296263;
        public static final int metadata = 2131296264;
        public static final int sc2tc_bigram = 2131296265;
        public static final int sc2tc_unigram = 2131296266;
        public static final int tc2sc_bigram_index = 2131296267;
        public static final int tc2sc_unigram_index = 2131296268;
        public static final int third_party_license_metadata = 2131296269;
        public static final int third_party_licenses = 2131296270;
        public static final int token_character = com.google.android.inputmethod.pinyin.R.raw.token_character;
        public static final int word_explanation = com.google.android.inputmethod.pinyin.R.raw.word_explanation;
    }
}
