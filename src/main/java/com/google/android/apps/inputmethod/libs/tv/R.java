package com.google.android.apps.inputmethod.libs.tv;

public final class R {
	
	public static final class raw {
		public static final int emoji_list = 2131296256;
		public static final int emoji_to_variation = 2131296257;
		public static final int lb_voice_failure = 2131296259;
		public static final int lb_voice_no_input = 2131296260;
		public static final int lb_voice_open = 2131296261;
		public static final int lb_voice_success = 2131296262;
	}

	public static final class styleable {
		public static final int[] SoftKeyViewForTV = com.google.android.inputmethod.pinyin.R.styleable.SoftKeyViewForTV;
		public static final int SoftKeyViewForTV_focusedAnimator = com.google.android.inputmethod.pinyin.R.styleable.SoftKeyViewForTV_focusedAnimator;
		public static final int SoftKeyViewForTV_unfocusedAnimator = com.google.android.inputmethod.pinyin.R.styleable.SoftKeyViewForTV_unfocusedAnimator;
		public static final int SoftKeyViewForTV_pressedAnimator = com.google.android.inputmethod.pinyin.R.styleable.SoftKeyViewForTV_pressedAnimator;
		public static final int SoftKeyViewForTV_releasedAnimator = com.google.android.inputmethod.pinyin.R.styleable.SoftKeyViewForTV_releasedAnimator;
		public static final int[] FocusPointerUnderlayView = com.google.android.inputmethod.pinyin.R.styleable.FocusPointerUnderlayView;
		public static final int FocusPointerUnderlayView_animationDuration = com.google.android.inputmethod.pinyin.R.styleable.FocusPointerUnderlayView_animationDuration;
		public static final int FocusPointerUnderlayView_pointerColor = com.google.android.inputmethod.pinyin.R.styleable.FocusPointerUnderlayView_pointerColor;
		public static final int FocusPointerUnderlayView_pressedAnimator = com.google.android.inputmethod.pinyin.R.styleable.FocusPointerUnderlayView_pressedAnimator;
		public static final int FocusPointerUnderlayView_releasedAnimator = com.google.android.inputmethod.pinyin.R.styleable.FocusPointerUnderlayView_releasedAnimator;
	}

	public static final class Styleable {
		
		public static final int valueZero;
		
		static {
			valueZero = 0;
			valueOne = 1;
			valueTwo = 2;
			valueThree = 3;
			altZero = 0;
			altTwo = 2;
			altThree = 3;
			altOne = 1;
			platformAndCustomAttrs = new int[] {
				0x1010112, 0x10101a5, 2130772871, 2130772872
			};
			customAttrs = new int[] {
				2130772869, 2130772870, 2130772871, 2130772872
			};
		}
		
		public static final int customAttrs[];
		public static final int platformAndCustomAttrs[];
        public static final int valueOne;
        public static final int valueTwo;
        public static final int valueThree;
        public static final int altZero;
        public static final int altTwo;
        public static final int altThree;
        public static final int altOne;
	}

}
