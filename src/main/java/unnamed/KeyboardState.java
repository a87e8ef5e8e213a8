/*
 * Represents keyboard states as bit flags packed into one 64-bit long, and keeps a two-way
 * registry between state names and values so a state can be written as text like "SHIFT+ALT" and
 * turned back into a number. Static initializers run in text order. Single flags are set by hand
 * in bits 0–18 and 46–55. StateGenerator fills four adjacent ranges in bits 19–45 for input type,
 * editor action, sub-category and language, and a last block registers every public static final
 * long STATE_ field by reflection. parseState, parseCombined and fromLocale read the registry to
 * build values, toStateString turns a value back into text, and conflicts compares two values
 * range by range. registerClass adds STATE_ fields from other classes; when DebugFlags.debug is
 * set, those fields are checked against the top eight bits.
 */
package unnamed;

import com.google.common.base.Splitter;

import android.text.TextUtils;
import android.util.LongSparseArray;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KeyboardState {

  /**
   * Name-to-value map filled by addState. Field states are stored without their STATE_ prefix
   * (SHIFT, ALT), while languages keep their LANG_ prefix (LANG_EN); parseCombined looks each
   * upper-cased piece up here.
   */
  public static final Map<String, Long> stateValues = new HashMap<String, Long>();
  /**
   * Value-to-name map used by toStateString; when debug checks are off, a repeated value replaces
   * the earlier name.
   */
  public static final LongSparseArray<String> stateNames = new LongSparseArray<String>();

  /**
   * Registered values with two or more bits set, in registration order; toStateString tries these
   * before single bits, so a composite such as SHIFT_LOCK (3) is printed under its own name.
   */
  public static final ArrayList<Long> multiBitStates = new ArrayList<Long>();

  public static final long ALL_STATE_MASK = 0xffffffffffffffffL;
  /**
   * CUSTOMIZED_STATE_VALUE_MIN - 1 is 0x00ffffffffffffff, the low 56 bits, which is the range
   * every built-in state is checked against in addState.
   */
  public static final long CUSTOMIZED_STATE_VALUE_MIN = 0x0100000000000000L;
  /**
   * The top eight bits, 56–63; registerClass passes this as the range, so with DebugFlags.debug
   * set a custom state using any lower bit is rejected.
   */
  public static final long CUSTOMIZED_STATE_VALUE_MAX = 0xff00000000000000L;

  ////////////////////////////////////////////////////////////////////////////////
  // Define all keyboard state values.

  public static final long STATE_NORMAL = 0;
  /**
   * Bits 0–6 hold shift and modifier flags; the composites below are built from these bits, e.g.
   * SHIFT_LOCK is 1 | 2 = 3.
   */
  public static final long STATE_SHIFT = 1L;
  public static final long STATE_SHIFT_LOCK_MASK = 2L;
  public static final long STATE_SHIFT_LOCK = STATE_SHIFT | STATE_SHIFT_LOCK_MASK;
  public static final long STATE_ALT = 4L;
  public static final long STATE_META = 16L;
  public static final long STATE_CTRL = 8L;
  public static final long STATE_META_KEY_COMBO_MASK = 32L;
  /**
   * 16 | 8 | 4 | 1 = 29, i.e. bits 0, 2, 3 and 4; the shift-lock (2), combo (32) and manual-shift
   * (64) bits are left out.
   */
  public static final long META_KEY_STATES_MASK = STATE_META | STATE_CTRL | STATE_ALT | STATE_SHIFT;

  /**
   * Flags in bits 7–18 use int shifts, which stay below bit 31 and widen to long unchanged; flags
   * in bits 46–55 need 1L because an int shift of 46 would be taken modulo 32.
   */
  public static final long STATE_CANDIDATE_HIGHLIGHTED = 1 << 8;
  public static final long STATE_COMPOSING = 1 << 9;
  public static final long STATE_MORE_CANDIDATES_SHOWN = 1 << 10;
  public static final long STATE_SHOW_LANGUAGE_SWITCH_KEY = 1 << 11;
  public static final long STATE_NO_ENGLISH_KEYBOARD = 1 << 12;
  public static final long STATE_FIRST_PAGE = 1 << 13;
  public static final long STATE_LAST_PAGE = 1 << 14;
  public static final long STATE_NO_MICROPHONE = 1 << 15;
  public static final long STATE_MULTI_LINE = 1 << 16;
  public static final long STATE_SHOW_ONE_HANDED_MODE_SWITCH = 1L << 50;
  public static final long STATE_LOCK_KEYBOARD = 1 << 7;
  public static final long STATE_IME_FLAG_NAVIGATE_PREVIOUS = 1 << 17;
  public static final long STATE_IME_FLAG_NAVIGATE_NEXT = 1 << 18;
  public static final long STATE_ACCESSIBILITY = 1L << 47;
  public static final long STATE_FULL_SCREEN_MODE = 1L << 51;
  public static final long STATE_NO_SETTINGS_KEY = 1L << 49;
  public static final long STATE_IS_SECONDARY_LANGUAGE = 1L << 46;

  public static final long STATE_SHOW_EMOJI_SWITCH_KEY = 1L << 53;
  public static final long STATE_EMOJI_AVAILABLE = 1L << 48;
  public static final long STATE_EMOTICON_AVAILABLE = 1L << 55;
  
  public static final long STATE_MIME_TYPE_GIF = 1L << 52;

  public static final long STATE_MANUAL_SHIFT_MASK = 64;
  /**
   * 64 + 1 = 65; the sum equals an OR here because the two bits are distinct.
   */
  public static final long STATE_MANUAL_SHIFT = STATE_MANUAL_SHIFT_MASK + STATE_SHIFT;
  /**
   * 33 is STATE_SHIFT (1) together with STATE_META_KEY_COMBO_MASK (32).
   */
  public static final long STATE_SHIFT_COMBO = 33;
  /**
   * 2 | 64 | 1 | 32 = 99; this field is not registered by name because it lacks the STATE_ prefix.
   */
  public static final long SHIFT_STATES_MASK =
      STATE_SHIFT_LOCK_MASK | STATE_MANUAL_SHIFT_MASK | STATE_SHIFT | STATE_META_KEY_COMBO_MASK;

  public static final long STATE_EDITOR_EMPTY = 1L << 54;

  /** The editor content type. */
  public static final long STATE_INPUT_TYPE_URI;
  public static final long STATE_INPUT_TYPE_EMAIL_ADDRESS;
  public static final long STATE_INPUT_TYPE_DATE;
  public static final long STATE_INPUT_TYPE_TIME;
  public static final long STATE_INPUT_TYPE_SHORT_MESSAGE;
  /**
   * The blank finals in this group are assigned in the first static block below; this mask covers
   * bits 19–22.
   */
  public static final long INPUT_TYPE_STATES_MASK;

  /** The editor action type. */
  public static final long STATE_IME_ACTION_NONE;
  public static final long STATE_IME_ACTION_GO;
  public static final long STATE_IME_ACTION_SEARCH;
  public static final long STATE_IME_ACTION_SEND;
  public static final long STATE_IME_ACTION_NEXT;
  public static final long STATE_IME_ACTION_DONE;
  public static final long STATE_IME_ACTION_PREVIOUS;
  /**
   * Covers bits 23–27, assigned from a StateGenerator of 5 bits at shift 23.
   */
  public static final long IME_ACTION_STATES_MASK;

  /** Sub-categories candidates. */
  public static final long STATE_SUB_CATEGORY_1;
  public static final long STATE_SUB_CATEGORY_2;
  public static final long STATE_SUB_CATEGORY_3;
  public static final long STATE_SUB_CATEGORY_4;
  public static final long STATE_SUB_CATEGORY_5;
  public static final long STATE_SUB_CATEGORY_6;
  public static final long STATE_SUB_CATEGORY_7;
  public static final long STATE_SUB_CATEGORY_8;
  public static final long STATE_SUB_CATEGORY_9;
  public static final long STATE_SUB_CATEGORY_10;
  public static final long STATE_SUB_CATEGORY_11;
  public static final long STATE_SUB_CATEGORY_12;
  public static final long STATE_SUB_CATEGORY_13;
  public static final long STATE_SUB_CATEGORY_14;
  public static final long STATE_SUB_CATEGORY_15;
  public static final long STATE_SUB_CATEGORY_16;
  public static final long STATE_SUB_CATEGORY_17;
  public static final long STATE_SUB_CATEGORY_18;
  public static final long STATE_SUB_CATEGORY_19;
  public static final long STATE_SUB_CATEGORY_20;
  public static final long STATE_ALL_SUB_CATEGORY;
  /**
   * Same value as STATE_ALL_SUB_CATEGORY, bits 28–33; only the STATE_ copy is registered by name,
   * as ALL_SUB_CATEGORY.
   */
  public static final long SUB_CATEGORY_STATES_MASK;

  /** Languages */
  public static final long LANG_STATES_MASK;

  /**
   * The four generated range masks, in the order input type, editor action, sub-category,
   * language; conflicts compares two states within each of them.
   */
  public static final long[] stateMasks;


  static {
    // The registry maps above are initialized earlier in text order, so they already exist here.
    // (4, 19) gives a rangeMask of 0b1111 << 19, bits 19–22, and builds BitCombinations(4, 2).
    StateGenerator generator = new StateGenerator(4, 19);
    STATE_INPUT_TYPE_URI = generator.nextState();
    STATE_INPUT_TYPE_EMAIL_ADDRESS = generator.nextState();
    STATE_INPUT_TYPE_DATE = generator.nextState();
    STATE_INPUT_TYPE_TIME = generator.nextState();
    STATE_INPUT_TYPE_SHORT_MESSAGE = generator.nextState();
    INPUT_TYPE_STATES_MASK = generator.rangeMask;
  }

  static {
    // 5 bits at shift 23 cover bits 23–27, directly above the input-type range, so the two masks
    // share no bit.
    StateGenerator generator = new StateGenerator(5, 23);
    STATE_IME_ACTION_NONE = generator.nextState();
    STATE_IME_ACTION_GO = generator.nextState();
    STATE_IME_ACTION_SEARCH = generator.nextState();
    STATE_IME_ACTION_SEND = generator.nextState();
    STATE_IME_ACTION_NEXT = generator.nextState();
    STATE_IME_ACTION_DONE = generator.nextState();
    STATE_IME_ACTION_PREVIOUS = generator.nextState();
    IME_ACTION_STATES_MASK = generator.rangeMask;
  }

  static {
    // 6 bits at shift 28 cover bits 28–33.
    StateGenerator generator = new StateGenerator(6, 28);
    STATE_SUB_CATEGORY_1 = generator.nextState();
    STATE_SUB_CATEGORY_2 = generator.nextState();
    STATE_SUB_CATEGORY_3 = generator.nextState();
    STATE_SUB_CATEGORY_4 = generator.nextState();
    STATE_SUB_CATEGORY_5 = generator.nextState();
    STATE_SUB_CATEGORY_6 = generator.nextState();
    STATE_SUB_CATEGORY_7 = generator.nextState();
    STATE_SUB_CATEGORY_8 = generator.nextState();
    STATE_SUB_CATEGORY_9 = generator.nextState();
    STATE_SUB_CATEGORY_10 = generator.nextState();
    STATE_SUB_CATEGORY_11 = generator.nextState();
    STATE_SUB_CATEGORY_12 = generator.nextState();
    STATE_SUB_CATEGORY_13 = generator.nextState();
    STATE_SUB_CATEGORY_14 = generator.nextState();
    STATE_SUB_CATEGORY_15 = generator.nextState();
    STATE_SUB_CATEGORY_16 = generator.nextState();
    STATE_SUB_CATEGORY_17 = generator.nextState();
    STATE_SUB_CATEGORY_18 = generator.nextState();
    STATE_SUB_CATEGORY_19 = generator.nextState();
    STATE_SUB_CATEGORY_20 = generator.nextState();
    STATE_ALL_SUB_CATEGORY = generator.rangeMask;
    SUB_CATEGORY_STATES_MASK = STATE_ALL_SUB_CATEGORY;
  }

  static {
    // 12 bits at shift 34 cover bits 34–45, ending just below STATE_IS_SECONDARY_LANGUAGE at bit
    // 46.
    StateGenerator generator = new StateGenerator(12, 34);
    // Languages are registered directly rather than as fields, so they keep the LANG_ prefix. Each
    // entry takes the next combination in order, so inserting or reordering a name changes the
    // values of every name after it. More names than the generator holds would make nextState fail
    // during class initialization.
    String[] langs = {
      "LANG_EN", "LANG_EN_IN", "LANG_ZH", "LANG_JA", "LANG_KO", "LANG_TA", "LANG_TE", "LANG_MR",
      "LANG_ML", "LANG_GU", "LANG_KN", "LANG_BN", "LANG_AS", "LANG_OR", "LANG_PA", "LANG_EN_GB",
      "LANG_EN_NG", "LANG_EN_PH", "LANG_AB_GE", "LANG_ACE_ID", "LANG_ACT_NL", "LANG_ADY_RU",
      "LANG_AHR_IN", "LANG_AII_IQ", "LANG_AK_GH", "LANG_AK_XF", "LANG_AK_XG", "LANG_AM",
      "LANG_AN_ES", "LANG_AR", "LANG_AR_AE", "LANG_AR_MA", "LANG_AR_XT", "LANG_AS_XA",
      "LANG_AS_XT", "LANG_AST_ES", "LANG_AWA_IN", "LANG_AWA_XT", "LANG_AY_BO", "LANG_AZ_AZ",
      "LANG_AZ_IR", "LANG_BA", "LANG_BAL_PK", "LANG_BAR_AT", "LANG_BCL_PH", "LANG_BE_BY",
      "LANG_BER_XG", "LANG_BFY_IN", "LANG_BFY_XT", "LANG_BG", "LANG_BGC_IN", "LANG_BGC_XT",
      "LANG_BGQ_IN", "LANG_BGQ_PK", "LANG_BGQ_XT", "LANG_BHB_XD", "LANG_BHO_IN", "LANG_BHO_XT",
      "LANG_BJJ_IN", "LANG_BM_XF", "LANG_BN_BD", "LANG_BN_IN", "LANG_BN_XA", "LANG_BN_XU",
      "LANG_BNS_IN", "LANG_BNS_XT", "LANG_BO", "LANG_BPY_IN", "LANG_BR_FR", "LANG_BRX_XA",
      "LANG_BRX_XD", "LANG_BRX_XE", "LANG_BRX_XU", "LANG_BRX_XV", "LANG_BTO_PH", "LANG_BXM_MN",
      "LANG_BXR_RU", "LANG_CA", "LANG_CBK_PH", "LANG_CDO_CN", "LANG_CE_RU", "LANG_CEB", "LANG_CH_GU",
      "LANG_CHR", "LANG_CHR_XG", "LANG_CO", "LANG_CPS_PH", "LANG_CR_CA", "LANG_CS", "LANG_CSB_PL",
      "LANG_CTG_BD", "LANG_CV_RU", "LANG_CY", "LANG_DA", "LANG_DCC_IN", "LANG_DCC_XT", "LANG_DE",
      "LANG_DE_AT", "LANG_DE_BE", "LANG_DE_CH", "LANG_DE_LU", "LANG_DHD_IN", "LANG_DIQ_TR",
      "LANG_DOI_XA", "LANG_DOI_XC", "LANG_DOI_XD", "LANG_DOI_XT", "LANG_DOI_XU", "LANG_DRT_NL",
      "LANG_DSB_DE", "LANG_DV_MV", "LANG_DZ", "LANG_EE", "LANG_EGL_IT", "LANG_EL", "LANG_EL_CY",
      "LANG_EL_XT", "LANG_EO", "LANG_ES_419", "LANG_ES_AR", "LANG_ES_ES", "LANG_ES_MX", "LANG_ES_US",
      "LANG_ET_EE", "LANG_EU_ES", "LANG_EXT_ES", "LANG_FA", "LANG_FA_AF", "LANG_FF", "LANG_FF_XF",
      "LANG_FI", "LANG_FO_FO", "LANG_FR", "LANG_FR_002", "LANG_FR_BE", "LANG_FR_CA", "LANG_FR_CH",
      "LANG_FUR_IT", "LANG_FY", "LANG_GA", "LANG_GBM_IN", "LANG_GBM_XT", "LANG_GD_GB", "LANG_GEZ",
      "LANG_GL_ES", "LANG_GLK_IR", "LANG_GN", "LANG_GNO_IN", "LANG_GOS_NL", "LANG_GRT_XE",
      "LANG_GU_XA", "LANG_GU_XT", "LANG_GV", "LANG_HA", "LANG_HA_GH", "LANG_HAC_IR", "LANG_HAK_CN",
      "LANG_HI", "LANG_HI_XA", "LANG_HI_XT", "LANG_HIF_XA", "LANG_HIF_XD", "LANG_HIL_PH",
      "LANG_HLB_IN", "LANG_HLB_XF", "LANG_HMN", "LANG_HNE_IN", "LANG_HNE_XT", "LANG_HOJ_IN",
      "LANG_HR", "LANG_HSB_DE", "LANG_HU", "LANG_HY_AM", "LANG_HY_XT", "LANG_IG", "LANG_II_CN",
      "LANG_II_XT", "LANG_ILO_PH", "LANG_INH_RU", "LANG_IS", "LANG_IT", "LANG_IU_CA", "LANG_IW",
      "LANG_IW_XT", "LANG_JAM_JM", "LANG_JI", "LANG_JV_XA", "LANG_KA", "LANG_KBD_RU", "LANG_KFY_IN",
      "LANG_KFY_XT", "LANG_KG_AO", "LANG_KHA_IN", "LANG_KHW", "LANG_KK", "LANG_KL", "LANG_KM_KH",
      "LANG_KM_XT", "LANG_KMZ_XA", "LANG_KMZ_XC", "LANG_KN_IN", "LANG_KN_XA", "LANG_KN_XT",
      "LANG_KNN_IN", "LANG_KOK_XA", "LANG_KOK_XD", "LANG_KOK_XF", "LANG_KOK_XT", "LANG_KR_NG",
      "LANG_KRC_RU", "LANG_KRI_SL", "LANG_KRU_IN", "LANG_KS_XA", "LANG_KS_XC", "LANG_KS_XD",
      "LANG_KS_XT", "LANG_KS_XU", "LANG_KSH_DE", "LANG_KTU_CD", "LANG_KU_IQ", "LANG_KU_IR",
      "LANG_KV_RU", "LANG_KW_GB", "LANG_KY", "LANG_LA", "LANG_LB", "LANG_LBE_RU", "LANG_LEZ_AZ",
      "LANG_LI_NL", "LANG_LIJ_IT", "LANG_LIS_XF", "LANG_LMN_XD", "LANG_LMN_XF", "LANG_LMN_XG",
      "LANG_LMN_XT", "LANG_LMO_IT", "LANG_LO_LA", "LANG_LRC_IR", "LANG_LT", "LANG_LTG_LV",
      "LANG_LUS_IN", "LANG_LV", "LANG_MAD_ID", "LANG_MAG_IN", "LANG_MAG_XT", "LANG_MAI", "LANG_MAI_XA",
      "LANG_MAI_XT", "LANG_MDF_RU", "LANG_MDH_PH", "LANG_MIN_ID", "LANG_MJL_IN", "LANG_MK",
      "LANG_ML_IN", "LANG_ML_XA", "LANG_ML_XT", "LANG_MN_MN", "LANG_MNI_XA", "LANG_MNI_XE",
      "LANG_MNI_XF", "LANG_MNI_XT", "LANG_MNI_XU", "LANG_MNK_XA", "LANG_MOS_BF", "LANG_MR_IN",
      "LANG_MR_XA", "LANG_MR_XT", "LANG_MRJ_RU", "LANG_MRW_PH", "LANG_MS_XC", "LANG_MT", "LANG_MTR_IN",
      "LANG_MTR_XT", "LANG_MUP_IN", "LANG_MVE_PK", "LANG_MY", "LANG_MYV_RU", "LANG_MZN_IR",
      "LANG_NAH", "LANG_NAN_XA", "LANG_NAP_IT", "LANG_NB", "LANG_NDS_DE", "LANG_NE_IN", "LANG_NE_NP",
      "LANG_NE_XA", "LANG_NE_XT", "LANG_NEW_NP", "LANG_NG_NA", "LANG_NL", "LANG_NL_BE", "LANG_NN_NO",
      "LANG_NOE_IN", "LANG_OC_FR", "LANG_OLO_RU", "LANG_OR_XA", "LANG_OR_XT", "LANG_OS_RU",
      "LANG_PA_PK", "LANG_PA_XA", "LANG_PA_XF", "LANG_PA_XT", "LANG_PA_XV", "LANG_PAG_PH",
      "LANG_PAM_PH", "LANG_PAP", "LANG_PCD_BE", "LANG_PL", "LANG_PFL_DE", "LANG_PMS_IT",
      "LANG_POV_GW", "LANG_PS", "LANG_PT_PT", "LANG_QU_PE", "LANG_QXQ_IR", "LANG_RO", "LANG_RU",
      "LANG_RUE_UA", "LANG_RW", "LANG_RWR_IN", "LANG_RWR_XT", "LANG_SA", "LANG_SA_XA", "LANG_SA_XT",
      "LANG_SAH_RU", "LANG_SAT_XA", "LANG_SAT_XD", "LANG_SAT_XE", "LANG_SAT_XF", "LANG_SAT_XT",
      "LANG_SAT_XV", "LANG_SC_IT", "LANG_SCK_IN", "LANG_SCK_XT", "LANG_SCN_IT", "LANG_SCO_GB",
      "LANG_SD_XA", "LANG_SD_XC", "LANG_SD_XD", "LANG_SD_XT", "LANG_SD_XV", "LANG_SE_NO",
      "LANG_SG_CF", "LANG_SGS_LT", "LANG_SI_LK", "LANG_SJP_IN", "LANG_SK", "LANG_SL", "LANG_SO",
      "LANG_SR", "LANG_SR_XA", "LANG_SR_XB", "LANG_SR_ZZ", "LANG_STY_RU", "LANG_SV", "LANG_SWV_IN",
      "LANG_SXU_DE", "LANG_SYL_BD", "LANG_TA_IN", "LANG_TA_LK", "LANG_TA_SG", "LANG_TA_XA",
      "LANG_TA_XT", "LANG_TCY_IN", "LANG_TCY_XT", "LANG_TE_IN", "LANG_TE_XA", "LANG_TE_XT",
      "LANG_TG", "LANG_TH", "LANG_TH_XT", "LANG_TI", "LANG_TK", "LANG_TL", "LANG_TLY_IR",
      "LANG_TLY_RU", "LANG_TN_BW", "LANG_TR", "LANG_TR_CY", "LANG_TRW", "LANG_TSG_PH", "LANG_TT",
      "LANG_TWD_NL", "LANG_TY_PF", "LANG_TYV_RU", "LANG_UDM_RU", "LANG_UG", "LANG_UK", "LANG_UNR_XE",
      "LANG_UR_IN", "LANG_UR_PK", "LANG_UR_XA", "LANG_UR_XT", "LANG_VAS_IN", "LANG_VEC_IT",
      "LANG_VEP_RU", "LANG_VI", "LANG_VLS_BE", "LANG_VRO_EE", "LANG_WA_BE", "LANG_WAR",
      "LANG_WBR_IN", "LANG_XAL_RU", "LANG_XMF_GE", "LANG_XNR_IN", "LANG_YO", "LANG_ZEA_NL",
    };

    for (String lang : langs) {
      // Checked against the same built-in 56-bit range as the field states.
      addState(lang, generator.nextState(), CUSTOMIZED_STATE_VALUE_MIN - 1);
    }
    LANG_STATES_MASK = generator.rangeMask;
  }

  static {
    // Must come after the generator blocks, because it reads the masks they assign.
    stateMasks =
        new long[] {
          INPUT_TYPE_STATES_MASK,
          IME_ACTION_STATES_MASK,
          SUB_CATEGORY_STATES_MASK,
          LANG_STATES_MASK
        };

    // Runs last so that every blank final has been assigned; a reflective read of an unassigned
    // static final during class initialization returns 0. This registers STATE_NORMAL as NORMAL
    // with value 0, and STATE_SHIFT_LOCK as SHIFT_LOCK with value 3, which also lands in
    // multiBitStates.
    registerStates(KeyboardState.class, CUSTOMIZED_STATE_VALUE_MIN - 1);
  }

  /**
   * States generator which generates a set of states instances based on the bit range and its
   * offset on the 64-bit long value.
   */
  static final class StateGenerator {
    /**
     * A contiguous run of totalBits ones starting at bit shift; every value returned by nextState
     * must lie inside it.
     */
    public final long rangeMask;
    public final BitCombinations generator;
    public final int shift;
    /**
     * Index of the next entry in generator.combinations; it advances once per nextState call.
     */
    public int counter;

    /**
     * Constructs a {@link StateGenerator} which generates a set of states by flipping a certain
     * number of bits out of the specified total number bits.
     *
     * @param totalBits The total number of bits.
     * @param shift The number of bits to shift.
     */
    StateGenerator(int totalBits, int shift) {
      // E.g. (5, 23): (1L << 5) - 1 = 31, and shifting that left by 23 sets bits 23–27.
      this.rangeMask = ((1L << totalBits) - 1) << shift;
      // Uses half the bits, rounded down: 4 gives 2, 5 gives 2, 6 gives 3 and 12 gives 6.
      this.generator = new BitCombinations(totalBits, totalBits / 2);
      this.shift = shift;
    }

    /**
     * Returns the next state instance. Note that this method is not thread safe and should only be
     * called from static initialization blocks.
     */
    final long nextState() {
      // The cast to long comes before the shift, so shifts of 32 or more, such as the language
      // shift of 34, are not taken modulo 32. Reading past the end of combinations throws an array
      // index exception.
      long state = ((long) generator.combinations[counter++]) << shift;
      // rangeMask & state differs from state exactly when state has a bit outside the range, which
      // would spill into a neighbouring range.
      if ((rangeMask & state) != state) {
        throw new RuntimeException("Generated state exceeds its predefined range!");
      }
      return state;
    }
  }

  /**
   * Registers each public static final long field of cls whose name starts with STATE_. Other long
   * constants, such as SHIFT_STATES_MASK, are skipped; range checks happen in addState against
   * stateMask.
   */
  private static void registerStates(Class<?> cls, long stateMask) {
    // getDeclaredFields returns fields in no guaranteed order, so the order of entries added to
    // multiBitStates, and with it the order of composite names in toStateString, follows whatever
    // order reflection yields.
    Field fields[] = cls.getDeclaredFields();
    for (Field field : fields) {
      if (field.getType().equals(long.class)
          && Modifier.isStatic(field.getModifiers())
          && Modifier.isPublic(field.getModifiers())
          && Modifier.isFinal(field.getModifiers())) {
        String name = field.getName();
        if (name.startsWith("STATE_")) {
          long value = 0;
          try {
            // The field is static, so the instance argument is null; if the read throws, value
            // keeps its initial 0.
            value = field.getLong(null);
          } catch (IllegalArgumentException | IllegalAccessException e) {
          }
          // 6 is the length of STATE_, so STATE_SHIFT_LOCK becomes SHIFT_LOCK.
          String stateName = name.substring(6);
          addState(stateName, value, stateMask);
        }
      }
    }
  }

  /**
   * Adds name and value to both maps and records multi-bit values. The three checks run only when
   * DebugFlags.debug is set; without them, a repeated name or value replaces the earlier entry in
   * that map.
   */
  private static void addState(String name, long value, long stateMask) {
    if (DebugFlags.debug) {
      if (stateValues.get(name) != null) {
        throw new IllegalArgumentException(name + " already exists." + stateValues);
      }

      // Fails if any bit of value lies outside stateMask, e.g. 1L << 56 against the built-in mask
      // 0x00ffffffffffffff, or STATE_SHIFT (1) from a class passed to registerClass.
      if (((~stateMask) & value) != 0) {
        throw new IllegalArgumentException(
            String.format("State %s, value %#08x is not in the range.", name, value));
      }

      // check conflicts
      // Only an identical value counts as a conflict. Partially overlapping values are not
      // reported.
      if (stateNames.indexOfKey(value) >= 0) {
        throw new IllegalArgumentException(
            String.format(
                "State %s, value %#08x conflicts with %s.",
                name, value, stateNames.get(value)));
      }
    }

    stateValues.put(name, value);
    stateNames.put(value, name);

    // More than one bit set.
    long firstBit = (value - 1) & value;
    if (firstBit != 0) {
      multiBitStates.add(value);
    }
  }

  /** Splits a combined state string such as "SHIFT+ALT" into state names. */
  public static final Splitter splitter = Splitter.on("+");

  /**
   * Null or empty text gives STATE_NORMAL. A parsed result of 0, from only unknown names or only
   * zero-valued names such as NORMAL, is logged before it is returned.
   */
  public static long parseState(String state) {
    if (TextUtils.isEmpty(state)) {
      return STATE_NORMAL;
    }

    long keyboardState = parseCombined(state);
    if (keyboardState == 0) {
      Logger.log("Undefined Keyboard State: %s", state);
    }
    return keyboardState;
  }

  /** Decodes a combined keyboard state from string. Unknown state names are ignored. */
  private static long parseCombined(String state) {
    long keyboardState = 0;
    for (String s : splitter.split(state.toUpperCase(Locale.US))) {
      Long value = stateValues.get(s);
      // A repeated name leaves the result unchanged, since OR-ing the same bits again has no
      // effect.
      keyboardState = value != null ? value | keyboardState : keyboardState;
    }
    return keyboardState;
  }

  /**
   * Converts a {@link LanguageTag} to keyboard state, the state prefix is "LANG_", example "zh",
   * "zh-TW" are converted into LANG_ZH and LANG_ZH_TW. Falls back to the language part alone.
   */
  public static long fromLocale(LanguageTag languageTag) {
    // A null tag gives 0, the same result as no match.
    if (languageTag == null) {
      return 0;
    }
    // Hyphens become underscores so that a tag like zh-TW has the zh_TW shape of the registered
    // names; parseCombined handles the case.
    String locale = languageTag.getLocale().toString().replace('-', '_');
    final String LANG_PREFIX = "LANG_";
    long state = parseCombined(LANG_PREFIX + locale);
    if (state == 0) {
      // E.g. zh_TW: LANG_ZH_TW is not registered, so the text before the first underscore gives
      // LANG_ZH. A position of 0 or -1 leaves nothing to fall back to, and the result stays 0.
      int underscorePos = locale.indexOf('_');
      if (underscorePos > 0) {
        state = parseCombined(LANG_PREFIX + locale.substring(0, underscorePos));
      }
    }
    return state;
  }

  /** Converts a keyboard state to string. */
  public static String toStateString(long state) {
    // Named composites come first, last-registered first, then each single bit from lowest to
    // highest; bits without a name are dropped. Bits already covered by a composite are not
    // removed, so 3 prints as SHIFT_LOCK+SHIFT+SHIFT_LOCK_MASK, which parseState maps back to 3.
    // STATE_NORMAL yields an empty string.
    String separator = "+";
    StringBuilder sb = new StringBuilder();
    if (state != STATE_NORMAL) {
      boolean first = true;
      for (int i = multiBitStates.size() - 1; i >= 0; i--) {
        long value = multiBitStates.get(i);
        // Only composites whose bits are all present in state are named.
        if ((value & state) == value) {
          first = appendState(sb, value, separator, first);
        }
      }
      while (state != 0) {
        // Clearing the lowest set bit and XOR-ing the result with the original isolates that bit.
        // For 5, lastbit is 4 and left is 1; the next pass yields 4.
        long lastbit = (state - 1) & state;
        long left = state ^ lastbit;
        state = lastbit;
        first = appendState(sb, left, separator, first);
      }
    }
    return sb.toString();
  }

  /**
   * Appends a string representation of the supplied state value onto the supplied string buffer.
   * The provided separator (typically a '+') will be appended to the string buffer before appending
   * the string representation of the state value if the {@code isFirst} parameter is false. The
   * updated value of {@code isFirst} is returned.
   */
  private static boolean appendState(
      StringBuilder sb, long value, String separator, boolean isFirst) {
    // Values with no registered name are skipped without changing isFirst, so separators appear
    // only between names that were written.
    String name = stateNames.get(value);
    if (name != null) {
      if (isFirst) {
        isFirst = false;
      } else {
        sb.append(separator);
      }
      sb.append(name);
    }
    return isFirst;
  }

  /**
   * Uses the same STATE_ naming rule for another class, but checks against the top eight bits.
   * Names share one namespace with the built-in states, so in debug builds a name like SHIFT is
   * rejected as a duplicate.
   */
  public static void registerClass(Class<?> cls) {
    registerStates(cls, CUSTOMIZED_STATE_VALUE_MAX);
  }

  /** Combines the supplied keyboard states into a single value. */
  public static long combine(long[] states) {
    // An empty array gives STATE_NORMAL (0).
    long state = STATE_NORMAL;
    for (long keyboardState : states) {
      state |= keyboardState;
    }
    return state;
  }

  /**
   * Tests whether two non-zero keyboard states conflict. Two keyboard states conflict if both are
   * nonzero and have at least one mask that is nonzero in both states and the values are
   * different.
   */
  public static boolean conflicts(long state1, long state2) {
    // Equal values, and any pair involving STATE_NORMAL, never conflict.
    if (state1 == state2 || state1 == STATE_NORMAL || state2 == STATE_NORMAL) {
      return false;
    }
    // Only the four generated ranges are compared, so flags outside them never conflict;
    // STATE_SHIFT against STATE_ALT returns false.
    for (long mask : stateMasks) {
      long maskedKeyboardState1 = state1 & mask;
      long maskedKeyboardState2 = state2 & mask;
      // E.g. two states with different bit patterns in bits 23–27 conflict, while a state with an
      // editor action and one with no bits in that range do not.
      if (maskedKeyboardState1 != 0
          && maskedKeyboardState2 != 0
          && maskedKeyboardState1 != maskedKeyboardState2) {
        return true;
      }
    }
    return false;
  }
}
