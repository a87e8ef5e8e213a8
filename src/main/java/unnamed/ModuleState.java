/*
 * Holds mutable state about loaded modules: the active class, the set of loaded classes, a log
 * event and a start time. It also holds a fixed table of startup calls for emoji search.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;
import android.util.Pair;

import java.util.HashSet;
import java.util.Set;

/**
 * State related to modules loaded.
 */
public final class ModuleState {
    /**
     * Keyed by extension class name; each pair holds the call for the first startup and the call
     * for any later startup.
     */
    public static final ImmutableMap<String, Pair<InputConnectionCall, InputConnectionCall>> emojiStartupModes = new ImmutableMap.Builder<String, Pair<InputConnectionCall, InputConnectionCall>>().put("com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension", new Pair(InputConnectionCall.EMOJI_EXTENSION_STARTUP_1ST_TIME, InputConnectionCall.EMOJI_EXTENSION_STARTUP_2ND_OR_LATER_TIME)).build();
    public Class<?> activeClass;
    /**
     * A set, so each class is recorded at most once.
     */
    public final Set<Class<?>> loadedClasses = new HashSet();
    public ExtensionLogEvent tracker;
    public long startTimeMillis;
}
