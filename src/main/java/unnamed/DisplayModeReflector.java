/*
 * Reads the current display mode from a device-specific manager class through reflection, which
 * lets the code run where that class is absent. One instance is built lazily per process from the
 * first Context passed in, and it is cached even when it is a fallback with no manager, so later
 * calls reuse that outcome. getCurrentMode then answers 1 when the manager is missing, a caught
 * reflection exception occurs, or the result is not an Integer.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplayModeReflector {
    /**
     * Volatile so the unlocked first null check in getInstance sees a fully constructed object
     * published by another thread.
     */
    public static volatile DisplayModeReflector instance;
    public final Method getModeMethod;
    public final Object manager;

    public static DisplayModeReflector getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance is set, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DisplayModeReflector.class) {
                if (instance == null) {
                    instance = createInstance(context, "com.zte.dualLcdManager.DisplayModeManager");
                }
            }
        }
        return instance;
    }

    // Without the manager class, every lookup falls back to the default mode.
    private static DisplayModeReflector createInstance(Context context, String className) {
        try {
            Class manager = Class.forName(className);
            Method getInstance = manager.getMethod("getInstance", new Class[]{Context.class});
            Method getCurrentMode = manager.getMethod("getCurrentMode", new Class[0]);
            try {
                // Any exception thrown inside the manager's getInstance arrives wrapped in
                // InvocationTargetException and ends in the null-manager fallback.
                return new DisplayModeReflector(getInstance.invoke(null, new Object[]{context}), getCurrentMode);
            } catch (IllegalAccessException e) {
                return new DisplayModeReflector(null, null);
            } catch (InvocationTargetException e) {
                return new DisplayModeReflector(null, null);
            }
        } catch (ClassNotFoundException e) {
            return new DisplayModeReflector(null, null);
        } catch (NoSuchMethodException e) {
            return new DisplayModeReflector(null, null);
        }
    }

    private DisplayModeReflector(Object manager, Method getModeMethod) {
        this.manager = manager;
        this.getModeMethod = getModeMethod;
    }

    public final int getCurrentMode() {
        if (this.manager == null || this.getModeMethod == null) {
            return 1;
        }
        try {
            Object mode = this.getModeMethod.invoke(this.manager, new Object[0]);
            // A null or non-Integer result is logged and mapped to 1, the same value returned when
            // no manager was found.
            if (mode instanceof Integer) {
                return ((Integer) mode).intValue();
            }
            Logger.warning("DisplayModeManager.getCurrentMode() did not return int");
            return 1;
        } catch (IllegalAccessException error) {
            Logger.error("Error while calling DisplayModeManager.getCurrentMode", error);
            return 1;
        } catch (InvocationTargetException error) {
            Logger.error("Error while calling DisplayModeManager.getCurrentMode", error);
            return 1;
        }
    }
}
