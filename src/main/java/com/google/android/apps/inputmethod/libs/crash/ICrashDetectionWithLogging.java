/*
 * Extends crash detection with a per-flag crash-logging call returning a long.
 */
package com.google.android.apps.inputmethod.libs.crash;

public interface ICrashDetectionWithLogging extends ICrashDetection {
    long logCrash(CrashFlags crashFlags);
}
