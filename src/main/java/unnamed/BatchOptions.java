package unnamed;

import com.google.common.collect.ImmutableMap;
import com.google.common.flogger.FluentLogger;
import java.util.logging.Level;

/**
 * Immutable bag of named properties. Use a {@link PropertyBagBuilder} to construct an instance of
 * this.
 */
public abstract class BatchOptions {

    public static PropertyBagBuilder builder() {
        return new PropertyBagBuilder();
    }

    /**
     * Instance without properties.
     */
    public static final BatchOptions DEFAULT = BatchOptions.builder().build();

    /**
     * One logger is shared by all instances.
     */
    public static final FluentLogger LOGGER = SuperpacksLogger.log;

    /**
     * Returns the Integer property of the given name, or 0 if it is missing or of another type.
     */
    public final int getInt(String name) {
        Object properties = getMap().get(name);
        if (properties == null) {
            return 0;
        }
        // A value of another type fails the cast here. The failure is logged and returns 0, so
        // callers never see the exception.
        try {
            return ((Integer) properties).intValue();
        } catch (ClassCastException e) {
            reportTypeMismatch(name, "Integer", e);
            return 0;
        }
    }

    /**
     * Returns the String property of the given name, or the given default if it is missing or of
     * another type.
     */
    public final String getString(String name, String properties) {
        Object property = getMap().get(name);
        if (property != null) {
            try {
                // A failed cast happens before assignment, so on a type mismatch the default
                // passed in is returned.
                properties = (String) property;
            } catch (ClassCastException e) {
                reportTypeMismatch(name, "String", e);
            }
        }
        return properties;
    }

    /**
     * Logs at WARNING with the exception, the property name and the expected type. The value
     * itself is not logged.
     */
    private static void reportTypeMismatch(String name, String type, ClassCastException e) {
        LOGGER.at(Level.WARNING).withCause(e).withInjectedLogSite("com/google/android/libraries/micore/superpacks/base/PropertyBag", "logTypeWarning", 121, "PropertyBag.java").log("Failed to find a property for name %s with type %s, returning default value", name, type);
    }

    public abstract ImmutableMap<String, Object> getMap();

}
