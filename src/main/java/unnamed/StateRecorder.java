package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps the last value recorded for each named state of the running service. */
public final class StateRecorder {
    public static final ConcurrentHashMap<String, Object> states = new ConcurrentHashMap<>();

    private StateRecorder() {
    }

    public static void record(String name, Object value) {
        if (value == null) {
            states.remove(name);
        } else {
            states.put(name, value);
        }
    }
}
