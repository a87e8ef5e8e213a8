/*
 * Declares per-flag native crash counters and last-call crash flags, with blocking variants for
 * the writes, plus a dump of the state into a StringBuilder.
 */
package com.google.android.apps.inputmethod.libs.crash;

import java.util.HashSet;

public interface ICrashDetection {

    public final class CrashFlags {
        static {
            new HashSet<>();
        }
    }

    void dump(StringBuilder sb);

    long getNativeCrashCounter(CrashFlags crashFlags);

    void incrementNativeCrashCounterBlocking(CrashFlags crashFlags);

    boolean lastNativeCallSuccessful(CrashFlags crashFlags);

    void setLastNativeCallCrashFlagBlocking(CrashFlags crashFlags, boolean crashed);
}
