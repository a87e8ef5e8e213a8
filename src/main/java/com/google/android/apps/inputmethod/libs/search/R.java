package com.google.android.apps.inputmethod.libs.search;

public final class R {
    public R() {
    }

    public static final class styleable {
        public static final int[] AspectRatioLinearLayout = new int[] {2130772318};
        public static final int AspectRatioLinearLayout_aspectRatio = 0;
    }
    public static final class Styleable {
        public static final int[] attrs = com.google.android.inputmethod.pinyin.R.styleable.AnimatedImageView;
        public static final int index = com.google.android.inputmethod.pinyin.R.styleable.AnimatedImageView_animatedImage;
    }
    public static final class raw {
        public static final int emoji_list = 0x7f090000;
        public static final int emoji_to_variation = 0x7f090001;
  }
}
