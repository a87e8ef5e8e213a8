package unnamed;

/**
 * Symbols offered by the 9-key keyboard's symbol key: the common ones first, then the rest.
 */
public final class T9SymbolTables {
    public static final String[] DEFAULT_SYMBOLS = {
        "，", "。", "？", "！", "、", "：", "；", "…", "～", "（", "）", "“", "”",
    };

    public static final String[] EXTRA_SYMBOLS = {
        "/", "-", "_", "*", "#", "&", "%", "+", "=", "《", "》", "【", "】", "¥",
    };

    private T9SymbolTables() {
    }
}
