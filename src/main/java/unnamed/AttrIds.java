package unnamed;

/**
 * Attribute resource ids and an index into them.
 */
public final class AttrIds {
    public static final int ATTR_ID_INDEX;
    public static final int[] ATTR_IDS;

    static {
        // ATTR_IDS holds a single id, so only index 0 is valid.
        ATTR_ID_INDEX = 0;
        ATTR_IDS = new int[]{2130772500};
    }
}
