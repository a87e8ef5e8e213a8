/*
 * Holds fixed tables of integer ids in named arrays, plus int constants that give positions within
 * those arrays. An index means something only while the array it points into keeps its length and
 * order, so inserting, removing or reordering an id changes what every later position selects.
 */
package unnamed;

/**
 * Attribute id arrays and the indices into them.
 */
public final class StyleableIds {

    /**
     * Index values repeat across constants (0 appears under OPTION_01, OPTION_03, OPTION_09 and
     * others), so each one is a position in one particular array and is not unique across the
     * class.
     */
    public static final int OPTION_01 = 0;
    public static final int OPTION_02 = 2;
    public static final int OPTION_03 = 0;
    public static final int OPTION_04 = 4;
    public static final int OPTION_05 = 3;
    public static final int OPTION_06 = 1;
    public static final int OPTION_07 = 3;
    public static final int OPTION_08 = 2;
    public static final int OPTION_09 = 0;
    public static final int OPTION_10 = 1;
    public static final int OPTION_11 = 1;
    public static final int OPTION_12 = 0;
    public static final int OPTION_13 = 2;
    public static final int OPTION_14 = 3;
    public static final int OPTION_15 = 0;
    public static final int OPTION_16 = 1;
    public static final int OPTION_17 = 2;
    public static final int OPTION_18 = 6;
    public static final int OPTION_19 = 5;
    public static final int OPTION_20 = 1;
    public static final int OPTION_21 = 4;
    public static final int OPTION_22 = 3;
    public static final int OPTION_23 = 2;
    public static final int OPTION_24 = 0;
    public static final int OPTION_25 = 0;
    public static final int OPTION_26 = 1;
    public static final int OPTION_27 = 2;
    public static final int OPTION_28 = 4;
    public static final int OPTION_29 = 3;
    public static final int OPTION_30 = 6;
    public static final int OPTION_31 = 5;
    /**
     * Index 7 needs an array of at least eight entries, and only RESOURCE_IDS_PRIMARY and
     * RESOURCE_IDS_THEME are that long here.
     */
    public static final int OPTION_32 = 7;
    /**
     * Index 8 is the last slot of the nine-entry RESOURCE_IDS_THEME.
     */
    public static final int OPTION_33 = 8;
    public static final int OPTION_34 = 1;
    public static final int OPTION_35 = 0;
    public static final int OPTION_36 = 2;
    public static final int OPTION_37 = 1;

    /**
     * These are fifty-one consecutive ids, so entry i is 2130772513 + i: index 50 gives
     * 2130772563, and any index past 50 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] RESOURCE_IDS_PRIMARY = new int[] {
            2130772513, 2130772514, 2130772515, 2130772516, 2130772517, 2130772518, 2130772519, 2130772520,
            2130772521, 2130772522, 2130772523, 2130772524, 2130772525, 2130772526, 2130772527, 2130772528,
            2130772529, 2130772530, 2130772531, 2130772532, 2130772533, 2130772534, 2130772535, 2130772536,
            2130772537, 2130772538, 2130772539, 2130772540, 2130772541, 2130772542, 2130772543, 2130772544,
            2130772545, 2130772546, 2130772547, 2130772548, 2130772549, 2130772550, 2130772551, 2130772552,
            2130772553, 2130772554, 2130772555, 2130772556, 2130772557, 2130772558, 2130772559, 2130772560,
            2130772561, 2130772562, 2130772563
    };

    public static final int[] RESOURCE_IDS_EXTRA = new int[] {
            2130772669, 2130772670, 2130772671, 2130772672, 2130772673, 2130772674, 2130772675
    };

    /**
     * Values ascend with the smaller ones first, so inserting an id mid-array shifts every later
     * position and changes what an existing index such as 8 selects.
     */
    public static final int[] RESOURCE_IDS_THEME = new int[] {
            16842927, 16843028, 16843029, 2130772818, 2130772819, 2130772820, 2130772821, 2130772822,
            2130772823
    };

    public static final int[] RESOURCE_IDS_STYLE = new int[] {
            16843583, 16843584, 2130772824
    };

    public static final int[] RESOURCE_IDS_ALIGN = new int[] {
            2130772825, 2130772826
    };

    public static final int[] RESOURCE_IDS_TEXT = new int[] {
            2130772845, 2130772846, 2130772847, 2130772848, 2130772849
    };

    public static final int[] RESOURCE_IDS_PADDING = new int[] {
            2130772850, 2130772851, 2130772852, 2130772853
    };

    public static final int[] RESOURCE_IDS_BORDER = new int[] {
            16843073, 16843160, 16843746, 2130772854
    };

    /**
     * There are two entries, so only indices 0 and 1 are in range here.
     */
    public static final int[] RESOURCE_IDS_SHAPE = new int[] {
            2130772857, 2130772858
    };
}
