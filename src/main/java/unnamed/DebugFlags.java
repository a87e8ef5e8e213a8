package unnamed;

/**
 * Switches for debugging and testing; all off in a release build.
 */
public final class DebugFlags {
    public static final boolean DEBUG = false;
    public static final boolean enabled = DEBUG;
    public static final boolean isDebug = DEBUG;
    public static final boolean debug = DEBUG;
    public static final boolean debugEnabled = DEBUG;
    public static final boolean debugMode = DEBUG;
    public static final boolean TIMING = false;
    public static final boolean timingEnabled = TIMING;
    public static final boolean DUMP = false;
    public static final boolean STRICT = false;
    public static final boolean strictMode = STRICT;
    public static final boolean verbose = false;
    public static final boolean verboseLogging = verbose;
    public static boolean isPreloadMode = false;
    public static boolean disableAnimations = false;
    public static boolean useApplicationContext = false;
    public static boolean suppressFirstRun = false;
    public static boolean noPreload = false;
    public static boolean fallbackDisabled = false;
    public static boolean cleanupTransientFiles = false;
    public static boolean assumeGoogleSigned = false;
    /** Set by the app at start; the main app runs pinyin. */
    public static ImeMode imeMode = ImeMode.PINYIN;

    private DebugFlags() {
    }
}
