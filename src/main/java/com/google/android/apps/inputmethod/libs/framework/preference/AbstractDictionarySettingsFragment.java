/*
 * Hosts the cloud dictionary settings in a PreferenceFragment: it inflates the preference
 * resource, creates and initializes the settings object against the fragment's screen, refreshes
 * it on each resume and releases it on destroy. Dialog requests become a DictionaryDialogFragment
 * that carries the id and targets this fragment, and activity results go back to the settings.
 */
package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import unnamed.DictionaryDialogFragment;

/**
 * Base class of dictionary settings fragments.
 */
public abstract class AbstractDictionarySettingsFragment extends PreferenceFragment
    implements AbstractDictionarySettings.ActivityOrFragment {
  /**
   * Set in onCreate; the resume, destroy and result handlers use it without a null check, so they
   * rely on onCreate having run.
   */
  public AbstractDictionarySettings settings;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(getPreferencesResId());

    settings = createSettings();
    // The application context is used for resources and preferences, while dialogs are built on
    // the activity returned by getActivityWrapper.
    settings.initialize(this, getActivity().getApplicationContext(), getPreferenceScreen());

    Activity activity = getActivity();
    // An activity that implements IPreferenceHandler can also set up items on the same screen
    // after the settings are bound.
    if (activity instanceof IPreferenceHandler) {
      ((IPreferenceHandler) activity).initializePreferenceItems(getPreferenceScreen());
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    settings.refresh();
  }

  @Override
  public void onDestroy() {
    // The settings are released before the superclass teardown runs.
    settings.release();
    super.onDestroy();
  }

  @Override
  public void showDialogWrapper(int id) {
    Bundle args = new Bundle();
    // The id is stored under "id" in the arguments and also in the tag, e.g. id 2 gives the tag
    // "DIALOG_2".
    args.putInt("id", id);

    DialogFragment dialogFragment = new DictionaryDialogFragment();
    dialogFragment.setArguments(args);
    // Sets this fragment as the dialog fragment's target, with request code 0.
    dialogFragment.setTargetFragment(this, 0);
    FragmentManager fragmentManager = getFragmentManager();
    dialogFragment.show(fragmentManager, "DIALOG_" + id);
  }

  @Override
  public Activity getActivityWrapper() {
    return getActivity();
  }

  @Override
  public void startActivityForResultWrapper(Intent intent, int requestCode) {
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parent activity forwards the activity results to settings.
    settings.handleActivityResult(requestCode, resultCode, data);
  }

  /**
   * The id of the preference resource.
   *
   * Derived classes should override this function to get proper preferences.
   */
  public abstract int getPreferencesResId();

  /**
   * Creates a dictionary setting object.
   */
  public abstract AbstractDictionarySettings createSettings();
}
