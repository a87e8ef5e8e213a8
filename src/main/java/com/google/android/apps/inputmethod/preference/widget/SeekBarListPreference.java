/*
 * Lets the user pick one value from a fixed list by dragging a seek bar, where each bar position
 * is an index into the stored values read from the entryValues XML attribute, with matching labels
 * from entries. The chosen string is kept in currentValue and persisted. Each save converts it
 * back to an index so the summary can show that index's label. Opening the dialog sizes the bar to
 * the list and puts the thumb at the current value's index. A confirmed close maps the thumb back
 * to a value, asks the change listener, and saves the value if the listener accepts it.
 */
package com.google.android.apps.inputmethod.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * A preference that displays a dialog containing a seek bar, to allow the user
 * to choose from a limited list of values.
 */
public class SeekBarListPreference extends SeekBarDialogPreference {
    /**
     * Display labels, paired with entryValues by index; null when the entries attribute is absent,
     * in which case the superclass supplies display text.
     */
    private List entries;
    /**
     * Stored values; seek bar position i selects element i. Null when the attribute is absent, and
     * then onBindDialogView throws.
     */
    private List entryValues;
    /**
     * Last saved string; also passed as the fallback when the persisted value is restored.
     */
    private String currentValue;
    /**
     * Default taken from XML in onGetDefaultValue or from setDefaultValue; it is the first
     * fallback when a value is not in entryValues.
     */
    private String defaultValue;

    public SeekBarListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    public SeekBarListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Each attribute is read with its own one-element attribute array, so index 0 of getTextArray
     * always addresses it. Each TypedArray is recycled before the next one is obtained.
     * Arrays.asList wraps the arrays, so their elements stay CharSequence.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes;
        CharSequence[] values;

        attributes = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.entryValues });
        values = attributes.getTextArray(0);
        if (values != null) {
            entryValues = Arrays.asList(values);
        }
        attributes.recycle();

        attributes = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.entries });
        values = attributes.getTextArray(0);
        if (values != null) {
            entries = Arrays.asList(values);
        }
        attributes.recycle();
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);
        this.defaultValue = (String) defaultValue;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray attributes, int index) {
        // Records the XML default as well as returning it, so the fallback lookup also works when
        // setDefaultValue is never called.
        return defaultValue = (String) attributes.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // During restore, currentValue serves as getPersistedString's fallback and may still be
        // null at this point.
        String value = restoreValue ? getPersistedString(currentValue) : (String) defaultValue;
        saveValue(value);
    }

    private void saveValue(String value) {
        currentValue = value;
        persistString(value);
        // Example: value "b" with entryValues [a, b, c] and entries [Low, Mid, High] gives
        // progress 1 and the summary "Mid".
        int progress = convertValueToProgress(currentValue);
        setSummary(convertProgressToDisplayValue(progress));
    }

    protected int convertValueToProgress(Object value) {
        if (entryValues == null) {
            return -1;
        }
        int i = entryValues.indexOf(value);
        if (i == -1 && defaultValue != null) {  // Value wasn't found, so try fallback.
            i = entryValues.indexOf(defaultValue);
        }
        if (i == -1) {  // Fallback wasn't found either, pick middle instead.
            // Example: five values give index 2, the third entry; four values also give index 2.
            i = entryValues.size() / 2;
        }
        return i;
    }

    @Override
    protected Object convertProgressToValue(int progress) {
        // A position past the end yields null, and onDialogClosed then saves nothing.
        if (entryValues == null || progress >= entryValues.size()) {
            return null;
        }
        return ((CharSequence) entryValues.get(progress)).toString();
    }

    @Override
    protected String convertProgressToDisplayValue(int progress) {
        if (entries == null || progress >= entries.size()) {
            return super.convertProgressToDisplayValue(progress);
        }
        return ((CharSequence) entries.get(progress)).toString();
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        if (entryValues == null) {
            throw new IllegalStateException(
                    "SeekBarListPreference requires an entryValues array.");
        }
        // Max is size - 1 so positions 0..size-1 map one-to-one onto indices; for example, three
        // values give max 2.
        mSeekBar.setMax(entryValues.size() - 1);
        int progress = convertValueToProgress(currentValue);
        setProgress(progress);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The value is saved only when the dialog was confirmed, the position maps to a value, and
        // the listener accepts it.
        String newValue = (String) convertProgressToValue(getProgress());
        if (positiveResult && newValue != null) {
            if (callChangeListener(newValue)) {
                saveValue(newValue);
            }
        }
    }
}
