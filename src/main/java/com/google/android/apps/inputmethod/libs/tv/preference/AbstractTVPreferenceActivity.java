/*
 * Builds a TV settings screen from two fragments: a settings fragment showing the subclass's
 * title, and an action list fragment filled with actions the subclass derives from the default
 * shared preferences. Between onResume and onPause the activity listens for preference changes and
 * rebuilds the whole action list on each one. onCreate must run first, since the resume and pause
 * hooks require the preferences field.
 */
package com.google.android.apps.inputmethod.libs.tv.preference;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import com.google.common.base.Preconditions;
import unnamed.PreferenceActionListener;
import unnamed.PreferenceSyncController;
import unnamed.ActionListView;
import unnamed.ActionCallback;
import unnamed.ActionListFragment;
import unnamed.FragmentArgsBuilder;
import unnamed.SettingsFragment;
import unnamed.BasePreferenceActivity;

/**
 * Base TV preference activity that shows the preference actions in an action list fragment and
 * refreshes them when the shared preferences change.
 */
public abstract class AbstractTVPreferenceActivity extends BasePreferenceActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  private ActionListFragment actionListFragment;
  /**
   * Handed to the action list fragment in onCreate and created with this activity.
   */
  private ActionCallback actionCallback = new PreferenceActionListener(this);

  /** The default shared preferences. */
  private SharedPreferences preferences;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set here so the null checks in onResume and onPause pass.
    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // The controller is created without keeping a reference to it.
    new PreferenceSyncController(getFragmentManager(), preferences, this);

    Resources resources = getResources();
    ArrayList actions = getActionList(preferences);

    actionListFragment = new ActionListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("actions", actions);
    bundle.putString("name", null);
    actionListFragment.setArguments(bundle);
    actionListFragment.setActionCallback(actionCallback);

    String title = resources.getString(getTitleResId());

    SettingsFragment preferenceSettingsFragment = new SettingsFragment();
    // Only the title is passed; the other builder arguments are null or zero.
    preferenceSettingsFragment.setArguments(
        FragmentArgsBuilder.buildArgs(title, null, null, 0, null, 0));
    setFragments(preferenceSettingsFragment, actionListFragment);
  }

  @Override
  protected void onResume() {
    Preconditions.checkNotNull(preferences);
    super.onResume();
    // The listener is registered only while resumed, and the resumed flag follows the same window.
    preferences.registerOnSharedPreferenceChangeListener(this);
    resumed = true;
  }

  /**
   * {@code boolean} to check whether the activity is resumed.
   */
  public boolean resumed = false;

  @Override
  protected void onPause() {
    Preconditions.checkNotNull(preferences);
    resumed = false;
    preferences.unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    // Any changed key rebuilds the full list from the given preferences; the cast throws
    // ClassCastException if the fragment's view is not an ActionListView.
    Preconditions.checkNotNull(actionListFragment);
    ActionListView actionListView =
        ActionListView.class.cast(actionListFragment.getActionListView());
    actionListView.setActions(getActionList(preferences));
  }

  /**
   * Returns resource id of the title.
   */
  public abstract int getTitleResId();

  /**
   * Returns list of preference actions. This method is called in {@link #onCreate}.
   */
  public abstract ArrayList getActionList(SharedPreferences sharedPreferences);
}
