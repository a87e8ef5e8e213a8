package unnamed;

import android.content.Context;

/**
 * Looks up resources of the application by name.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /**
     *  Get resource ID from a resource name.
     * @param context Used to get the application's resources.
     * @param resourceName Resource name, optionally prefixed with "@".
     * @param type Resource type, or null.
     * @return resource ID.
     */
    public static int getResourceId(Context context, String resourceName, String type) {
        int resourceId = 0;
        if (resourceName != null) {
            // A leading '@' is stripped, so "@string/title" becomes "string/title". With a null
            // type, getIdentifier then takes the type from the name.
            if (resourceName.length() > 0 && resourceName.charAt(0) == '@') {
                resourceName = resourceName.substring(1);
            }
            // The package name is null if getPackageName threw.
            resourceId = context.getResources().getIdentifier(
                    resourceName, type, getPackageNameSafe(context));
            // 0 means the lookup found nothing, and 0 is also the value returned for a null name.
            if (resourceId == 0) {
                // Fall back to the application context's resources.
                Context appContext = context.getApplicationContext();
                // The lookup is retried only when the application context is a different object,
                // which avoids repeating the same lookup.
                if (appContext != null && context != appContext) {
                    resourceId = appContext.getResources().getIdentifier(
                            resourceName, type, getPackageNameSafe(appContext));
                }
            }
        }
        return resourceId;
    }

    /**
     * Returns null after logging when getPackageName throws a RuntimeException.
     */
    private static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (RuntimeException ex) {
            Logger.warn("ResourceUtil", "Failed to get package name.");
        }
        return null;
    }

    /**
     * Returns null when no string resource of that name exists. The name may be given with or
     * without a leading "@".
     */
    public static String getStringByName(Context context, String stringName) {
        int resId = getResourceId(context, stringName, "string");
        return resId == 0 ? null : context.getResources().getString(resId);
    }

    /**
     * Resolve string references to actually read them.
     * @param ctx is used to get package name and its resource name, if it is a string reference.
     * @param sourceString is the input strings.
     *
     * @return the string referenced by name, or sourceString itself.
     */
    public static String resolveStringReference(Context ctx, String sourceString) {
        String result = sourceString;
        // sourceString must not be null. Only "@string/" references are resolved; any other text
        // is returned unchanged.
        if (sourceString.startsWith("@string/")) {
            final int resourceId = getResourceId(ctx, sourceString, null);
            // A reference that cannot be resolved yields null, not the original text.
            result = resourceId == 0 ? null : ctx.getResources().getString(resourceId);
        }
        return result;
    }
}
