/*
 * Exposes one process-wide ExperimentKey that forwards every operation to a delegate, which can be
 * replaced at runtime. Writes and flag registrations run under the instance lock and are silently
 * dropped while no delegate is set. Reads take an unlocked snapshot of the volatile delegate and
 * return false, an empty string or zero when it is absent. When setDelegate replaces an existing
 * delegate, the old one first pushes its registered observers and overrides into the new one, so
 * that state survives the switch.
 */
package com.google.android.libraries.inputmethod.experiment;

import unnamed.ExperimentKey;
import unnamed.ExperimentFlagObserver;

/**
 * Forwards {@link ExperimentKey} calls to a replaceable delegate.
 */
public class ExperimentConfigurationManager implements ExperimentKey {
    /**
     * The singleton experiment configuration manager.
     */
    public static final ExperimentConfigurationManager INSTANCE = new ExperimentConfigurationManager();

    /**
     * Volatile so the unsynchronized getters see the delegate most recently assigned under the
     * lock by setDelegate.
     */
    public volatile ExperimentKey delegate;

    private ExperimentConfigurationManager() {
        // singleton
    }

    /**
     * With no previous delegate, this calls this object's own propagate methods, which are empty,
     * so nothing is copied. The field is assigned only after copying, and the method shares the
     * lock with the put and add methods, so those calls cannot land on a delegate that has not yet
     * received the state.
     */
    public final synchronized void setDelegate(ExperimentKey delegate) {
        if (this.delegate == null) {
            propagateExperiments(delegate);
            propagateOverrides(delegate);
        } else {
            this.delegate.propagateExperiments(delegate);
            this.delegate.propagateOverrides(delegate);
        }
        this.delegate = delegate;
    }

    /**
     * Empty because this object holds no overrides or observers of its own; all such state lives
     * in the delegate.
     */
    @Override
    public final synchronized void propagateOverrides(ExperimentKey other) {
        // Intentionally left empty
    }

    @Override
    public final synchronized void propagateExperiments(ExperimentKey other) {
        // Intentionally left empty
    }

    @Override
    public final synchronized void addFlag(int flagId, ExperimentFlagObserver experiment) {
        if (this.delegate != null) {
            this.delegate.addFlag(flagId, experiment);
        }
    }

    @Override
    public final synchronized void removeFlag(int flagId, ExperimentFlagObserver experiment) {
        if (this.delegate != null) {
            this.delegate.removeFlag(flagId, experiment);
        }
    }

    @Override
    public final synchronized void putBoolean(int flagId, boolean newValue) {
        if (this.delegate != null) {
            this.delegate.putBoolean(flagId, newValue);
        }
    }

    @Override
    public final synchronized void putString(int flagId, String newValue) {
        if (this.delegate != null) {
            this.delegate.putString(flagId, newValue);
        }
    }

    @Override
    public final synchronized void putLong(int flagId, long newValue) {
        if (this.delegate != null) {
            this.delegate.putLong(flagId, newValue);
        }
    }

    @Override
    public final synchronized void putFloat(int flagId, float newValue) {
        if (this.delegate != null) {
            this.delegate.putFloat(flagId, newValue);
        }
    }

    @Override
    public final synchronized void putBytes(int flagId, byte[] newValue) {
        if (this.delegate != null) {
            this.delegate.putBytes(flagId, newValue);
        }
    }

    @Override
    public final boolean getBoolean(int flagId) {
        // Reading the field once into a local means the null check and the call use the same
        // delegate even if setDelegate runs in between.
        ExperimentKey d = this.delegate;
        return d != null ? d.getBoolean(flagId) : false;
    }

    @Override
    public final String getString(int flagId) {
        ExperimentKey d = this.delegate;
        return d != null ? d.getString(flagId) : "";
    }

    @Override
    public final long getLong(int flagId) {
        ExperimentKey d = this.delegate;
        return d != null ? d.getLong(flagId) : 0;
    }

    @Override
    public final float getFloat(int flagId) {
        ExperimentKey d = this.delegate;
        return d != null ? d.getFloat(flagId) : (float) 0;
    }
}
