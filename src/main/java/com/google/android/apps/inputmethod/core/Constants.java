package com.google.android.apps.inputmethod.core;

/**
 * Constant values.
 */
public class Constants {
  
  /*
   *  IME ID declaration 
   */
  /** The soft pinyin qwerty IME id */
  public static final String IME_ID_DEFAULT_SOFT = "pinyin_qwerty";
  
  /** The 12keys pinyin hardkey id */
  public static final String IME_ID_DEFAULT_HARD_12KEYS = "pinyin_hard_12keys";
  
  /** The qwerty pinyin hardkey id */
  public static final String IME_ID_DEFAULT_HARD_QWERTY = "pinyin_hard_qwerty";

  /** The dashboard id */
  public static final String IME_ID_DASHBOARD = "dashboard";


  /*
   * Package name.
   */
  public static final String ANDROID_PACKAGENAME = "com.google.android.apps.inputmethod";

  /**
   * Resource id of invalid resources.
   */
  public static final int INVALID_RESOURCE_ID = 0;

  /*
   * Tag for Layout.
   */
  public static final String LAYOUT_TAG_DEFAULT_ICON_VIEW = "default_icon";
  /**
   * A constant's name and its string value do not always match: INPUTTING_AREA holds "input_area"
   * and TOP_CANDIDATES_VIEW holds "heading_candidates_bar". Any tag comparison sees only the
   * value.
   */
  public static final String LAYOUT_TAG_DEFAULT_LABEL_VIEW = "default_label";
  public static final String LAYOUT_TAG_HEADER_AREA = "header_area";
  public static final String LAYOUT_TAG_TOP_CANDIDATES_VIEW = "heading_candidates_bar";
  public static final String LAYOUT_TAG_INPUTTING_AREA = "input_area";
  /**
   * Distinct from PAGEABLE_CANDIDATES_VIEW below; the two values must stay different for lookups
   * to tell them apart.
   */
  public static final String LAYOUT_TAG_DEFAULT_PAGEABLE = "default_pageable";
  public static final String LAYOUT_TAG_PAGEABLE_CANDIDATES_VIEW = "pageable_candidates_view";
  /**
   * Separate from TOP_CANDIDATES_VIEW ("heading_candidates_bar") even though both names refer to
   * heading candidates.
   */
  public static final String LAYOUT_TAG_HEADING_CANDIDATES_AREA = "heading_candidates_area";
  

  /**
   * Area that holds the expanded candidate list shown by TOGGLE_SHOW_MORE_CANDIDATES.
   */
  public static final String LAYOUT_TAG_MORE_CANDIDATES_AREA = "more_candidates_area";
  /** It is for the keyboard whose keys scratch 2 dimensions.
   * This tag can be used in View's tag.
   */
  public static final String LAYOUT_TAG_SCROLL_VIEW_IN_T9 = "scroll_view_in_t9";
  /**
   * Counterpart of SCROLL_VIEW_IN_T9 for the more-candidates area; keep the two values distinct.
   */
  public static final String LAYOUT_TAG_SCROLL_VIEW_IN_MORE_CANDIDATE = "scroll_view_in_more_candidate";

  /** The tag for showing more candidates */
  public static final String LAYOUT_TAG_SHOW_MORE_CANDIDATE_BUTTON = "show_more_candidates_button";

  /* Time for key message */
  /**
   *  The initialized delay before fire repeat touch action message. 
   */
  public static final int TOUCH_ACTION_REPEAT_START_DELAY_MS = 400;
  
  /**
   * The interval of repeat touch action message.
   */
  public static final int TOUCH_ACTION_REPEAT_INTERVAL_MS = 50;

  /**
   * Indicates whether we support handwriting feature.
   */
  public static final boolean ENABLE_HANDWRITING = false;

  /**
   * Language tag for voice input source.
   */
  public static final String LANGUAGE_TAG_VOICE = "und-x-voice";

  /**
   * Language tag for keyboard input of password.
   */
  public static final String LANGUAGE_TAG_PASSWORD = "und-Latn-x-password";

  /**
   * Language tag for keyboard input of phone number.
   */
  public static final String LANGUAGE_TAG_PHONE_NUMBER = "und-Latn-x-phone-number";

  /**
   * Language tag for keyboard input of number.
   */
  public static final String LANGUAGE_TAG_NUMBER = "und-Latn-x-number";

  /**
   * Language tag for keyboard to be shown in dashboard.
   */
  public static final String LANGUAGE_TAG_DASHBOARD = "und-x-dashboard";
}
