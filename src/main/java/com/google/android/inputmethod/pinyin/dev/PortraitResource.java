/*
 * Fills the inherited image, float, paint, string and rectangle tables with the values used by the
 * portrait soft keyboard. It reads drawables and integers from the Android resources and scaling
 * ratios from the Environment instance. The init method writes every table, and each table is
 * addressed by fixed integer slots, so any reader depends on the index chosen here rather than on
 * a name. Heights and text sizes are multiplied by adjustment ratios, while rectangles are laid
 * out as fractions of the keyboard area from the two column-width constants. name returns the
 * identifier of this resource set.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.google.android.inputmethod.pinyin.Environment;
import com.google.android.inputmethod.pinyin.R;

/**
 * All graphics and architecture parameters for portrait soft keyboard are
 * included in this class.
 */
public class PortraitResource extends Resource {
	
	/**
	 * Fraction of the keyboard width taken by the left fold column. It is both the right edge of
	 * the left rectangles and the left edge of the main grid. Together with RIGHT_COLUMN_WIDTH it
	 * sets the width left for the three main columns, so the sum of the two must stay below 1 or
	 * the main column width turns negative.
	 */
	private static final float LEFT_COLUMN_WIDTH = 0.15f;
	/**
	 * Fraction of the width for the right fold column, which starts at 1 minus this value; with
	 * both constants at 0.15 the right column spans 0.85 to 1.
	 */
	private static final float RIGHT_COLUMN_WIDTH = 0.15f;
	
	/**
	 * Only passes the context to the base class; this constructor itself assigns none of the table
	 * slots.
	 */
	public PortraitResource(Context context) {
		super(context);
	}
	
	/**
	 * The inherited tables must already be large enough: the highest indices written are 157 for
	 * images, 10 for floats, 16 for paints, 66 for strings and 21 for rectangles. A smaller array
	 * throws ArrayIndexOutOfBoundsException and leaves the tables partly filled. Each call builds
	 * new Paint objects and reloads every drawable slot.
	 */
	@Override
	public void init(Context context) {
		// Image resources.
		mImages[0] = context.getResources().getDrawable(R.drawable.skb_bg);
		
		// Slots 1 to 6 come in three pairs of plain and highlighted backgrounds, and all three
		// pairs load the same two drawables, so keys drawn from any of these pairs look alike
		// until a pair is given its own resource.
		mImages[1] = context.getResources().getDrawable(R.drawable.normal_key_bg);
		mImages[2] = context.getResources().getDrawable(R.drawable.normal_key_hl_bg);
		mImages[3] = context.getResources().getDrawable(R.drawable.normal_key_bg);
		mImages[4] = context.getResources().getDrawable(R.drawable.normal_key_hl_bg);
		mImages[5] = context.getResources().getDrawable(R.drawable.normal_key_bg);
		mImages[6] = context.getResources().getDrawable(R.drawable.normal_key_hl_bg);
		// From here to slot 14 each icon is followed by its popup version, so the popup image sits
		// at the icon index plus one.
		mImages[7] = context.getResources().getDrawable(R.drawable.delete_icon);
		mImages[8] = context.getResources().getDrawable(R.drawable.delete_popup_icon);
		mImages[9] = context.getResources().getDrawable(R.drawable.enter_icon);
		mImages[10] = context.getResources().getDrawable(R.drawable.enter_popup_icon);
		mImages[11] = context.getResources().getDrawable(R.drawable.qwerty_switcher_icon);
		mImages[12] = context.getResources().getDrawable(R.drawable.qwerty_switcher_icon_popup);
		mImages[13] = context.getResources().getDrawable(R.drawable.mic_icon);
		mImages[14] = context.getResources().getDrawable(R.drawable.mic_icon_popup);

		mImages[15] = context.getResources().getDrawable(R.drawable.key_balloon_bg);
		mImages[16] = context.getResources().getDrawable(R.drawable.arrow_left);
		mImages[17] = context.getResources().getDrawable(R.drawable.arrow_right);
		mImages[18] = context.getResources().getDrawable(R.drawable.candidate_hl_bg);
		mImages[19] = context.getResources().getDrawable(R.drawable.candidates_area_bg);
		mImages[20] = context.getResources().getDrawable(R.drawable.candidates_vertical_line);
		// Loads the same balloon background as slot 15.
		mImages[21] = context.getResources().getDrawable(R.drawable.key_balloon_bg);
		mImages[22] = context.getResources().getDrawable(R.drawable.space_icon);
		mImages[23] = context.getResources().getDrawable(R.drawable.space_popup_icon);

		mImages[24] = context.getResources().getDrawable(R.drawable.function_key_bg);
		mImages[25] = context.getResources().getDrawable(R.drawable.function_key_hl_bg);
		// Slots 26 and 27 repeat the plain and highlighted normal key backgrounds already loaded
		// into slots 1 and 2.
		mImages[26] = context.getResources().getDrawable(R.drawable.normal_key_bg);
		mImages[27] = context.getResources().getDrawable(R.drawable.normal_key_hl_bg);
		mImages[28] = context.getResources().getDrawable(R.drawable.splitter_icon);
		mImages[29] = context.getResources().getDrawable(R.drawable.splitter_popup_icon);
		mImages[30] = context.getResources().getDrawable(R.drawable.composing_area_bg);
		mImages[31] = context.getResources().getDrawable(R.drawable.keyboard_popup_panel_trans_background);
		
		// Slot 32 is not assigned by this method, so any reader of it gets whatever the array
		// already held.
		mImages[33] = context.getResources().getDrawable(R.drawable.setting_icon);
		mImages[34] = context.getResources().getDrawable(R.drawable.setting_popup_icon);
		mImages[35] = context.getResources().getDrawable(R.drawable.lock_icon);
		mImages[36] = context.getResources().getDrawable(R.drawable.lock_icon_popup);
		mImages[37] = context.getResources().getDrawable(R.drawable.unlock_icon);
		mImages[38] = context.getResources().getDrawable(R.drawable.unlock_icon_popup);
		mImages[39] = context.getResources().getDrawable(R.drawable.page_up_icon);
		mImages[40] = context.getResources().getDrawable(R.drawable.page_up_icon_popup);
		mImages[41] = context.getResources().getDrawable(R.drawable.page_down_icon);
		mImages[42] = context.getResources().getDrawable(R.drawable.page_down_icon_popup);

		mImages[43] = context.getResources().getDrawable(R.drawable.function_light_key_up_bg);
		// The highlighted forms of slots 43 and 44 are stored at 69 and 70, not in the next slots,
		// so each highlight sits 26 slots after its plain background.
		mImages[69] = context.getResources().getDrawable(R.drawable.function_light_key_up_hl_bg);
		mImages[44] = context.getResources().getDrawable(R.drawable.function_light_key_bg);
		mImages[70] = context.getResources().getDrawable(R.drawable.function_light_key_hl_bg);
		mImages[45] = context.getResources().getDrawable(R.drawable.search_icon);
		mImages[46] = context.getResources().getDrawable(R.drawable.search_popup_icon);

		// The shift popup icons take the top slots 156 and 157, past the emotion icons, while
		// their plain icons sit at 47 and 48.
		mImages[156] = context.getResources().getDrawable(R.drawable.shift_off_popup_icon);
		mImages[157] = context.getResources().getDrawable(R.drawable.shift_on_popup_icon);

		mImages[47] = context.getResources().getDrawable(R.drawable.shift_off_icon);
		mImages[48] = context.getResources().getDrawable(R.drawable.shift_on_icon);
		
		// Slots 49 to 52 hold two plain and highlighted pairs for the light keys, kept next to
		// each other unlike the function light pairs above.
		mImages[49] = context.getResources().getDrawable(R.drawable.light_key_up_bg);
		mImages[50] = context.getResources().getDrawable(R.drawable.light_key_up_hl_bg);
		mImages[51] = context.getResources().getDrawable(R.drawable.light_key_bg);
		mImages[52] = context.getResources().getDrawable(R.drawable.light_key_hl_bg);

		mImages[53] = context.getResources().getDrawable(R.drawable.smiley_icon);
		mImages[54] = context.getResources().getDrawable(R.drawable.smiley_popup_icon);

		mImages[55] = context.getResources().getDrawable(R.drawable.stroke_z);
		mImages[56] = context.getResources().getDrawable(R.drawable.stroke_z_popup);

		// The punctuation icons in slots 57 to 68 again pair each icon with its popup in the next
		// slot.
		mImages[57] = context.getResources().getDrawable(R.drawable.full_quota_left);
		mImages[58] = context.getResources().getDrawable(R.drawable.full_quota_left_popup);
		mImages[59] = context.getResources().getDrawable(R.drawable.full_quota_right);
		mImages[60] = context.getResources().getDrawable(R.drawable.full_quota_right_popup);
		mImages[61] = context.getResources().getDrawable(R.drawable.period_full_icon);
		mImages[62] = context.getResources().getDrawable(R.drawable.period_full_popup_icon);
		mImages[63] = context.getResources().getDrawable(R.drawable.comma_full_icon);
		mImages[64] = context.getResources().getDrawable(R.drawable.comma_full_popup_icon);
		mImages[65] = context.getResources().getDrawable(R.drawable.single_quota_left);
		mImages[66] = context.getResources().getDrawable(R.drawable.single_quota_left_popup);
		mImages[67] = context.getResources().getDrawable(R.drawable.single_quota_right);
		mImages[68] = context.getResources().getDrawable(R.drawable.single_quota_right_popup);
		
		// Slots 72 and 74 both load the mode key highlight, so the selected mode key at 73 shares
		// its pressed look with the plain one at 71.
		mImages[71] = context.getResources().getDrawable(R.drawable.mode_key_bg);
		mImages[72] = context.getResources().getDrawable(R.drawable.mode_key_hl_bg);
		mImages[73] = context.getResources().getDrawable(R.drawable.mode_key_selected_bg);
		mImages[74] = context.getResources().getDrawable(R.drawable.mode_key_hl_bg);
		mImages[75] = context.getResources().getDrawable(R.drawable.popup_background_mask);

		// The 40 emotion icons fill slots 76 to 155 in icon and popup pairs. Icon n goes to 74 +
		// 2n and its popup to 75 + 2n, so icon 1 is slot 76, and icon 40 is slot 154 with its
		// popup at 155.
		mImages[76] = context.getResources().getDrawable(R.drawable.emotion_icon_01);
		mImages[77] = context.getResources().getDrawable(R.drawable.emotion_icon_01_popup);
		mImages[78] = context.getResources().getDrawable(R.drawable.emotion_icon_02);
		mImages[79] = context.getResources().getDrawable(R.drawable.emotion_icon_02_popup);
		mImages[80] = context.getResources().getDrawable(R.drawable.emotion_icon_03);
		mImages[81] = context.getResources().getDrawable(R.drawable.emotion_icon_03_popup);
		mImages[82] = context.getResources().getDrawable(R.drawable.emotion_icon_04);
		mImages[83] = context.getResources().getDrawable(R.drawable.emotion_icon_04_popup);
		mImages[84] = context.getResources().getDrawable(R.drawable.emotion_icon_05);
		mImages[85] = context.getResources().getDrawable(R.drawable.emotion_icon_05_popup);
		mImages[86] = context.getResources().getDrawable(R.drawable.emotion_icon_06);
		mImages[87] = context.getResources().getDrawable(R.drawable.emotion_icon_06_popup);
		mImages[88] = context.getResources().getDrawable(R.drawable.emotion_icon_07);
		mImages[89] = context.getResources().getDrawable(R.drawable.emotion_icon_07_popup);
		mImages[90] = context.getResources().getDrawable(R.drawable.emotion_icon_08);
		mImages[91] = context.getResources().getDrawable(R.drawable.emotion_icon_08_popup);
		mImages[92] = context.getResources().getDrawable(R.drawable.emotion_icon_09);
		mImages[93] = context.getResources().getDrawable(R.drawable.emotion_icon_09_popup);
		mImages[94] = context.getResources().getDrawable(R.drawable.emotion_icon_10);
		mImages[95] = context.getResources().getDrawable(R.drawable.emotion_icon_10_popup);
		mImages[96] = context.getResources().getDrawable(R.drawable.emotion_icon_11);
		mImages[97] = context.getResources().getDrawable(R.drawable.emotion_icon_11_popup);
		mImages[98] = context.getResources().getDrawable(R.drawable.emotion_icon_12);
		mImages[99] = context.getResources().getDrawable(R.drawable.emotion_icon_12_popup);
		mImages[100] = context.getResources().getDrawable(R.drawable.emotion_icon_13);
		mImages[101] = context.getResources().getDrawable(R.drawable.emotion_icon_13_popup);
		mImages[102] = context.getResources().getDrawable(R.drawable.emotion_icon_14);
		mImages[103] = context.getResources().getDrawable(R.drawable.emotion_icon_14_popup);
		mImages[104] = context.getResources().getDrawable(R.drawable.emotion_icon_15);
		mImages[105] = context.getResources().getDrawable(R.drawable.emotion_icon_15_popup);
		mImages[106] = context.getResources().getDrawable(R.drawable.emotion_icon_16);
		mImages[107] = context.getResources().getDrawable(R.drawable.emotion_icon_16_popup);
		mImages[108] = context.getResources().getDrawable(R.drawable.emotion_icon_17);
		mImages[109] = context.getResources().getDrawable(R.drawable.emotion_icon_17_popup);
		mImages[110] = context.getResources().getDrawable(R.drawable.emotion_icon_18);
		mImages[111] = context.getResources().getDrawable(R.drawable.emotion_icon_18_popup);
		mImages[112] = context.getResources().getDrawable(R.drawable.emotion_icon_19);
		mImages[113] = context.getResources().getDrawable(R.drawable.emotion_icon_19_popup);
		mImages[114] = context.getResources().getDrawable(R.drawable.emotion_icon_20);
		mImages[115] = context.getResources().getDrawable(R.drawable.emotion_icon_20_popup);
		mImages[116] = context.getResources().getDrawable(R.drawable.emotion_icon_21);
		mImages[117] = context.getResources().getDrawable(R.drawable.emotion_icon_21_popup);
		mImages[118] = context.getResources().getDrawable(R.drawable.emotion_icon_22);
		mImages[119] = context.getResources().getDrawable(R.drawable.emotion_icon_22_popup);
		mImages[120] = context.getResources().getDrawable(R.drawable.emotion_icon_23);
		mImages[121] = context.getResources().getDrawable(R.drawable.emotion_icon_23_popup);
		mImages[122] = context.getResources().getDrawable(R.drawable.emotion_icon_24);
		mImages[123] = context.getResources().getDrawable(R.drawable.emotion_icon_24_popup);
		mImages[124] = context.getResources().getDrawable(R.drawable.emotion_icon_25);
		mImages[125] = context.getResources().getDrawable(R.drawable.emotion_icon_25_popup);
		mImages[126] = context.getResources().getDrawable(R.drawable.emotion_icon_26);
		mImages[127] = context.getResources().getDrawable(R.drawable.emotion_icon_26_popup);
		mImages[128] = context.getResources().getDrawable(R.drawable.emotion_icon_27);
		mImages[129] = context.getResources().getDrawable(R.drawable.emotion_icon_27_popup);
		mImages[130] = context.getResources().getDrawable(R.drawable.emotion_icon_28);
		mImages[131] = context.getResources().getDrawable(R.drawable.emotion_icon_28_popup);
		mImages[132] = context.getResources().getDrawable(R.drawable.emotion_icon_29);
		mImages[133] = context.getResources().getDrawable(R.drawable.emotion_icon_29_popup);
		mImages[134] = context.getResources().getDrawable(R.drawable.emotion_icon_30);
		mImages[135] = context.getResources().getDrawable(R.drawable.emotion_icon_30_popup);
		mImages[136] = context.getResources().getDrawable(R.drawable.emotion_icon_31);
		mImages[137] = context.getResources().getDrawable(R.drawable.emotion_icon_31_popup);
		mImages[138] = context.getResources().getDrawable(R.drawable.emotion_icon_32);
		mImages[139] = context.getResources().getDrawable(R.drawable.emotion_icon_32_popup);
		mImages[140] = context.getResources().getDrawable(R.drawable.emotion_icon_33);
		mImages[141] = context.getResources().getDrawable(R.drawable.emotion_icon_33_popup);
		mImages[142] = context.getResources().getDrawable(R.drawable.emotion_icon_34);
		mImages[143] = context.getResources().getDrawable(R.drawable.emotion_icon_34_popup);
		mImages[144] = context.getResources().getDrawable(R.drawable.emotion_icon_35);
		mImages[145] = context.getResources().getDrawable(R.drawable.emotion_icon_35_popup);
		mImages[146] = context.getResources().getDrawable(R.drawable.emotion_icon_36);
		mImages[147] = context.getResources().getDrawable(R.drawable.emotion_icon_36_popup);
		mImages[148] = context.getResources().getDrawable(R.drawable.emotion_icon_37);
		mImages[149] = context.getResources().getDrawable(R.drawable.emotion_icon_37_popup);
		mImages[150] = context.getResources().getDrawable(R.drawable.emotion_icon_38);
		mImages[151] = context.getResources().getDrawable(R.drawable.emotion_icon_38_popup);
		mImages[152] = context.getResources().getDrawable(R.drawable.emotion_icon_39);
		mImages[153] = context.getResources().getDrawable(R.drawable.emotion_icon_39_popup);
		mImages[154] = context.getResources().getDrawable(R.drawable.emotion_icon_40);
		mImages[155] = context.getResources().getDrawable(R.drawable.emotion_icon_40_popup);
		
		// Float values.
		Environment env = Environment.getInstance();
		// Keyboard height is an integer resource divided by 10000 and then multiplied by the
		// portrait height ratio. For example, a resource value of 4000 with a ratio of 1.0 gives
		// 0.4, and the same value with a ratio of 1.25 gives 0.5.
		mFloats[0] = context.getResources()
				.getInteger(R.integer.keyboard_portrait_height) / 10000f
				* env.getKeyboardPortraitHeightAdjustRatio(); // skb height
		// Slots 1, 3, 4, 5 and 7 are fixed constants that ignore the height ratio, unlike slots 0,
		// 2, 6 and 8.
		mFloats[1] = 0.0025f;
		// Scaled by the same portrait ratio as the keyboard height, so a ratio of 1.25 turns 0.084
		// into 0.105.
		mFloats[2] = 0.084f * env.getKeyboardPortraitHeightAdjustRatio();
		mFloats[3] = 0.1f;

		mFloats[4] = 0.0176f;
		mFloats[5] = 1f;
			
		// Also follows the height ratio: at 1.25, 0.06 becomes 0.075.
		mFloats[6] = 0.06f * env.getKeyboardPortraitHeightAdjustRatio();
		// Derived from slot 0, so this line must stay after slot 0 is set. It is one fifth of the
		// scaled height, so a height of 0.4 gives 0.08, and it tracks any change to the height
		// resource or ratio without a constant of its own.
		mFloats[8] = mFloats[0] / 5;
		mFloats[7] = 0.17f;

		// These two margins are the raw integer resource values stored as floats; they are neither
		// divided by 10000 nor scaled by any ratio, unlike slot 0.
		mFloats[9] = context.getResources().getInteger(R.integer.footer_right_margin);
		mFloats[10] = context.getResources().getInteger(R.integer.footer_bottom_margin);
		
		// Each text size is the integer resource times the font ratio, truncated by the int cast,
		// so a size of 13 at a ratio of 1.5 becomes 19 rather than 19.5 or 20.
		int tinySize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.tiny_text_size));
		int smallSize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.small_text_size));
		int smallerSize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.smaller_text_size));
		int spellingSize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.pinyin_spell_text_size));
		int normalSize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.normal_text_size));
		int bigSize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.big_text_size));
		int footerSize = (int) (env.getFontAdjustRatio() * context.getResources().getInteger(
				R.integer.footer_text_size));

		// Paint resources.
		mPaints[0] = new Paint();
		// Every paint below uses the monospace typeface and anti-aliasing, and all but paint 16
		// align left. Colors are ARGB with an alpha byte of 0xFF, so every text color here is
		// fully opaque.
		mPaints[0].setTextSize(tinySize);
		mPaints[0].setTypeface(Typeface.MONOSPACE);
		mPaints[0].setColor(0xFF000000);
		mPaints[0].setTextAlign(Paint.Align.LEFT);
		mPaints[0].setFakeBoldText(false);
		mPaints[0].setAntiAlias(true);
		
		// Paints 0, 2, 11 and 1 share the tiny size and differ only in color, from black through
		// two grays to white.
		mPaints[2] = new Paint();
		mPaints[2].setTextSize(tinySize);
		mPaints[2].setTypeface(Typeface.MONOSPACE);
		mPaints[2].setColor(0xFFC0C0C0);
		mPaints[2].setTextAlign(Paint.Align.LEFT);
		mPaints[2].setFakeBoldText(false);
		mPaints[2].setAntiAlias(true);

		mPaints[11] = new Paint();
		mPaints[11].setTextSize(tinySize);
		mPaints[11].setTypeface(Typeface.MONOSPACE);
		mPaints[11].setColor(0xFF808080);
		mPaints[11].setTextAlign(Paint.Align.LEFT);
		mPaints[11].setFakeBoldText(false);
		mPaints[11].setAntiAlias(true);
		
		mPaints[1] = new Paint();
		mPaints[1].setTextSize(tinySize);
		mPaints[1].setTypeface(Typeface.MONOSPACE);
		mPaints[1].setColor(0xFFFFFFFF);
		mPaints[1].setTextAlign(Paint.Align.LEFT);
		mPaints[1].setFakeBoldText(false);
		mPaints[1].setAntiAlias(true);

		// Paints 3, 12, 14 and 6 never set fake bold, so they keep the new-Paint default, which is
		// off.
		mPaints[3] = new Paint();
		mPaints[3].setTextSize(smallSize);
		mPaints[3].setTypeface(Typeface.MONOSPACE);
		mPaints[3].setColor(0xFFFFFFFF);
		mPaints[3].setTextAlign(Paint.Align.LEFT);
		mPaints[3].setAntiAlias(true);

		mPaints[12] = new Paint();
		mPaints[12].setTextSize(smallerSize);
		mPaints[12].setTypeface(Typeface.MONOSPACE);
		mPaints[12].setColor(0xFFFFFFFF);
		mPaints[12].setTextAlign(Paint.Align.LEFT);
		mPaints[12].setAntiAlias(true);

		mPaints[14] = new Paint();
		mPaints[14].setTextSize(spellingSize);
		mPaints[14].setTypeface(Typeface.MONOSPACE);
		mPaints[14].setColor(0xFFFFFFFF);
		mPaints[14].setTextAlign(Paint.Align.LEFT);
		mPaints[14].setAntiAlias(true);

		// Paints 4 and 15 are the bold counterparts of paints 3 and 12, at the small and smaller
		// sizes.
		mPaints[4] = new Paint();
		mPaints[4].setTextSize(smallSize);
		mPaints[4].setTypeface(Typeface.MONOSPACE);
		mPaints[4].setColor(0xFFFFFFFF);
		mPaints[4].setTextAlign(Paint.Align.LEFT);
		mPaints[4].setFakeBoldText(true);
		mPaints[4].setAntiAlias(true);

		mPaints[15] = new Paint();
		mPaints[15].setTextSize(smallerSize);
		mPaints[15].setTypeface(Typeface.MONOSPACE);
		mPaints[15].setColor(0xFFFFFFFF);
		mPaints[15].setTextAlign(Paint.Align.LEFT);
		mPaints[15].setFakeBoldText(true);
		mPaints[15].setAntiAlias(true);

		// Paints 5 and 13 repeat the bold small and smaller styles in a different opaque color.
		mPaints[5] = new Paint();
		mPaints[5].setTextSize(smallSize);
		mPaints[5].setTypeface(Typeface.MONOSPACE);
		mPaints[5].setColor(0xFFC7FF50);
		mPaints[5].setTextAlign(Paint.Align.LEFT);
		mPaints[5].setFakeBoldText(true);
		mPaints[5].setAntiAlias(true);

		mPaints[13] = new Paint();
		mPaints[13].setTextSize(smallerSize);
		mPaints[13].setTypeface(Typeface.MONOSPACE);
		mPaints[13].setColor(0xFFC7FF50);
		mPaints[13].setTextAlign(Paint.Align.LEFT);
		mPaints[13].setFakeBoldText(true);
		mPaints[13].setAntiAlias(true);

		// Paints 6 to 9 cover the normal size in white and black, each in a plain and a bold form.
		// Paint 10 is the only one at the big size.
		mPaints[6] = new Paint();
		mPaints[6].setTextSize(normalSize);
		mPaints[6].setTypeface(Typeface.MONOSPACE);
		mPaints[6].setColor(0xFFFFFFFF);
		mPaints[6].setTextAlign(Paint.Align.LEFT);
		mPaints[6].setAntiAlias(true);

		mPaints[7] = new Paint();
		mPaints[7].setTextSize(normalSize);
		mPaints[7].setTypeface(Typeface.MONOSPACE);
		mPaints[7].setColor(0xFFFFFFFF);
		mPaints[7].setTextAlign(Paint.Align.LEFT);
		mPaints[7].setFakeBoldText(true);
		mPaints[7].setAntiAlias(true);

		mPaints[8] = new Paint();
		mPaints[8].setTextSize(normalSize);
		mPaints[8].setTypeface(Typeface.MONOSPACE);
		mPaints[8].setColor(0xFF000000);
		mPaints[8].setTextAlign(Paint.Align.LEFT);
		mPaints[8].setAntiAlias(true);

		mPaints[9] = new Paint();
		mPaints[9].setTextSize(normalSize);
		mPaints[9].setTypeface(Typeface.MONOSPACE);
		mPaints[9].setColor(0xFF000000);
		mPaints[9].setTextAlign(Paint.Align.LEFT);
		mPaints[9].setFakeBoldText(true);
		mPaints[9].setAntiAlias(true);

		mPaints[10] = new Paint();
		mPaints[10].setTextSize(bigSize);
		mPaints[10].setTypeface(Typeface.MONOSPACE);
		mPaints[10].setColor(0xFF000000);
		mPaints[10].setTextAlign(Paint.Align.LEFT);
		mPaints[10].setFakeBoldText(true);
		mPaints[10].setAntiAlias(true);

		// Paint 16 is the only centered paint, so text drawn with it is placed by its middle at
		// the x coordinate passed to the drawing call, not by its left edge.
		mPaints[16] = new Paint();
		mPaints[16].setTextSize(footerSize);
		mPaints[16].setTypeface(Typeface.MONOSPACE);
		mPaints[16].setColor(0xFFAAAAAA);
		mPaints[16].setTextAlign(Paint.Align.CENTER);
		mPaints[16].setFakeBoldText(true);

		// Anti-aliasing for paint 16 is set apart from its other settings but has the same effect
		// as in the other paints.
		mPaints[16].setAntiAlias(true);

		// Strings
		mStrings[0] = "\u62fc";
		mStrings[1] = "\u62fc\u97f3";
		// Slots 2 and 3 hold the same text, as do slots 4 and 56.
		mStrings[2] = "\u7b14\u5212";
		mStrings[3] = "\u7b14\u5212";
		mStrings[4] = "abc";
		mStrings[5] = "123";
		mStrings[6] = "!@:)";
		mStrings[7] = ":-)";
		// Digits are stored in order, so digit d is at slot d + 8: for example, 5 is at slot 13
		// and 9 is at slot 17.
		mStrings[8] = "0";
		mStrings[9] = "1";
		mStrings[10] = "2";
		mStrings[11] = "3";
		mStrings[12] = "4";
		mStrings[13] = "5";
		mStrings[14] = "6";
		mStrings[15] = "7";
		mStrings[16] = "8";
		mStrings[17] = "9";
		mStrings[18] = "-";
		mStrings[19] = ".";
		mStrings[20] = "\u4e00";
		mStrings[21] = "\u4e28";
		mStrings[22] = "\u4e3f";
		mStrings[23] = "\u4e36";
		mStrings[24] = "\u4e59";
		mStrings[25] = "\u901a\u914d";
		mStrings[26] = "?";
		mStrings[27] = "!";
		mStrings[28] = ":";
		mStrings[29] = ",";
		mStrings[30] = "Space";
		mStrings[31] = "Lock";
		mStrings[32] = "Unlock";
		mStrings[33] = "\u534a\u89d2";
		mStrings[34] = "\u5168\u89d2";
		mStrings[35] = "PgUp";
		mStrings[36] = "PgDn";
		mStrings[37] = "*";
		mStrings[38] = "#";
		// Slots 39 to 46 hold the letter groups in upper case, and slots 56 to 63 hold the same
		// groups in lower case. The lower-case form of a group is therefore 17 slots after its
		// upper-case form: ABC is at 39 and abc at 56.
		mStrings[39] = "ABC";
		mStrings[40] = "DEF";
		mStrings[41] = "GHI";
		mStrings[42] = "JKL";
		mStrings[43] = "MNO";
		mStrings[44] = "PQRS";
		mStrings[45] = "TUV";
		mStrings[46] = "WXYZ";
		
		mStrings[56] = "abc";
		mStrings[57] = "def";
		mStrings[58] = "ghi";
		mStrings[59] = "jkl";
		mStrings[60] = "mno";
		mStrings[61] = "pqrs";
		mStrings[62] = "tuv";
		mStrings[63] = "wxyz";
		
		// Slot 47 and slots 64 to 66 are written out of index order. The order has no effect,
		// because no string slot is written twice in this method.
		mStrings[47] = "\u66f4\u591a";
		
		mStrings[48] = "\uff0c";
		mStrings[49] = "\u3002";
		mStrings[50] = "\uff1f";
		mStrings[51] = "\uff01";
		mStrings[52] = "\u4e0b\u4e2a";
		mStrings[53] = "\u53bb\u5f80";
		mStrings[54] = "\u5b8c\u6210";
		mStrings[55] = "\u53d1\u9001";
		
		mStrings[66] = "\u6e05\u9664";
		
		mStrings[64] = "/";
		mStrings[65] = "@";

		// Rectangles
		float temp = (1 - LEFT_COLUMN_WIDTH - RIGHT_COLUMN_WIDTH) / 3;
		// Left fold panel
		mRects[0] = new SoftKey.Rect(0, 0, LEFT_COLUMN_WIDTH, 0.2f);
		// The left column is split into five rows of 0.2, while the main and right panels use four
		// rows of 0.25, so the left row edges do not line up with the other panels.
		mRects[1] = new SoftKey.Rect(0, 0.2f, LEFT_COLUMN_WIDTH, 0.4f);
		mRects[2] = new SoftKey.Rect(0, 0.4f, LEFT_COLUMN_WIDTH, 0.6f);
		mRects[3] = new SoftKey.Rect(0, 0.6f, LEFT_COLUMN_WIDTH, 0.8f);
		mRects[4] = new SoftKey.Rect(0, 0.8f, LEFT_COLUMN_WIDTH, 1f);
		// Main panel
		mRects[5] = new SoftKey.Rect(LEFT_COLUMN_WIDTH, 0, LEFT_COLUMN_WIDTH + temp, 0.25f);
		// Each main column is temp wide, which is the space between the two fold columns split in
		// three. With both widths at 0.15, temp is 0.7 / 3, about 0.2333. The column edges then
		// fall near 0.15, 0.3833, 0.6167 and 0.85, so the third column ends where the right column
		// starts.
		mRects[6] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + temp, 0, LEFT_COLUMN_WIDTH + 2 * temp, 0.25f);
		mRects[7] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + 2 * temp, 0, LEFT_COLUMN_WIDTH + 3 * temp, 0.25f);
		// Main keys are numbered row by row: slots 5 to 7 form the top row and slots 14 to 16 the
		// bottom. Slot 5 + 3r + c is row r, column c, so row 3, column 2 is slot 16.
		mRects[8] = new SoftKey.Rect(LEFT_COLUMN_WIDTH, 0.25f, LEFT_COLUMN_WIDTH + temp, 0.5f);
		mRects[9] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + temp, 0.25f, LEFT_COLUMN_WIDTH + 2 * temp, 0.5f);
		mRects[10] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + 2 * temp, 0.25f, LEFT_COLUMN_WIDTH + 3 * temp,
				0.5f);
		mRects[11] = new SoftKey.Rect(LEFT_COLUMN_WIDTH, 0.5f, LEFT_COLUMN_WIDTH + temp, 0.75f);
		mRects[12] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + temp, 0.5f, LEFT_COLUMN_WIDTH + 2 * temp, 0.75f);
		mRects[13] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + 2 * temp, 0.5f, LEFT_COLUMN_WIDTH + 3 * temp,
				0.75f);
		mRects[14] = new SoftKey.Rect(LEFT_COLUMN_WIDTH, 0.75f, LEFT_COLUMN_WIDTH + temp, 1);
		mRects[15] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + temp, 0.75f, LEFT_COLUMN_WIDTH + 2 * temp, 1);
		mRects[16] = new SoftKey.Rect(LEFT_COLUMN_WIDTH + 2 * temp, 0.75f, LEFT_COLUMN_WIDTH + 3 * temp, 1);
		// Right fold panel
		mRects[17] = new SoftKey.Rect(1 - RIGHT_COLUMN_WIDTH, 0, 1, 0.25f);
		// Right column slots 17 to 20 stack four rows of 0.25 from top to bottom. Each spans from
		// 1 minus RIGHT_COLUMN_WIDTH to the right edge.
		mRects[18] = new SoftKey.Rect(1 - RIGHT_COLUMN_WIDTH, 0.25f, 1, 0.5f);
		mRects[19] = new SoftKey.Rect(1 - RIGHT_COLUMN_WIDTH, 0.5f, 1, 0.75f);
		mRects[20] = new SoftKey.Rect(1 - RIGHT_COLUMN_WIDTH, 0.75f, 1, 1);
		// Slot 21 is outside the grid. It covers the top-left area from 0 to 0.35 across and 0 to
		// 0.45 down, overlapping the left column and part of the first main column.
		mRects[21] = new SoftKey.Rect(0, 0, 0.35f, 0.45f);
	}

	/**
	 * Returns a fixed identifier for this resource set, and any code that looks the set up by name
	 * must use this exact spelling.
	 */
	@Override
	public String name() {
		return "default.protrait";
	}
}
