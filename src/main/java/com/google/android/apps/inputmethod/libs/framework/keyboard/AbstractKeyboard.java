/*
 * Base keyboard that stores the objects passed to initialize, hands key events to registered
 * consumers, and merges the definition's initial states with IME-specific ones. initialize sets
 * the context, delegate, preferences, definitions and type. close clears most of these, so
 * isInitialized reports false afterwards. Consumers are asked in the order they were added, and
 * the first one that accepts an event ends the dispatch.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;

import java.util.LinkedList;
import java.util.List;

import unnamed.KeyboardOptions;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

public abstract class AbstractKeyboard implements IKeyboard {
    public IKeyboardDelegate mIKeyboardDelegate;

    public Context mContext;

    public Preferences mPreferences;

    public SoftKeyProperties mImeDef;

    public KeyboardOptions mKeyboardDef;

    public Keyboard2 mKeyboardType;

    public boolean importantForAccessibility;

    /**
     * LinkedList keeps insertion order, and consumeEvent asks consumers in that order. A consumer
     * added twice is asked twice, and remove takes out only its first entry.
     */
    public final List<IEventConsumer> eventConsumers = new LinkedList<IEventConsumer>();

    public long imeSpecificStates;

    /**
     * Clears every field that isInitialized checks, so it reports false until initialize runs
     * again. mKeyboardType and the registered consumers are left as they are.
     */
    @Override
    public void close() {
        mPreferences = null;
        mContext = null;
        mIKeyboardDelegate = null;
        mKeyboardDef = null;
        mImeDef = null;
    }

    /**
     * Stops at the first consumer that returns true, so later consumers never see that event. With
     * no consumers it returns false.
     */
    @Override
    public boolean consumeEvent(PooledKeyEvent event) {
        for (IEventConsumer consumer : eventConsumers) {
            if (consumer.consumeEvent(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void addEventConsumer(IEventConsumer eventConsumer) {
        eventConsumers.add(eventConsumer);
    }

    protected long getInitialStates() {
        // Bitwise OR of the IME-specific bits and the definition's bits; for example 0b0100 |
        // 0b0001 gives 0b0101. mKeyboardDef is read without a null check, so initialize must have
        // run.
        return imeSpecificStates | mKeyboardDef.initialStates;
    }

    @Override
    public void initialize(Context context, IKeyboardDelegate iKeyboardDelegate,
            KeyboardOptions keyboardOptions, SoftKeyProperties imeDef, Keyboard2 keyboardType) {
        mContext = context;
        mIKeyboardDelegate = iKeyboardDelegate;
        mPreferences = Preferences.getInstance(context);
        mKeyboardDef = keyboardOptions;
        mImeDef = imeDef;
        mKeyboardType = keyboardType;
        // Each initialize sets accessibility importance back to true, overriding an earlier
        // setImportantForAccessibility(false).
        importantForAccessibility = true;
    }

    @Override
    public final boolean isInitialized() {
        // mKeyboardType is not part of this check.
        return mPreferences != null
                && mContext != null
                && mIKeyboardDelegate != null
                && mKeyboardDef != null
                && mImeDef != null;
    }

    @Override
    public boolean isImportantForAccessibility() {
        return importantForAccessibility;
    }

    @Override
    public final void removeEventConsumer(IEventConsumer eventConsumer) {
        eventConsumers.remove(eventConsumer);
    }

    @Override
    public final void setImeSpecificInitialStates(long imeSpecificStates) {
        this.imeSpecificStates = imeSpecificStates;
    }

    @Override
    public void setImportantForAccessibility(boolean flag) {
        importantForAccessibility = flag;
    }
}
