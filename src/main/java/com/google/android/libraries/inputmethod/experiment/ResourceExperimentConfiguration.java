/*
 * Answers experiment flag queries from Android resources, using each flag id as a resource id, and
 * lets in-memory overrides take precedence over resource values. Observers register flags into
 * flagGroups through addFlag and removeFlag. propagateExperiments and propagateOverrides replay
 * that registration state and the overrides into another ExperimentKey, which is how
 * ExperimentConfigurationManager carries state to a new delegate. Every public method synchronizes
 * on the instance, so the maps are only touched under one lock.
 */
package com.google.android.libraries.inputmethod.experiment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ExperimentKey;
import unnamed.ExperimentFlagObserver;
import unnamed.Logger;

/**
 * {@link Resources}-backed implementation of {@link ExperimentKey} that supports config
 * overrides.
 */
public class ResourceExperimentConfiguration implements ExperimentKey {
    private static final String TAG = "ResourceExpConfig";

    public final Resources resources;
    /**
     * Maps each observer to the flag ids it registered; addFlag creates a set lazily and
     * removeFlag drops the entry once its set is empty.
     */
    public final Map<ExperimentFlagObserver, Set<Integer>> flagGroups;

    /**
     * Override values keyed by flag id; the runtime type of the stored object decides which getter
     * honours it and which put method propagateOverrides replays it with.
     */
    public final SparseArray<Object> overrides;
    /**
     * Cache of resource entry names filled by getFlagName, with flagIds holding the reverse
     * name-to-id mapping.
     */
    public final SparseArray<String> flagNames;
    public final Map<String, Integer> flagIds;

    public ResourceExperimentConfiguration(Context context) {
        this(context, new HashMap<ExperimentFlagObserver, Set<Integer>>());
    }

    private ResourceExperimentConfiguration(Context context, Map<ExperimentFlagObserver, Set<Integer>> flagGroups) {
        this.resources = context.getResources();
        this.flagGroups = flagGroups;

        this.overrides = new SparseArray<Object>();
        this.flagNames = new SparseArray<String>();
        this.flagIds = new HashMap<String, Integer>();
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final synchronized void propagateExperiments(ExperimentKey other) {
        if (this.flagGroups == null || this.flagGroups.isEmpty()) {
            return;
        }

        for (ExperimentFlagObserver experiment : this.flagGroups.keySet()) {
            // Each flag is re-added to other with the same observer, so other ends up with
            // identical grouping.
            for (int flag : this.flagGroups.get(experiment)) {
                other.addFlag(flag, experiment);
            }
        }
    }

    @Override
    public final synchronized void propagateOverrides(ExperimentKey other) {
        if (this.overrides.size() == 0) {
            return;
        }

        // SparseArray iterates in ascending key order, so overrides are replayed sorted by flag
        // id.
        for (int i = 0; i < this.overrides.size(); i++) {
            int flag = this.overrides.keyAt(i);
            Object override = this.overrides.valueAt(i);
            if (override instanceof Boolean) {
                other.putBoolean(flag, ((Boolean) override).booleanValue());
            } else if (override instanceof Long) {
                other.putLong(flag, ((Long) override).longValue());
            } else if (override instanceof Float) {
                other.putFloat(flag, ((Float) override).floatValue());
            } else if (override instanceof String) {
                other.putString(flag, (String) override);
            } else if (override instanceof byte[]) {
                other.putBytes(flag, (byte[]) override);
            } else {
                // A null value, which putString or putBytes store when given null, and any unknown
                // type are skipped with a warning instead of being propagated.
                String flagName = getFlagName(flag);
                if (override == null) {
                    Logger.logWarning(TAG, "propagateOverrides() : Flag [%d:%s] has a null value", flag, flagName);
                } else {
                    Logger.logWarning(TAG, "propagateOverrides() : Flag [%d:%s] has unsupported %s value", flag, flagName, override.getClass().getName());
                }
            }
        }
    }

    @Override
    public final synchronized void addFlag(int flag, ExperimentFlagObserver experiment) {
        // Called only for its side effect: it caches the flag's resource name and warns when the
        // id has no resource. The flag is registered either way.
        getFlagName(flag);

        Set<Integer> flags = this.flagGroups.get(experiment);
        if (flags == null) {
            flags = new HashSet<>();
            this.flagGroups.put(experiment, flags);
        }
        flags.add(Integer.valueOf(flag));
    }

    @Override
    public final synchronized void removeFlag(int flag, ExperimentFlagObserver experiment) {
        Set<Integer> flags = this.flagGroups.get(experiment);
        if (flags != null) {
            flags.remove(Integer.valueOf(flag));
            // Dropping the empty set keeps propagateExperiments from visiting observers that have
            // no flags left.
            if (flags.isEmpty()) {
                this.flagGroups.remove(experiment);
            }
        }
    }

    @Override
    public final synchronized boolean getBoolean(int flag) {
        // Resource id 0 is never valid, so it short-circuits to the default instead of reaching
        // Resources.
        if (flag == 0) {
            return false;
        }
        Object override = this.overrides.get(flag);
        if (override != null) {
            if (override instanceof Boolean) {
                return ((Boolean) override).booleanValue();
            }
            // An override of the wrong type is logged and ignored. For example, a Long stored with
            // putLong for a boolean flag still yields the resource's boolean.
            Logger.logWarning(TAG, "Found %s override for Boolean flag %s", override.getClass().getName(), Integer.valueOf(flag));
        }
        // Resources throws NotFoundException when the id has no boolean resource; nothing here
        // catches it.
        return this.resources.getBoolean(flag);
    }

    @Override
    public final synchronized String getString(int flag) {
        if (flag == 0) {
            return "";
        }
        Object override = this.overrides.get(flag);
        if (override != null) {
            if (override instanceof String) {
                return (String) override;
            }
            Logger.logWarning(TAG, "Found %s override for String flag %s", override.getClass().getName(), Integer.valueOf(flag));
        }
        return this.resources.getString(flag);
    }

    @Override
    public final synchronized long getLong(int flag) {
        if (flag == 0) {
            return 0;
        }
        Object override = this.overrides.get(flag);
        if (override != null) {
            if (override instanceof Long) {
                return ((Long) override).longValue();
            }
            Logger.logWarning(TAG, "Found %s override for Long flag %s", override.getClass().getName(), Integer.valueOf(flag));
        }
        // Resources yields an int here, so a resource value of 42 becomes 42L; only Long overrides
        // can exceed the int range.
        return (long) this.resources.getInteger(flag);
    }

    @Override
    public final synchronized float getFloat(int flag) {
        if (flag == 0) {
            return 0.0f;
        }
        Object override = this.overrides.get(flag);
        if (override != null) {
            if (override instanceof Float) {
                return ((Float) override).floatValue();
            }
            Logger.logWarning(TAG, "Found %s override for Float flag %s", override.getClass().getName(), Integer.valueOf(flag));
        }
        TypedValue value = new TypedValue();
        // Passing true resolves references, so a flag pointing at another resource yields the
        // final value.
        this.resources.getValue(flag, value, true);
        // Only a value whose type code is 4 is read with getFloat(); any other type is logged as
        // an error and returned as 0.0f rather than converted.
        if (value.type == 4) {
            return value.getFloat();
        }
        Logger.logError(TAG, "Found %d value for Float flag %s", Integer.valueOf(value.type), Integer.valueOf(flag));
        return 0.0f;
    }

    @Override
    public final synchronized void putBoolean(int flag, boolean value) {
        this.overrides.put(flag, Boolean.valueOf(value));
    }

    @Override
    public final synchronized void putString(int flag, String value) {
        // A null value is stored as well. getString then reads it as no override and returns the
        // resource string, while propagateOverrides warns about it.
        this.overrides.put(flag, value);
    }

    @Override
    public final synchronized void putLong(int flag, long value) {
        this.overrides.put(flag, Long.valueOf(value));
    }

    @Override
    public final synchronized void putFloat(int flag, float value) {
        this.overrides.put(flag, Float.valueOf(value));
    }

    @Override
    public final synchronized void putBytes(int flag, byte[] value) {
        this.overrides.put(flag, value);
    }

    /**
     * Returns null for id 0 or for an id with no resource entry. A successful lookup is cached in
     * both directions, but failures are not cached, so the lookup and the warning repeat on every
     * call for that id.
     */
    private final synchronized String getFlagName(int flag) {
        if (flag == 0) {
            return null;
        }

        String flagName = this.flagNames.get(flag);
        if (flagName == null) {
            try {
                flagName = this.resources.getResourceEntryName(flag);
            } catch (Resources.NotFoundException e) {
                flagName = null;
            }

            if (flagName != null) {
                this.flagNames.put(flag, flagName);
                this.flagIds.put(flagName, Integer.valueOf(flag));
            } else {
                Logger.logWarning(TAG, "Invalid flag resource %d", Integer.valueOf(flag));
            }
        }
        return flagName;
    }
}
