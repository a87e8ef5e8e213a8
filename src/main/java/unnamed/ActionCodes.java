/*
 * Defines the integer codes for special keyboard actions as public compile-time constants. Every
 * value is negative and lies between -10000 and -10103, so none can equal a Unicode code point,
 * which is never negative. The 99 codes are distinct and grow more negative in declaration order,
 * but the sequence has gaps, so a code cannot be worked out from its position in the list. Each is
 * a static final int with a literal value, so Java copies it into every class that uses it, and
 * changing a value means recompiling those classes.
 */
package unnamed;

// Codes of the special keyboard actions.
public class ActionCodes {
    /**
     * Values must stay distinct, because two actions sharing a number could not be told apart by
     * comparing against these constants.
     */
    public static final int SWITCH_LANGUAGE = -10000;
    public static final int SWITCH_INPUT_BUNDLE = -10001;
    public static final int CANDIDATE_SELECT = -10002;
    public static final int READING_TEXT_SELECT = -10003;
    public static final int SWITCH_KEYBOARD = -10004;
    /**
     * The run jumps from -10004 to -10007, so -10005 and -10006 are not assigned in this class.
     */
    public static final int SWITCH_TO_PREVIOUS_INPUT_BUNDLE = -10007;
    public static final int SWITCH_TO_DASHBOARD = -10008;
    public static final int PLAIN_TEXT = -10009;
    public static final int SWITCH_TO_NEXT_INPUT_BUNDLE = -10010;
    public static final int SWITCH_TO_NEXT_LANGUAGE = -10011;
    public static final int LOCK_SHIFT = -10012;
    public static final int UNLOCK_SHIFT = -10013;
    public static final int LOCK_KEYBOARD = -10014;
    public static final int UNLOCK_KEYBOARD = -10015;
    public static final int TOGGLE_SHOW_MORE_CANDIDATES = -10016;
    /**
     * -10017 is skipped between TOGGLE_SHOW_MORE_CANDIDATES and IME_ACTION.
     */
    public static final int IME_ACTION = -10018;
    public static final int LAUNCH_PREFERENCE_ACTIVITY = -10019;
    public static final int CLEAR_ALL = -10020;
    public static final int SHOW_PUNCTUATION_CANDIDATES = -10021;
    public static final int SHOW_SYSTEM_IME_PICKER = -10022;
    public static final int HANDWRITING_STROKE_LIST = -10023;
    public static final int HIDE_KEYBOARD = -10024;
    public static final int KEYBOARD_STATE_ON = -10025;
    public static final int KEYBOARD_STATE_OFF = -10026;
    public static final int SHORT_TEXT = -10027;
    public static final int GESTURE = -10028;
    public static final int GESTURE_FINISH = -10029;
    public static final int SWITCH_TO_NON_PRIME_KEYBOARD = -10030;
    public static final int DELETE_CANDIDATE = -10031;
    /**
     * SHIFT_DOWN and SHIFT_UP have their own values, apart from LOCK_SHIFT and UNLOCK_SHIFT
     * (-10012 and -10013), so a comparison against one pair never matches the other.
     */
    public static final int SHIFT_DOWN = -10032;
    public static final int SHIFT_UP = -10033;
    public static final int HANDWRITING_START = -10034;
    public static final int HANDWRITING_END = -10035;
    public static final int SHOW_SETTINGS_DIALOG = -10036;
    public static final int TOGGLE_FULLSCREEN_HANDWRITING = -10037;
    public static final int HIDE_FULLSCREEN_HANDWRITING_PANEL = -10038;
    public static final int HANDWRITING_SEGMENTATION_INFO = -10039;
    public static final int HANDWRITING_RECOGNIZER_STATE = -10040;
    public static final int SWITCH_SUB_CATEGORY = -10041;
    public static final int LAUNCH_VOICE_IME = -10042;
    public static final int ALPHABET = -10043;
    public static final int UPDATE_KEYBOARD_LAYOUT = -10044;
    public static final int UNDO = -10045;
    public static final int LAUNCH_PLUGIN = -10046;
    public static final int HIGHLIGHT_CANDIDATE = -10047;
    public static final int SELECT_SECONDARY_LANGUAGE = -10048;
    public static final int SHOW_TUTORIAL = -10049;
    /**
     * The scrub codes are split into two runs: these five take -10050 to -10054, while
     * SCRUB_MOVE_START and the two CANCEL codes take -10061 to -10063. A single range test with
     * bounds would not catch all of them.
     */
    public static final int SCRUB_DELETE_START = -10050;
    public static final int SCRUB_DELETE = -10051;
    public static final int SCRUB_DELETE_FINISH = -10052;
    public static final int SCRUB_MOVE = -10053;
    public static final int SCRUB_MOVE_FINISH = -10054;
    public static final int DELETE_FINISH = -10055;
    public static final int PROCESS_HEADER_NOTICE = -10056;
    public static final int SWITCH_TO_ONE_HANDED_MODE = -10057;
    public static final int OPEN_EXTENSION = -10058;
    public static final int OPEN_EXTENSION_WITH_MAP = -10059;
    public static final int CLOSE_EXTENSION = -10060;
    public static final int SCRUB_MOVE_START = -10061;
    public static final int SCRUB_MOVE_CANCEL = -10062;
    public static final int SCRUB_DELETE_CANCEL = -10063;
    public static final int DOWNLOAD_DATA = -10064;
    public static final int UPDATE_CURRENT_IME_LOCALES = -10065;
    public static final int STOP_VOICE_IME = -10066;
    public static final int UPDATE_DYNAMIC_KEYS = -10067;
    /**
     * -10068 is skipped between UPDATE_DYNAMIC_KEYS and OPEN_ACCESS_POINTS.
     */
    public static final int OPEN_ACCESS_POINTS = -10069;
    public static final int CLOSE_ACCESS_POINTS = -10070;
    public static final int COMMIT_TEXT_TO_APP = -10071;
    public static final int EMOJI_SEARCH_SUGGESTIONS_AVAILABLE = -10072;
    public static final int REQUEST_EMOJI_SEARCH_SUGGESTIONS = -10073;
    public static final int EMOJI_SEARCH_SUGGESTIONS = -10074;
    public static final int SHOW_TOAST_SHORT_TIME = -10075;
    public static final int LAUNCH_FEATURE_IN_BAR = -10076;
    public static final int LAUNCH_FEATURE_IN_EXPANDED_PANEL = -10077;
    public static final int CLOSE_FEATURE = -10078;
    public static final int SETUP_EXTENSION_OPTIONS = -10079;
    /**
     * -10080 is skipped after SETUP_EXTENSION_OPTIONS.
     */
    public static final int UPDATE_ACCESS_POINT_SHOWING_ORDER = -10081;
    public static final int ERASE_DRAWING = -10082;
    /**
     * The seven TEXT_EDITING codes are contiguous, from -10083 through -10089.
     */
    public static final int TEXT_EDITING_CURSOR_LEFT_MOST = -10083;
    public static final int TEXT_EDITING_CURSOR_RIGHT_MOST = -10084;
    public static final int TEXT_EDITING_SELECT = -10085;
    public static final int TEXT_EDITING_SELECT_ALL = -10086;
    public static final int TEXT_EDITING_COPY = -10087;
    public static final int TEXT_EDITING_PASTE = -10088;
    public static final int TEXT_EDITING_CUT = -10089;
    public static final int FINISH_INLINE_COMPOSING = -10090;
    public static final int HAPTIC_TEXT_HANDLE = -10091;
    public static final int LAUNCH_SYSTEM_VOICE_IME = -10092;
    public static final int ENABLE_HANDWRITING_LAYOUT = -10093;
    public static final int DISABLE_HANDWRITING_LAYOUT = -10094;
    public static final int SWITCH_TO_KEYBOARD_IN_PREF = -10095;
    public static final int CLOSE_HIGHLIGHTED_ACCESS_POINT = -10096;
    public static final int HMM_GESTURE_DECODER_STATE = -10097;
    /**
     * The four Morse codes are contiguous, from -10098 through -10101.
     */
    public static final int UPDATE_MORSE_BUFFER = -10098;
    public static final int TRIGGER_MORSE_SELECT_CANDIDATE = -10099;
    public static final int TRIGGER_MORSE_SHIFT = -10100;
    public static final int TRIGGER_MORSE_ENTER = -10101;
    public static final int OPEN_EXTENSION_AND_CLEAR_QUERY = -10102;
    /**
     * This holds the lowest value in the class, -10103.
     */
    public static final int TRIGGER_CANDIDATE_RUNTIME_DEBUG = -10103;
}
