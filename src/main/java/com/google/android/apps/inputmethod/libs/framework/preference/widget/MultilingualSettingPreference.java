/*
 * Shows a switch header and a checkable list of languages that can be typed alongside the current
 * keyboards. setInputMethodEntries builds the candidate entries and the initial selection from an
 * IInputMethodEntryManager. updateViews pushes that state into whatever views onBindView has
 * found, so binding and setting entries can happen in either order. Saved instance state carries
 * the selected language tags, but onRestoreInstanceState only stores them in restoredLanguages,
 * and they take effect only if setInputMethodEntries runs afterwards. Clicks on the header and on
 * list rows go to separate listener classes, which receive this preference.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.preference.MultilingualSettingListView;
import com.google.android.apps.inputmethod.wear.R;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.InputMethodEntryManagerFactory;
import unnamed.LanguageTag;
import unnamed.MultilingualItemClickListener;
import unnamed.MultilingualToggleClickListener;
import unnamed.SavedStateCreator;

/**
 * Multilingual Setting preference.
 */
public class MultilingualSettingPreference extends Preference {

  public EntryAdapter adapter;
  /**
   * Starts empty, so the adapter reports zero rows and the preference stays disabled until
   * setInputMethodEntries runs.
   */
  public IInputMethodEntry[] multilingualEntries = new IInputMethodEntry[0];
  public Switch enableSwitch;
  public MultilingualSettingListView listView;
  public View headerView;
  public TextView summaryView;

  /**
   * Parallel to multilingualEntries with the same length, and rebuilt by setInputMethodEntries; it
   * is null before that, but the adapter never reads it then because the entry array is empty.
   */
  public boolean[] checkedStates;
  /**
   * Size of selectedLanguages after setInputMethodEntries.
   */
  public int selectedCount = 0;

  // List of selected languages that user has previously enable for multilingual.
  public ArrayList<LanguageTag> selectedLanguages = new ArrayList<>();
  // The secondary languages last handed to the change listener.
  public List<LanguageTag> enabledLanguages = new ArrayList<>();
  // List of language restored during onRestoreInstanceState().
  public List<LanguageTag> restoredLanguages;

  // List of input method entries the preference was initialized with.
  public List<IInputMethodEntry> inputMethodEntries;
  // Maximum number of secondary languages can be selected on a target keyboard layout.
  public int maxSecondaryLanguages;

  public IInputMethodEntryManager entryManager;

  public MultilingualSettingPreference(Context context) {
    super(context);
    entryManager = InputMethodEntryManagerFactory.getInstance(context);
  }

  /**
   * Constructor of Preference.
   */
  public MultilingualSettingPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    entryManager = InputMethodEntryManagerFactory.getInstance(context);
  }

  /**
   * Constructor of Preference.
   */
  public MultilingualSettingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    entryManager = InputMethodEntryManagerFactory.getInstance(context);
  }

  /**
   * Get called when the switch changes and update Views accordingly.
   */
  private void updateViews() {
    if (enableSwitch != null) {
      // The switch shows as on whenever any language is selected, and the list is visible only
      // while the switch is on.
      boolean isChecked = selectedLanguages.size() > 0;
      enableSwitch.setChecked(isChecked);
      if (listView != null) {
        listView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      }
      updateSummary(isChecked);
    }
    // With no candidate languages, the header, all its child views and the preference itself are
    // disabled.
    boolean isEnabled = multilingualEntries.length > 0;
    if (headerView != null) {
      headerView.setClickable(isEnabled);
      setEnabledRecursive(headerView, isEnabled);
    }
    setEnabled(isEnabled);
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  private void setEnabledRecursive(View view, boolean enabled) {
    view.setEnabled(enabled);
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      // Walks the whole subtree depth-first; the order of children does not matter.
      for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
        setEnabledRecursive(viewGroup.getChildAt(i), enabled);
      }
    }
  }

  @Override
  public void onBindView(View view) {
    super.onBindView(view);
    enableSwitch = view.findViewById(R.id.multilingual_setting_switch);
    listView = view.findViewById(R.id.multilingual_list);
    summaryView = view.findViewById(R.id.multilingual_setting_summary);

    adapter = new EntryAdapter(getContext());
    // A fresh adapter is built on every bind; it reads the outer arrays directly, so later changes
    // need only notifyDataSetChanged.
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new MultilingualItemClickListener(this));
    headerView = view.findViewById(R.id.multilingual_setting_header);
    headerView.setOnClickListener(new MultilingualToggleClickListener(this));

    // Brings the newly found views in line with any state set before binding.
    updateViews();
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    List<String> tags = new ArrayList<>();
    // Tags are saved only while the switch is bound and on; otherwise an empty list is saved, and
    // after restore that empty list replaces the manager's enabled languages, so nothing starts
    // selected.
    if (enableSwitch != null && enableSwitch.isChecked()) {
      for (LanguageTag tag : selectedLanguages) {
        tags.add(tag.toString());
      }
    }
    return new MultilingualSavedState(superState, tags);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Any other state, including null, is handed to the superclass untouched.
    if (state == null || !(state instanceof MultilingualSavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }

    MultilingualSavedState myState = (MultilingualSavedState) state;
    super.onRestoreInstanceState(myState.getSuperState());
    List<LanguageTag> tags = new ArrayList<>();
    for (String tag : myState.languageTags) {
      tags.add(LanguageTag.parse(tag));
    }
    // Used by the next setInputMethodEntries call, which prefers it over the manager's enabled
    // languages.
    restoredLanguages = tags;
  }

  /**
   * Method to receive input method entries to initialize the preference items.
   */
  public final void setInputMethodEntries(List<IInputMethodEntry> inputMethodEntries) {
    this.inputMethodEntries = inputMethodEntries;

    // Get maxSecondaryLanguages from among the enabled layouts.
    maxSecondaryLanguages = 0;
    for (IInputMethodEntry inputMethodEntry: this.inputMethodEntries) {
      // Holds the first positive limit reported; if none is positive it ends with the last entry's
      // value, and it stays 0 for an empty list.
      maxSecondaryLanguages =
          entryManager.getMaxNumberOfMultilingualSecondaryLanguages(
              inputMethodEntry);
      if (maxSecondaryLanguages > 0) {
        break;
      }
    }

    // Get available multilingual languages based on the enabled layouts.
    Set<IInputMethodEntry> entrySet = new HashSet<>();
    // A HashSet merges entries offered by several layouts, so the array order follows hash order,
    // not the input list.
    for (IInputMethodEntry inputMethodEntry: this.inputMethodEntries) {
      Collection<IInputMethodEntry> entries =
          entryManager.getSupportedMultilingualLanguages(inputMethodEntry);
      if (entries != null) {
        entrySet.addAll(entries);
      }
    }
    this.multilingualEntries =
        entrySet.toArray(new IInputMethodEntry[entrySet.size()]);
    this.checkedStates = new boolean[multilingualEntries.length];

    // Initialize the selected secondary languages.
    Set<LanguageTag> languageSet = new HashSet<>();
    // Restored state takes priority over the manager's currently enabled languages.
    if (restoredLanguages != null) {
      languageSet.addAll(restoredLanguages);
    } else {
      for (IInputMethodEntry entry : this.inputMethodEntries) {
        Collection<LanguageTag> languages = entryManager.getEnabledMultilingualSecondaryLanguages(entry);
        if (languages != null) {
          languageSet.addAll(languages);
        }
      }
    }
    // Drops any selected language that no candidate entry offers; for example, a restored tag
    // whose layout was removed is discarded.
    languageSet.retainAll(Collections2.transform(entrySet, IInputMethodEntry::getImeLanguageTag));
    this.selectedLanguages = new ArrayList<>(languageSet);

    // Mark the entries whose language is selected.
    selectedCount = selectedLanguages.size();
    // Entries are matched by language tag, so two entries that share a tag are both checked.
    if (selectedCount != 0) {
      for (int i = 0; i < multilingualEntries.length; i++) {
        if (selectedLanguages.contains(multilingualEntries[i].getImeLanguageTag())) {
          checkedStates[i] = true;
        }
      }
    }

    updateViews();
  }

  /** Hands the secondary languages the user chose to the change listener. */
  public static void forwardChange(MultilingualSettingPreference preference, List<?> languages) {
    // The boolean result of the change listener is ignored.
    preference.callChangeListener(languages);
  }

  public final void updateSummary(boolean isChecked) {
    if (summaryView != null) {
      // Hidden only when the switch is off and languages exist; with no languages it stays visible
      // to show the not-available text, even while off.
      summaryView.setVisibility(!isChecked && multilingualEntries.length != 0 ? View.GONE : View.VISIBLE);
      if (multilingualEntries.length == 0) {
        summaryView.setText(getContext().getResources().getString(R.string.setting_multilingual_not_available_summary));
      } else {
        summaryView.setText(getContext().getResources().getString(R.string.setting_multilingual_on_summary));
      }
    }
  }

  public final class EntryAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    EntryAdapter(Context context) {
      this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
      return multilingualEntries.length;
    }

    @Override
    public final Object getItem(int position) {
      return multilingualEntries[position];
    }

    @Override
    public final long getItemId(int position) {
      // Row ids are positions, so they change whenever setInputMethodEntries rebuilds the array.
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      // Recycled rows are reused; the text, the check state and the divider are reset on every
      // call, so no stale state carries over.
      if (view == null) {
        view = inflater.inflate(R.layout.setting_multilingual_entry, null);
      }

      TextView textView = view.findViewById(R.id.language_name);
      CheckBox checkBox = view.findViewById(R.id.language_checkbox);
      textView.setText(multilingualEntries[position].getDisplayName(1));
      checkBox.setChecked(checkedStates[position]);
      // The divider is hidden only under the last row.
      view.findViewById(R.id.multilingual_setting_divider).setVisibility(
          position + 1 != multilingualEntries.length ? View.VISIBLE : View.GONE);
      return view;
    }
  }

  /**
   * Saved state for this preference to persist state during configuration change.
   */
  public static final class MultilingualSavedState extends BaseSavedState {

    public static final Parcelable.Creator<MultilingualSavedState> CREATOR = new SavedStateCreator();
    public final List<String> languageTags;

    public MultilingualSavedState(Parcelable superState, List<String> tags) {
      super(superState);
      this.languageTags = tags;
    }

    public MultilingualSavedState(Parcel source) {
      super(source);
      // Reads the tag list in the same order writeToParcel wrote it, after the superclass state.
      languageTags = source.createStringArrayList();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeStringList(languageTags);
    }
  }
}
