/*
 * Holds a fixed table of drawing assets for the keyboard UI, split into five kinds: drawables,
 * floats, paints, strings and key rectangles, each in its own array indexed by the int constants
 * declared here. A concrete subclass supplies the contents by implementing init, which the
 * constructor calls once, and names itself through name. Callers then read an asset by passing one
 * of the constants to the matching getter, which indexes the array directly. So each constant's
 * value is its slot number, and each NR_ count sets an array length. NULL stands for an absent id,
 * and only getString accepts it.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public abstract class Resource {
    /**
     * Sentinel id meaning no asset. getString turns it into an empty string, while passing it to
     * getImage, getFloat, getPaint or getRect indexes slot -1 and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int NULL = -1;

    /**
     * Image ids are slot numbers in mImages. Several key backgrounds come in plain and highlight
     * pairs with consecutive values, such as IMAGE_NORM_KEY_BACKGROUND 0x3 and its highlight 0x4.
     * Most icons have a popup variant one id higher, such as IMAGE_DEL_ICON 0x7 and
     * IMAGE_DEL_POPUP_ICON 0x8.
     */
    public static final int IMAGE_KEYBOARD_BACKGROUND               = 0x0;
    public static final int IMAGE_MODE_KEY_BACKGROUND               = 0x1;
    public static final int IMAGE_MODE_KEY_HIGHLIGHT_BACKGROUND     = 0x2;
    public static final int IMAGE_NORM_KEY_BACKGROUND               = 0x3;
    public static final int IMAGE_NORM_KEY_HIGHLIGHT_BACKGROUND     = 0x4;
    public static final int IMAGE_CTRL_KEY_BACKGROUND               = 0x5;
    public static final int IMAGE_CTRL_KEY_HIGHLIGHT_BACKGROUND     = 0x6;
    public static final int IMAGE_DEL_ICON                          = 0x7;
    public static final int IMAGE_DEL_POPUP_ICON                    = 0x8;
    public static final int IMAGE_ENTER_ICON                        = 0x9;
    public static final int IMAGE_ENTER_POPUP_ICON                  = 0xa;
    public static final int IMAGE_LAYOUT_ICON                       = 0xb;
    public static final int IMAGE_LAYOUT_POPUP_ICON                 = 0xc;
    public static final int IMAGE_VOICE_ICON                        = 0xd;
    public static final int IMAGE_VOICE_POPUP_ICON                  = 0xe;
    public static final int IMAGE_POPUP_HINT_BACKGROUND             = 0xf;
    public static final int IMAGE_LEFT_ARROW                        = 0x10;
    public static final int IMAGE_RIGHT_ARROW                       = 0x11;
    public static final int IMAGE_CAND_HIGHLIGHT_BACKGROUND         = 0x12;
    public static final int IMAGE_CANDIDATE_WINDOW_BACKGROUND       = 0x13;
    public static final int IMAGE_CAND_SEPARATOR                    = 0x14;
    public static final int IMAGE_CAND_POPUP_BACKGROUND             = 0x15;
    public static final int IMAGE_SPACE_ICON                        = 0x16;
    public static final int IMAGE_SPACE_POPUP_ICON                  = 0x17;
    public static final int IMAGE_T9_DARK_KEY_BACKGROUND            = 0x18;
    public static final int IMAGE_T9_DARK_KEY_HIGHLIGHT_BACKGROUND  = 0x19;
    public static final int IMAGE_T9_LIGHT_KEY_BACKGROUND           = 0x1a;
    public static final int IMAGE_T9_LIGHT_KEY_HIGHLIGHT_BACKGROUND = 0x1b;
    public static final int IMAGE_PHRASE_SEPARATOR_ICON             = 0x1c;
    public static final int IMAGE_PHRASE_SEPARATOR_POPUP_ICON       = 0x1d;
    public static final int IMAGE_COMPOSING_WINDOW_BACKGROUND       = 0x1e;
    public static final int IMAGE_GRID_BUTTON_WINDOW_BACKGROUND     = 0x1f;
    /**
     * From here on, the ids are not listed in ascending order: 0x2b and 0x2c come before 0x27 to
     * 0x2a, which come before 0x21 to 0x26. When looking for a free id, check the values, not the
     * positions. No constant in this class uses 0x20.
     */
    public static final int IMAGE_T9_DARK_KEY_ON_BACKGROUND         = 0x2b;
    public static final int IMAGE_T9_DARK_KEY_OFF_BACKGROUND        = 0x2c;
    public static final int IMAGE_PAGE_UP_ICON                      = 0x27;
    public static final int IMAGE_PAGE_UP_POPUP_ICON                = 0x28;
    public static final int IMAGE_PAGE_DOWN_ICON                    = 0x29;
    public static final int IMAGE_PAGE_DOWN_POPUP_ICON              = 0x2a;
    public static final int IMAGE_SETTING_ICON                      = 0x21;
    public static final int IMAGE_SETTING_POPUP_ICON                = 0x22;
    public static final int IMAGE_LOCK_ICON                         = 0x23;
    public static final int IMAGE_LOCK_POPUP_ICON                   = 0x24;
    public static final int IMAGE_UNLOCK_ICON                       = 0x25;
    public static final int IMAGE_UNLOCK_POPUP_ICON                 = 0x26;
    public static final int IMAGE_SEARCH_ICON                       = 0x2d;
    public static final int IMAGE_SEARCH_POPUP_ICON                 = 0x2e;
    /**
     * The two shift images have no popup at the next id; their popups are IMAGE_SHIFT_OFF_POPUP
     * 0x9c and IMAGE_SHIFT_ON_POPUP 0x9d, at the end of the list.
     */
    public static final int IMAGE_SHIFT_OFF                         = 0x2f;
    public static final int IMAGE_SHIFT_ON                          = 0x30;
    /**
     * The light on/off key images sit together at 0x31 to 0x34, while the dark ones are split:
     * plain forms at 0x2b and 0x2c, highlight forms at 0x45 and 0x46.
     */
    public static final int IMAGE_T9_LIGHT_KEY_ON_BACKGROUND        = 0x31;
    public static final int IMAGE_T9_LIGHT_KEY_ON_HIGHLIGHT_BACKGROUND = 0x32;
    public static final int IMAGE_T9_LIGHT_KEY_OFF_BACKGROUND       = 0x33;
    public static final int IMAGE_T9_LIGHT_KEY_OFF_HIGHLIGHT_BACKGROUND = 0x34;
    public static final int IMAGE_SMILEY_ICON                       = 0x35;
    public static final int IMAGE_SMILEY_POPUP_ICON                 = 0x36;
    public static final int IMAGE_STROKE_Z_ICON                     = 0x37;
    public static final int IMAGE_STROKE_Z_POPUP_ICON               = 0x38;
    public static final int IMAGE_LEFT_DOUBLE_QUOTATION_MARK_ICON   = 0x39;
    public static final int IMAGE_LEFT_DOUBLE_QUOTATION_MARK_POPUP_ICON = 0x3a;
    public static final int IMAGE_RIGHT_DOUBLE_QUOTATION_MARK_ICON  = 0x3b;
    public static final int IMAGE_RIGHT_DOUBLE_QUOTATION_MARK_POPUP_ICON = 0x3c;
    public static final int IMAGE_PERIOD_ICON                       = 0x3d;
    public static final int IMAGE_PERIOD_POPUP_ICON                 = 0x3e;
    public static final int IMAGE_COMMA_ICON                        = 0x3f;
    public static final int IMAGE_COMMA_POPUP_ICON                  = 0x40;
    public static final int IMAGE_LEFT_SINGLE_QUOTATION_MARK_ICON   = 0x41;
    public static final int IMAGE_LEFT_SINGLE_QUOTATION_MARK_POPUP_ICON = 0x42;
    public static final int IMAGE_RIGHT_SINGLE_QUOTATION_MARK_ICON  = 0x43;
    public static final int IMAGE_RIGHT_SINGLE_QUOTATION_MARK_POPUP_ICON = 0x44;
    public static final int IMAGE_T9_DARK_KEY_ON_HIGHLIGHT_BACKGROUND = 0x45;
    public static final int IMAGE_T9_DARK_KEY_OFF_HIGHLIGHT_BACKGROUND = 0x46;
    /**
     * These four mode-key backgrounds take consecutive ids 0x47 to 0x4a, in the same plain,
     * highlight, selected, selected-highlight order as their names.
     */
    public static final int IMAGE_T9_MODE_KEY_BACKGROUND            = 0x47;
    public static final int IMAGE_T9_MODE_KEY_HIGHLIGHT_BACKGROUND  = 0x48;
    public static final int IMAGE_T9_MODE_KEY_SELECTED_BACKGROUND   = 0x49;
    public static final int IMAGE_T9_MODE_KEY_SELECTED_HIGHLIGHT_BACKGROUND = 0x4a;
    public static final int IMAGE_POPUP_BACKGROUND_MASK             = 0x4b;
    /**
     * The smiley ids follow a fixed stride: icon n is 0x4c + 2 * (n - 1) and its popup is one
     * higher. For n = 40 that gives 0x4c + 78 = 0x9a and popup 0x9b, which match IMAGE_SMILEY_40
     * and IMAGE_SMILEY_POPUP_40.
     */
    public static final int IMAGE_SMILEY_1                          = 0x4c;
    public static final int IMAGE_SMILEY_POPUP_1                    = 0x4d;
    public static final int IMAGE_SMILEY_2                          = 0x4e;
    public static final int IMAGE_SMILEY_POPUP_2                    = 0x4f;
    public static final int IMAGE_SMILEY_3                          = 0x50;
    public static final int IMAGE_SMILEY_POPUP_3                    = 0x51;
    public static final int IMAGE_SMILEY_4                          = 0x52;
    public static final int IMAGE_SMILEY_POPUP_4                    = 0x53;
    public static final int IMAGE_SMILEY_5                          = 0x54;
    public static final int IMAGE_SMILEY_POPUP_5                    = 0x55;
    public static final int IMAGE_SMILEY_6                          = 0x56;
    public static final int IMAGE_SMILEY_POPUP_6                    = 0x57;
    public static final int IMAGE_SMILEY_7                          = 0x58;
    public static final int IMAGE_SMILEY_POPUP_7                    = 0x59;
    public static final int IMAGE_SMILEY_8                          = 0x5a;
    public static final int IMAGE_SMILEY_POPUP_8                    = 0x5b;
    public static final int IMAGE_SMILEY_9                          = 0x5c;
    public static final int IMAGE_SMILEY_POPUP_9                    = 0x5d;
    public static final int IMAGE_SMILEY_10                         = 0x5e;
    public static final int IMAGE_SMILEY_POPUP_10                   = 0x5f;
    public static final int IMAGE_SMILEY_11                         = 0x60;
    public static final int IMAGE_SMILEY_POPUP_11                   = 0x61;
    public static final int IMAGE_SMILEY_12                         = 0x62;
    public static final int IMAGE_SMILEY_POPUP_12                   = 0x63;
    public static final int IMAGE_SMILEY_13                         = 0x64;
    public static final int IMAGE_SMILEY_POPUP_13                   = 0x65;
    public static final int IMAGE_SMILEY_14                         = 0x66;
    public static final int IMAGE_SMILEY_POPUP_14                   = 0x67;
    public static final int IMAGE_SMILEY_15                         = 0x68;
    public static final int IMAGE_SMILEY_POPUP_15                   = 0x69;
    public static final int IMAGE_SMILEY_16                         = 0x6a;
    public static final int IMAGE_SMILEY_POPUP_16                   = 0x6b;
    public static final int IMAGE_SMILEY_17                         = 0x6c;
    public static final int IMAGE_SMILEY_POPUP_17                   = 0x6d;
    public static final int IMAGE_SMILEY_18                         = 0x6e;
    public static final int IMAGE_SMILEY_POPUP_18                   = 0x6f;
    public static final int IMAGE_SMILEY_19                         = 0x70;
    public static final int IMAGE_SMILEY_POPUP_19                   = 0x71;
    public static final int IMAGE_SMILEY_20                         = 0x72;
    public static final int IMAGE_SMILEY_POPUP_20                   = 0x73;
    public static final int IMAGE_SMILEY_21                         = 0x74;
    public static final int IMAGE_SMILEY_POPUP_21                   = 0x75;
    public static final int IMAGE_SMILEY_22                         = 0x76;
    public static final int IMAGE_SMILEY_POPUP_22                   = 0x77;
    public static final int IMAGE_SMILEY_23                         = 0x78;
    public static final int IMAGE_SMILEY_POPUP_23                   = 0x79;
    public static final int IMAGE_SMILEY_24                         = 0x7a;
    public static final int IMAGE_SMILEY_POPUP_24                   = 0x7b;
    public static final int IMAGE_SMILEY_25                         = 0x7c;
    public static final int IMAGE_SMILEY_POPUP_25                   = 0x7d;
    public static final int IMAGE_SMILEY_26                         = 0x7e;
    public static final int IMAGE_SMILEY_POPUP_26                   = 0x7f;
    public static final int IMAGE_SMILEY_27                         = 0x80;
    public static final int IMAGE_SMILEY_POPUP_27                   = 0x81;
    public static final int IMAGE_SMILEY_28                         = 0x82;
    public static final int IMAGE_SMILEY_POPUP_28                   = 0x83;
    public static final int IMAGE_SMILEY_29                         = 0x84;
    public static final int IMAGE_SMILEY_POPUP_29                   = 0x85;
    public static final int IMAGE_SMILEY_30                         = 0x86;
    public static final int IMAGE_SMILEY_POPUP_30                   = 0x87;
    public static final int IMAGE_SMILEY_31                         = 0x88;
    public static final int IMAGE_SMILEY_POPUP_31                   = 0x89;
    public static final int IMAGE_SMILEY_32                         = 0x8a;
    public static final int IMAGE_SMILEY_POPUP_32                   = 0x8b;
    public static final int IMAGE_SMILEY_33                         = 0x8c;
    public static final int IMAGE_SMILEY_POPUP_33                   = 0x8d;
    public static final int IMAGE_SMILEY_34                         = 0x8e;
    public static final int IMAGE_SMILEY_POPUP_34                   = 0x8f;
    public static final int IMAGE_SMILEY_35                         = 0x90;
    public static final int IMAGE_SMILEY_POPUP_35                   = 0x91;
    public static final int IMAGE_SMILEY_36                         = 0x92;
    public static final int IMAGE_SMILEY_POPUP_36                   = 0x93;
    public static final int IMAGE_SMILEY_37                         = 0x94;
    public static final int IMAGE_SMILEY_POPUP_37                   = 0x95;
    public static final int IMAGE_SMILEY_38                         = 0x96;
    public static final int IMAGE_SMILEY_POPUP_38                   = 0x97;
    public static final int IMAGE_SMILEY_39                         = 0x98;
    public static final int IMAGE_SMILEY_POPUP_39                   = 0x99;
    public static final int IMAGE_SMILEY_40                         = 0x9a;
    public static final int IMAGE_SMILEY_POPUP_40                   = 0x9b;
    /**
     * These two are appended after the last smiley pair, which makes 0x9d the largest image id.
     */
    public static final int IMAGE_SHIFT_OFF_POPUP                   = 0x9c;
    public static final int IMAGE_SHIFT_ON_POPUP                    = 0x9d;

    /**
     * Length of mImages. It must stay one above the largest IMAGE_ id, here 0x9d + 1 = 0x9e, or
     * getImage on that id throws. A new image would take 0x9e, and this count would rise to 0x9f.
     */
    private static final int NR_IMAGE = 0x9e;

    /**
     * Float ids index mFloats; a slot that init never sets reads back as 0.0f.
     */
    public static final int FLOAT_KEYBOARD_HEIGHT                   = 0x0;
    public static final int FLOAT_KEY_POPUP_HINT_MARGIN             = 0x1;
    public static final int FLOAT_CANDIDATE_WINDOW_HEIGHT           = 0x2;
    public static final int FLOAT_SCROLL_CANDIDATE_BUTTON_WIDTH     = 0x3;
    public static final int FLOAT_CANDIDATE_MARGIN                  = 0x4;
    public static final int FLOAT_CANDIDATE_SEPARATOR_WIDTH         = 0x5;
    public static final int FLOAT_COMPOSING_WINDOW_HEIGHT           = 0x6;
    public static final int FLOAT_GRID_KEY_WIDTH                    = 0x7;
    public static final int FLOAT_GRID_KEY_HEIGHT                   = 0x8;
    public static final int FLOAT_FOOTER_RIGHT_MARGIN               = 0x9;
    public static final int FLOAT_FOOTER_BOTTOM_MARGIN              = 0xa;

    /**
     * Length of mFloats: the largest FLOAT_ id, 0xa, plus one gives 0xb.
     */
    private static final int NR_FLOAT = 0xb;

    /**
     * Paint ids index mPaints and are not grouped by size or colour;
     * PAINT_TINY_BOLD_DARK_GREY_TEXT 0xb comes after the big paint at 0xa. A slot init leaves
     * unset makes getPaint return null.
     */
    public static final int PAINT_TINY_BOLD_BLACK_TEXT = 0x0;
    public static final int PAINT_TINY_BOLD_WHITE_TEXT = 0x1;
    public static final int PAINT_TINY_BOLD_GREY_TEXT  = 0x2;
    public static final int PAINT_SMALL_WHITE_TEXT = 0x3;
    public static final int PAINT_SMALL_BOLD_WHITE_TEXT = 0x4;
    public static final int PAINT_SMALL_BOLD_GREEN_TEXT = 0x5;
    public static final int PAINT_NORMAL_WHITE_TEXT = 0x6;
    public static final int PAINT_NORMAL_BOLD_WHITE_TEXT = 0x7;
    public static final int PAINT_NORMAL_BLACK_TEXT = 0x8;
    public static final int PAINT_NORMAL_BOLD_BLACK_TEXT = 0x9;
    public static final int PAINT_BIG_BOLD_BLACK_TEXT = 0xa;
    public static final int PAINT_TINY_BOLD_DARK_GREY_TEXT = 0xb;
    public static final int PAINT_SMALLER_WHITE_TEXT = 0xc;
    public static final int PAINT_SMALLER_BOLD_GREEN_TEXT = 0xd;
    public static final int PAINT_SPELLING_WHITE_TEXT = 0xe;
    public static final int PAINT_SMALLER_BOLD_WHITE_TEXT = 0xf;
    public static final int PAINT_FOOTER_TEXT = 0x10;

    /**
     * Length of mPaints: the largest PAINT_ id, 0x10, plus one gives 0x11.
     */
    private static final int NR_PAINT = 0x11;

    /**
     * String ids index mStrings. Unlike the other tables, NULL is also a valid argument here,
     * because getString checks for it before indexing.
     */
    public static final int STRING_PINYIN_ABBR             = 0x0;
    public static final int STRING_PINYIN_FULL             = 0x1;
    public static final int STRING_STROKE_ABBR             = 0x2;
    public static final int STRING_STROKE_FULL             = 0x3;
    public static final int STRING_ABC                     = 0x4;
    public static final int STRING_DIGIT                   = 0x5;
    public static final int STRING_SYMBOL                  = 0x6;
    public static final int STRING_SMILEY                  = 0x7;
    /**
     * Digit ids follow STRING_0 at 0x8, so the id for digit d is 0x8 + d. For 7 that is 0x8 + 7 =
     * 0xf, which matches STRING_7.
     */
    public static final int STRING_0                       = 0x8;
    public static final int STRING_1                       = 0x9;
    public static final int STRING_2                       = 0xa;
    public static final int STRING_3                       = 0xb;
    public static final int STRING_4                       = 0xc;
    public static final int STRING_5                       = 0xd;
    public static final int STRING_6                       = 0xe;
    public static final int STRING_7                       = 0xf;
    public static final int STRING_8                       = 0x10;
    public static final int STRING_9                       = 0x11;
    public static final int STRING_MINUS                   = 0x12;
    public static final int STRING_PERIOD                  = 0x13;
    public static final int STRING_STROKE_H                = 0x14;
    public static final int STRING_STROKE_S                = 0x15;
    public static final int STRING_STROKE_P                = 0x16;
    public static final int STRING_STROKE_N                = 0x17;
    public static final int STRING_STROKE_Z                = 0x18;
    public static final int STRING_STROKE_ANY              = 0x19;
    public static final int STRING_QUESTION_MARK           = 0x1a;
    public static final int STRING_EXCLAMATION             = 0x1b;
    public static final int STRING_COLON                   = 0x1c;
    public static final int STRING_COMMA                   = 0x1d;
    public static final int STRING_SPACE                   = 0x1e;
    public static final int STRING_LOCK                    = 0x1f;
    public static final int STRING_UNLOCK                  = 0x20;
    public static final int STRING_HALF_MOON               = 0x21;
    public static final int STRING_FULL_MOON               = 0x22;
    public static final int STRING_PAGE_UP                 = 0x23;
    public static final int STRING_PAGE_DOWN               = 0x24;
    public static final int STRING_STAR                   = 0x25;
    public static final int STRING_POUND                   = 0x26;
    /**
     * The eight upper-case label ids run from 0x27 to 0x2e, and their lower-case forms are each
     * 0x11 higher. So STRING_LABEL_ABC 0x27 pairs with STRING_LABEL_ABC_LOWER at 0x27 + 0x11 =
     * 0x38, and WXYZ 0x2e pairs with 0x3f.
     */
    public static final int STRING_LABEL_ABC               = 0x27;
    public static final int STRING_LABEL_DEF               = 0x28;
    public static final int STRING_LABEL_GHI               = 0x29;
    public static final int STRING_LABEL_JKL               = 0x2a;
    public static final int STRING_LABEL_MNO               = 0x2b;
    public static final int STRING_LABEL_PQRS              = 0x2c;
    public static final int STRING_LABEL_TUV               = 0x2d;
    public static final int STRING_LABEL_WXYZ              = 0x2e;
    public static final int STRING_TRIPLE_DOT              = 0x2f;
    /**
     * These four are listed out of value order: comma is 0x30 and period 0x31, question mark is
     * 0x32 and exclamation 0x33.
     */
    public static final int STRING_PERIOD_FULL_MOON        = 0x31;
    public static final int STRING_COMMA_FULL_MOON         = 0x30;
    public static final int STRING_EXCLAMATION_FULL_MOON   = 0x33;
    public static final int STRING_QUESTION_MARK_FULL_MOON = 0x32;
    public static final int STRING_NEXT                    = 0x34;
    public static final int STRING_GO                      = 0x35;
    public static final int STRING_DONE                    = 0x36;
    public static final int STRING_SEND                    = 0x37;
    public static final int STRING_LABEL_ABC_LOWER         = 0x38;
    public static final int STRING_LABEL_DEF_LOWER         = 0x39;
    public static final int STRING_LABEL_GHI_LOWER         = 0x3a;
    public static final int STRING_LABEL_JKL_LOWER         = 0x3b;
    public static final int STRING_LABEL_MNO_LOWER         = 0x3c;
    public static final int STRING_LABEL_PQRS_LOWER        = 0x3d;
    public static final int STRING_LABEL_TUV_LOWER         = 0x3e;
    public static final int STRING_LABEL_WXYZ_LOWER        = 0x3f;
    public static final int STRING_SLASH                   = 0x40;
    public static final int STRING_AT                      = 0x41;
    public static final int STRING_CLEAR                   = 0x42;

    /**
     * Length of mStrings: 0x42 + 1 = 0x43. Unlike the image, float and paint counts, it is public.
     */
    public static final int NR_STRING = 0x43;

    /**
     * Rect ids index mRects, which holds the SoftKey.Rect values that init fills in. There are
     * twenty-two ids, from 0x0 to 0x15.
     */
    public static final int RECT_T9_L1                     = 0x0;
    public static final int RECT_T9_L2                     = 0x1;
    public static final int RECT_T9_L3                     = 0x2;
    public static final int RECT_T9_L4                     = 0x3;
    public static final int RECT_T9_L5                     = 0x4;
    public static final int RECT_T9_C1                     = 0x5;
    public static final int RECT_T9_C2                     = 0x6;
    public static final int RECT_T9_C3                     = 0x7;
    public static final int RECT_T9_C4                     = 0x8;
    public static final int RECT_T9_C5                     = 0x9;
    public static final int RECT_T9_C6                     = 0xa;
    public static final int RECT_T9_C7                     = 0xb;
    public static final int RECT_T9_C8                     = 0xc;
    public static final int RECT_T9_C9                     = 0xd;
    public static final int RECT_T9_CL                     = 0xe;
    public static final int RECT_T9_C0                     = 0xf;
    public static final int RECT_T9_CR                     = 0x10;
    public static final int RECT_T9_R1                     = 0x11;
    public static final int RECT_T9_R2                     = 0x12;
    public static final int RECT_T9_R3                     = 0x13;
    public static final int RECT_T9_R4                     = 0x14;
    public static final int RECT_T9_POPUP                  = 0x15;

    /**
     * Length of mRects: 0x15 + 1 = 0x16. It is public, like NR_STRING.
     */
    public static final int NR_RECT = 0x16;

    /**
     * These field initializers run before the constructor body, so all five arrays already exist
     * when init is called. The arrays are package-private, so a subclass's init in this package
     * writes straight into them. Every slot starts as null, or as 0.0f in mFloats.
     */
    Drawable[] mImages = new Drawable[NR_IMAGE];
    float[] mFloats = new float[NR_FLOAT];
    Paint[] mPaints = new Paint[NR_PAINT];
    String[] mStrings = new String[NR_STRING];
    SoftKey.Rect[] mRects = new SoftKey.Rect[NR_RECT];

    /**
     * init runs here, before the subclass's own field initializers and constructor body. Any
     * fields a subclass declares are still at their default values while init executes, so init
     * can rely only on these arrays and the context.
     */
    public Resource(Context context) {
        init(context);
    }

    /**
     * Returns the drawable stored at resId with no bounds check. The same Drawable instance comes
     * back on every call, so state set on it by one caller is seen by the others. An id outside 0
     * to NR_IMAGE - 1 throws, and a slot never filled returns null.
     */
    public Drawable getImage(int resId) {
        return mImages[resId];
    }

    /**
     * Reads mFloats[resId] directly, so any out-of-range id, including NULL, throws
     * ArrayIndexOutOfBoundsException.
     */
    public float getFloat(int resId) {
        return mFloats[resId];
    }

    /**
     * Returns the Paint held in that slot, not a copy. A caller that changes its colour or text
     * size changes it for every other user of the same id.
     */
    public Paint getPaint(int resId) {
        return mPaints[resId];
    }

    /**
     * The only getter that checks for NULL: -1 yields an empty string instead of indexing. Any
     * other id is read directly, so a slot init left unset returns null rather than the empty
     * string.
     */
    public String getString(int resId) {
        return Resource.NULL == resId ? "" : mStrings[resId];
    }

    /**
     * Returns the stored SoftKey.Rect itself. Its fields are not final, so editing the result
     * changes it for all later callers of the same id.
     */
    public SoftKey.Rect getRect(int resId) {
        return mRects[resId];
    }

    /**
     * Fills the five arrays for a concrete layout. It runs once, from the constructor, with the
     * context passed there.
     */
    public abstract void init(Context context);
    /**
     * Identifier for the concrete resource set; nothing in this class reads it.
     */
    abstract public String name();
}
