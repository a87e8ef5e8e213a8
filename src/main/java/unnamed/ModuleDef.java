package unnamed;

import com.google.android.apps.inputmethod.libs.imemetrics.MetricsEvents;

/**
 * Module definition built from a {@code module} xml node.
 */
public final class ModuleDef {
    /**
     * Fallback arguments used when no dependency components are given.
     */
    public static final Object[] defaultArgs = {"GIMS_UserUnlocked"};
    /** The id of the module. */
    public final String id;
    /** The class name of the module. */
    public final String className;
    /** Icon resource id of the module. */
    public final int icon;
    /** Resource id of the module's label. */
    public final int label;
    /** Resource id of a content description of the module. */
    public final int contentDescription;
    /** Keyboard group config of the module. */
    public final LayoutConfig keyboardGroup;
    /** Resource id of the languages supported by the module. */
    public final int languages;
    /** Resource id telling whether the access point is enabled. */
    public final int accessPointEnabled;
    /** Resource id of the locales of the access point. */
    public final int accessPointLocales;
    /** When the module should be started. */
    public final StartStrategy startStrategy;
    /** Keyboard types supported by the module. */
    public final KeyboardTypes keyboardTypes;
    /** Extra values of the module. */
    public final ResourceValues extraValues;
    /** Module initialization dependencies. */
    public final MetricsEvents initDependencies;

    /** Strategy for starting modules. */
    public enum StartStrategy {
        /**
         * ON_DEMAND is the default when the start_strategy attribute is absent.
         */
        ON_DEMAND,
        AUTO
    }

    /** Initialization dependency components, or the default ones if there are none. */
    public final Object[] getMetricsArgs() {
        // With no dependencies or an empty value list, the shared static default array is
        // returned.
        return initDependencies != null && initDependencies.values.length != 0 ? initDependencies.values : defaultArgs;
    }

    public final int getMetricsEventId() {
        // Returns 0 when no dependencies were parsed.
        return initDependencies != null ? initDependencies.type : 0;
    }

    public final int getMetricsLevel() {
        // Returns 0 when no dependencies were parsed.
        return initDependencies != null ? initDependencies.count : 0;
    }

    /**
     * Nested builders are built here, so they must be fully parsed before this constructor runs.
     */
    ModuleDef(ModuleDefBuilder builder) {
        this.id = builder.id;
        this.className = builder.className;
        this.icon = builder.icon;
        this.label = builder.label;
        this.contentDescription = builder.contentDescription;
        this.keyboardGroup = builder.keyboardGroupBuilder.build();
        this.languages = builder.languages;
        this.accessPointEnabled = builder.accessPointEnabled;
        this.accessPointLocales = builder.accessPointLocales;
        this.startStrategy = builder.startStrategy;
        this.keyboardTypes = builder.keyboardTypesBuilder.build();
        this.extraValues = builder.extraValuesBuilder.build();
        this.initDependencies = (MetricsEvents) builder.initDependenciesBuilder.build();
    }
}
