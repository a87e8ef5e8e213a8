/*
 * Loads the gesture native library and runs its JNI initialization while the class is initialized,
 * recording success in isLoaded.
 */
package com.google.android.apps.inputmethod.libs.hmmgesture;

import unnamed.NativeLibraryLoader;

class JniUtil {
    public static boolean isLoaded = loadLibrary();

    // Loads the "gesture" native library once and initializes its JNI side.
    private static boolean loadLibrary() {
        synchronized (JniUtil.class) {
            if (isLoaded) {
                return true;
            }
            if (!NativeLibraryLoader.loadLibrary("gesture", false)) {
                // On failure initJNI is not called and isLoaded stays false.
                return false;
            }
            initJNI();
            isLoaded = true;
            return true;
        }
    }

    private static native int initJNI();

    private static native void deinitJNI();
}
