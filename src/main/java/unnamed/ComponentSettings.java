package unnamed;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemProperties;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.TypedValue;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Component-wide helpers: system properties named by string resources, resource names for logs,
 * and classes loaded and instantiated by name.
 */
public final class ComponentSettings {
    private ComponentSettings() {
    }

    // ---- system properties; each key is the value of a string resource ----

    public static String getSystemProperty(Context context, int keyResId) {
        return SystemProperties.get(context.getString(keyResId), "");
    }

    public static String getString(Context context, int keyResId) {
        return getSystemProperty(context, keyResId);
    }

    /** "true"/"1"/"yes"/"on" and "false"/"0"/"no"/"off"; anything else gives the default. */
    public static boolean getBoolean(Context context, int keyResId, boolean defaultValue) {
        String value = getSystemProperty(context, keyResId).trim().toLowerCase();
        switch (value) {
            case "true": case "1": case "yes": case "y": case "on":
                return true;
            case "false": case "0": case "no": case "n": case "off":
                return false;
            default:
                return defaultValue;
        }
    }

    public static boolean getSystemPropertyBoolean(Context context, int keyResId, boolean defaultValue) {
        return getBoolean(context, keyResId, defaultValue);
    }

    public static int getInt(Context context, int keyResId, int defaultValue) {
        try {
            return Integer.parseInt(getSystemProperty(context, keyResId).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** 1.0 when the property is unset or unreadable. */
    public static float getFloatProperty(Context context, int keyResId) {
        try {
            return Float.parseFloat(getSystemProperty(context, keyResId).trim());
        } catch (NumberFormatException e) {
            return 1.0f;
        }
    }

    // ---- resource names, for logs and cache keys ----

    /** "package:type/entry" of the id, or its hex form when it names no resource. */
    public static String getResourceName(Context context, int resId) {
        if (resId == 0 || context == null) {
            return String.valueOf(resId);
        }
        try {
            return context.getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(resId);
        }
    }

    public static String describeCode(Context context, int resId) {
        return getResourceName(context, resId);
    }

    /** The entry name of the id, or its hex form when it names no resource. */
    public static String getName(Context context, int resId) {
        if (resId == 0 || context == null) {
            return String.valueOf(resId);
        }
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return "0x" + Integer.toHexString(resId);
        }
    }

    public static String resourceEntryName(Context context, int resId) {
        return getName(context, resId);
    }

    /** An attribute id is resolved through the context's theme; any other id is returned as is. */
    public static int resolveResourceId(Context context, int resId) {
        if (resId != 0) {
            try {
                if ("attr".equals(context.getResources().getResourceTypeName(resId))) {
                    TypedValue value = new TypedValue();
                    if (context.getTheme().resolveAttribute(resId, value, true)) {
                        return value.resourceId;
                    }
                    return 0;
                }
            } catch (Resources.NotFoundException e) {
                // Not a resource of this package: keep the id.
            }
        }
        return resId;
    }

    public static int resolveDrawable(Context context, int resId) {
        return resolveResourceId(context, resId);
    }

    /** The package name with the suffix, e.g. ".inputcontent" gives "<package>.inputcontent". */
    public static String qualifiedName(Context context, String suffix) {
        return context.getPackageName() + suffix;
    }

    // ---- classes by name ----

    /** Null when the class can't be loaded. */
    public static Class<?> loadClass(ClassLoader classLoader, String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return Class.forName(className, true, classLoader);
        } catch (ClassNotFoundException | LinkageError e) {
            Logger.warn("ComponentSettings", "Failed to load class %s", className);
            return null;
        }
    }

    /** Whether the named class carries the annotation. */
    public static boolean matchesComponent(
            Context context, String className, Class<? extends Annotation> annotation) {
        Class<?> cls = loadClass(context.getClassLoader(), className);
        return cls != null && cls.isAnnotationPresent(annotation);
    }

    /** Builds the named class with its no-argument constructor; null when that fails. */
    public static Object newInstance(ClassLoader classLoader, String className) {
        return newInstance(classLoader, className, new Class<?>[0], new Object[0]);
    }

    /** Builds the named class with the public constructor that takes these arguments. */
    public static Object newInstance(ClassLoader classLoader, String className, Object... args) {
        Class<?> cls = loadClass(classLoader, className);
        if (cls == null) {
            return null;
        }
        for (Constructor<?> constructor : cls.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = args[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(args[i]);
            }
            if (fits) {
                try {
                    return constructor.newInstance(args);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    Logger.warn("ComponentSettings", e, "Failed to create %s", className);
                    return null;
                }
            }
        }
        Logger.warn("ComponentSettings", "No constructor of %s fits the arguments", className);
        return null;
    }

    /** Builds the named class with the constructor of these parameter types; null when that fails. */
    public static Object newInstance(
            ClassLoader classLoader, String className, Class<?>[] types, Object[] args) {
        Class<?> cls = loadClass(classLoader, className);
        if (cls == null) {
            return null;
        }
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.warn("ComponentSettings", e, "Failed to create %s", className);
            return null;
        }
    }

    public static Object instantiate(
            ClassLoader classLoader, String className, Class<?>[] types, Object[] args) {
        return newInstance(classLoader, className, types, args);
    }

    public static Object createInstance(ClassLoader classLoader, String className, Object... args) {
        return newInstance(classLoader, className, args);
    }

    /** The public method, or null when the class has none of that name and parameters. */
    public static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException | RuntimeException e) {
            return null;
        }
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == char.class) return Character.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        return Void.class;
    }

    // ---- threads, observers, storage ----

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Joins the items, each turned to text by {@code toText}, with {@code separator}. */
    public static <T> String join(String separator, Iterable<T> items,
            com.google.common.base.Function<? super T, String> toText) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (T item : items) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(toText.apply(item));
        }
        return sb.toString();
    }

    public static void registerContentObserver(
            Context context, Uri uri, boolean notifyForDescendants, ContentObserver observer) {
        context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
    }

    public static void unregisterContentObserver(Context context, ContentObserver observer) {
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(observer);
    }

    /** Device-protected storage while the user is locked, the context itself otherwise. */
    public static Context getStorageContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            UserManager userManager = context.getSystemService(UserManager.class);
            if (userManager != null && !userManager.isUserUnlocked()) {
                return context.createDeviceProtectedStorageContext();
            }
        }
        return context;
    }

    /** The device-protected storage context, readable before the user unlocks (N and later). */
    public static Context getDeviceContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
            return context.createDeviceProtectedStorageContext();
        }
        return context;
    }

    /** Enables or disables a component of this package, such as the launcher activity. */
    public static void setComponentState(
            Context context, Class<?> componentClass, boolean enabled, boolean dontKillApp) {
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, componentClass),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                dontKillApp ? PackageManager.DONT_KILL_APP : 0);
    }
}
