/*
 * Lets the user pick a long-press delay in milliseconds on a seek bar inside a dialog, mapping
 * each seek bar index to maxValue + index * valueInterval. The constructors read the range and the
 * default from XML. onSetInitialValue and onBindDialogView place the seek bar from the stored
 * string, and onClick either clears the stored value or persists the chosen one. Values are stored
 * as decimal strings. Hiding and showing go through a PreferenceScreenHelper that exists only
 * after init has run, so init must come before hide and show.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.PreferenceScreen;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.R;
import com.google.android.apps.inputmethod.libs.framework.preference.AbstractSettingsActivity;

import java.security.InvalidParameterException;

import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.PreferenceScreenHelper;
import unnamed.SeekBarPreferenceBase;

/**
 * A Preference implementation that allows a user to customize a popup delay
 * value by adjusting a Seekbar.
 */
public class LongPressDelayPreference extends SeekBarPreferenceBase implements
    AbstractSettingsActivity.IPreferenceRefreshController {

  /**
   * Value at the first position of the Seekbar
   */
  public int maxValue;

  /**
   * the default value for the Preference
   */
  public int defaultValue;

  /**
   * the amount to adjust the value by for each of adjustment the user makes
   * with the seekbar
   */
  public int valueInterval;

  /**
   * Kept from construction and used to reach Preferences and to format summary strings.
   */
  public Context context;

  /**
   * Created in init and null before that.
   */
  public PreferenceScreenHelper screenHelper;

  /**
   * Constructor.
   */
  public LongPressDelayPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  /**
   * Constructor.
   */
  public LongPressDelayPreference(Context context, AttributeSet attrs,
                                  int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  /**
   * Read attributes from xml.
   */
  private void readAttributes(Context context, AttributeSet
      attrs) {
    this.context = context;
    // Read default values
    TypedArray a = this.context.obtainStyledAttributes(attrs, new int[]{
        android.R.attr.defaultValue});
    // Falls back to 0 when the XML gives no android:defaultValue.
    defaultValue = a.getInt(0, 0);
    a.recycle();

    // Read custom attributes
    a = this.context.obtainStyledAttributes(attrs, R.styleable.LongPressDelayPreference);
    maxValue = a.getInteger(R.styleable.LongPressDelayPreference_maxValue, 100);
    valueInterval = a.getInteger(R.styleable.LongPressDelayPreference_valueInterval, 10);

    // Rejected here because valueToIndex divides by valueInterval.
    if (valueInterval == 0) {
      throw new InvalidParameterException("valueInterval should not equal to zero.");
    }
    a.recycle();
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    int value;
    // The default argument is used when nothing is stored under this key or restoring is not
    // requested; it comes from onGetDefaultValue.
    if (!Preferences.getInstance(context).contains(getKey()) || !restoreValue) {
      value = (Integer) defaultValue;
    } else {
      // The stored value is a decimal string; if it is missing, the default read from XML is
      // parsed instead.
      value = Integer.parseInt(getPersistedString(String.valueOf(this.defaultValue)));
    }
    setSummary(formatDuration(value));
    setSeekBarProgress(valueToIndex((Integer) value));
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    String value = getPersistedString(String.valueOf(defaultValue));
    int index = valueToIndex((Integer.parseInt(value)));
    setSeekBarProgress(index);
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getInt(index, defaultValue);
  }

  @Override
  protected final Object progressToValue(int value) {
    // Index 0 maps to maxValue; for example, with maxValue 100 and valueInterval 10, index 3 gives
    // 130.
    return maxValue + valueInterval * value;
  }

  @Override
  protected final String getProgressText(int index) {
    return formatDuration((Integer) progressToValue(index));
  }

  private int valueToIndex(Object value) {
    // Inverse of progressToValue using integer division, so a value off the grid truncates: with
    // maxValue 100 and valueInterval 10, the value 135 gives index 3.
    return (((int) (Integer) value) - maxValue) / valueInterval;
  }

  private String formatDuration(int duration) {
    return context.getString(
        com.google.android.apps.inputmethod.wear.R.string.duration_milliseconds,
        String.valueOf(duration));
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    super.onClick(dialog, which);
    if (which == DialogInterface.BUTTON_NEUTRAL) {
      // The Default button removes the stored preference value.
      Preferences.getInstance(context).remove(getKey());
      // The summary then shows the XML default, which is also what later reads fall back to.
      setSummary(formatDuration(defaultValue));
    } else if (which == DialogInterface.BUTTON_POSITIVE) {
      int currentIndex = getSeekBarProgress();
      Integer value = (Integer) progressToValue(currentIndex);
      // The change listener can veto the new value, in which case nothing is stored and the
      // summary keeps its old text.
      if (callChangeListener(value)) {
        persistString(String.valueOf(value));
        setSummary(formatDuration(value));
      }
    }
  }

  @Override
  public void init(PreferenceScreen group, int disabledDrawable, int hiddenDrawable) {
    screenHelper = new PreferenceScreenHelper(context);
    screenHelper.attach(group, disabledDrawable, hiddenDrawable);
  }

  @Override
  public void hide() {
    screenHelper.hide();
  }

  @Override
  public void show() {
    screenHelper.show();
  }
}
