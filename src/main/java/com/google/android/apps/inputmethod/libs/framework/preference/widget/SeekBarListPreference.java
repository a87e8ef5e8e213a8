package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import unnamed.SeekBarPreferenceBase;

/**
 * A Preference implementation that allows user to to choose one of a list of
 * values by manipulating a SeekBar, rather than by tapping radio buttons.
 */
public class SeekBarListPreference extends SeekBarPreferenceBase {

  /**
   * List of values (strings) set via xml.
   */
  public List<CharSequence> entryValues;

  /**
   * List of 'entries', ie the human-readable aliases for the raw value
   * strings. These are used as the display text for each position.
   */
  public List<CharSequence> entries;

  /**
   * The value which is set by default.
   */
  public String defaultValue;

  /**
   * The value that the user currently has selected.
   */
  public String currentValue;

  /**
   * Constructor.
   */
  public SeekBarListPreference(Context context, AttributeSet attrs, int defaultId) {
    super(context, attrs, defaultId);
    readAttributes(context, attrs);
  }

  /**
   * Constructor.
   */
  public SeekBarListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  /**
   * The custom setting in xml to that is required to specify possible
   * values.
   */
  private void readAttributes(Context context, AttributeSet attrs) {
    // Read entry values using a built-in Android attribute.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
        android.R.attr.entryValues
    });
    CharSequence[] temp = a.getTextArray(0);
    if (temp != null) {
      // entryValues stays null when the attribute is missing, and onBindDialogView then throws.
      entryValues = Arrays.asList(temp);
    }

    a.recycle();

    // Read entries using a built-in Android attribute.
    a = context.obtainStyledAttributes(attrs, new int[]{
        android.R.attr.entries
    });
    temp = a.getTextArray(0);
    if (temp != null) {
      // Entries are optional. Without them, getProgressText falls back to the superclass text.
      entries = Arrays.asList(temp);
    }
    a.recycle();
  }

  @Override
  public void setDefaultValue(Object value) {
    super.setDefaultValue(value);
    this.defaultValue = (String) value;
  }

  /**
   * Stores the given value locally, and also into the settings sharedPrefs.
   * Also updates the displayed summary for the preference.
   *
   * @param value the new value to store
   */
  private void applyValue(String value) {
    currentValue = value;
    persistString(value);
    setSummary(getProgressText(indexOfValue(value)));
  }

  /**
   * Get the position (index) of the value on the seekbar based on its display
   * string representation.
   */
  private int indexOfValue(Object valueToFindIndexOf) {
    // The result is -1 only when entryValues is null. Otherwise the lookup falls back from the
    // value, to the default, to the middle index (5 values give 2, 4 values give 2).
    int index = -1;
    if (entryValues != null) {
      index = entryValues.indexOf(valueToFindIndexOf);
      // If we're unable to find the index for the given value, it may be
      // because it was a default value, rather than a real value, so we also
      // try to find the index of the default value.
      if (index == -1 && defaultValue != null) {
        index = entryValues.indexOf(defaultValue);
      }

      if (index == -1) {
        // If we still have not found a value, just set it to the
        // middle.
        index = entryValues.size() / 2;
      }
    }

    return index;
  }

  @Override
  protected final Object progressToValue(int position) {
    // Returns null for positions past the end, and onDialogClosed then skips saving.
    return (entryValues != null && position < entryValues.size()) ? entryValues.get(position).toString() : null;
  }

  @Override
  protected final String getProgressText(int position) {
    return (entries != null && position < entries.size()) ? entries.get(position).toString() : super.getProgressText(position);
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    if (entryValues == null) {
      throw new IllegalStateException("SeekBarListPreference requires an entryValues array.");
    }
    // A max of size - 1 makes each seek bar position map one-to-one onto an entryValues index.
    seekBar.setMax(entryValues.size() - 1);
    setSeekBarProgress(indexOfValue(currentValue));
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);
    String value = (String) progressToValue(getSeekBarProgress());
    if (positiveResult && value != null && callChangeListener(value)) {
      applyValue(value);
    }
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    // The default is cached here too, so indexOfValue can fall back to it.
    defaultValue = a.getString(index);
    return defaultValue;
  }

  @Override
  protected void onSetInitialValue(
      boolean restorePersistedValue, Object defaultValue) {
    String value;
    if (restorePersistedValue) {
      value = getPersistedString(currentValue);
    } else {
      value = (String) defaultValue;
    }
    applyValue(value);
  }
}
