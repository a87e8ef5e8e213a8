/*
 * Landscape variant of the portrait resource. After the portrait values load, four sizing floats
 * are replaced with values scaled by the environment's landscape height adjust ratio.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;

import com.google.android.inputmethod.pinyin.Environment;
import com.google.android.inputmethod.pinyin.R;

public class LandscapeResource extends PortraitResource {
	public LandscapeResource(Context context) {
		super(context);
	}

	@Override
	public void init(Context context) {
		// The portrait values must load first so that the replacements below are not overwritten.
		super.init(context);
		Environment env = Environment.getInstance();
		float adjRatio = env.getKeyboardLandscapeHeightAdjustRatio();
		// The integer resource is in ten-thousandths: 2500 with a ratio of 1 gives 0.25, and float
		// 8 then becomes 0.0625.
		mFloats[0] = context.getResources().getInteger(R.integer.keyboard_landscape_height)
				/ 10000.0f * adjRatio;
		mFloats[2] = 0.125f * adjRatio;
		mFloats[6] = 0.1f * adjRatio;
		mFloats[8] = mFloats[0]/4;
	}

	private static final float LEFT_COLUMN_WIDTH = 0.14584f;
	private static final float RIGHT_COLUMN_WIDTH = 0.21354f;

	@Override
	public String name() {
		return "default.landscape";
	}
}
