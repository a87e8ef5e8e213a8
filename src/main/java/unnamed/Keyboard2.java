package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The type of a keyboard within an input bundle, by which keyboards are requested, cached and
 * activated. Types are named; one instance stands for each name, so they compare with ==.
 */
public final class Keyboard2 {
    private static final ConcurrentHashMap<String, Keyboard2> TYPES = new ConcurrentHashMap<>();

    public static final Keyboard2 PRIMARY = create("primary");
    public static final Keyboard2 SECONDARY = create("secondary");
    public static final Keyboard2 EMOJI = create("emoji");
    public static final Keyboard2 LANGUAGE_NEUTRAL = create("language_neutral");
    public static final Keyboard2 DEFAULT = create("default");
    public static final Keyboard2 SNAPSHOT_REQUEST = create("snapshot_request");

    public final String name;

    private Keyboard2(String name) {
        this.name = name;
    }

    /** Returns the type of the name, the same instance for the same name. */
    public static Keyboard2 create(String name) {
        Keyboard2 type = TYPES.get(name);
        if (type == null) {
            TYPES.putIfAbsent(name, new Keyboard2(name));
            type = TYPES.get(name);
        }
        return type;
    }

    @Override
    public String toString() {
        return name;
    }
}
