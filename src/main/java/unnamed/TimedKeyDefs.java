package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * The soft key definitions a key view showed over time: each took over at its timestamp
 * (microseconds, ascending).
 */
public final class TimedKeyDefs {
    public final long[] timestampsUsec;
    public final SoftKeyDef[] keyDefs;

    public TimedKeyDefs(long[] timestampsUsec, SoftKeyDef[] keyDefs) {
        this.timestampsUsec = timestampsUsec;
        this.keyDefs = keyDefs;
    }

    /** The definition shown at the given time, or null before the first one. */
    public SoftKeyDef at(long timestampUsec) {
        SoftKeyDef current = null;
        for (int i = 0; i < timestampsUsec.length && timestampsUsec[i] <= timestampUsec; i++) {
            current = keyDefs[i];
        }
        return current;
    }
}
