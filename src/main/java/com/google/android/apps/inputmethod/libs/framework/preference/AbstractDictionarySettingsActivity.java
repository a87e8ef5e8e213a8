package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Base class of Cloud dictionary settings activity.
 */
public abstract class AbstractDictionarySettingsActivity extends PreferenceActivity
    implements AbstractDictionarySettings.ActivityOrFragment {
  private AbstractDictionarySettings settings;

  /**
   * Creates the dictionary settings for this activity.
   *
   * Derived classes must create the correct and properly initialized instance.
   */
  protected abstract AbstractDictionarySettings createSettings();

  /**
   * Returns the id of the resource which should be added to the activity.
   */
  protected abstract int getPreferencesResId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The preferences must be loaded before initialize, because initialize looks them up in the
    // screen.
    addPreferencesFromResource(getPreferencesResId());

    settings = createSettings();
    // The settings keep the application context; dialogs are built on the activity returned by
    // getActivityWrapper.
    settings.initialize(this, this.getApplicationContext(), getPreferenceScreen());
  }

  @Override
  protected void onResume() {
    super.onResume();
    settings.refresh();
  }

  @Override
  protected void onDestroy() {
    // Release happens before super.onDestroy while the settings are still connected.
    settings.release();
    super.onDestroy();
  }

  @Override
  public Activity getActivityWrapper() {
    return this;
  }

  @Override
  public void showDialogWrapper(int id) {
    showDialog(id);
  }

  @Override
  public void startActivityForResultWrapper(Intent intent, int requestCode) {
    startActivityForResult(intent, requestCode);
  }

  @Override
  protected Dialog onCreateDialog(int id) {
    // Dialog creation is delegated to the settings, which cache each dialog by id.
    return settings.createDialog(id);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // parent activity forwards the activity results to settings.
    settings.handleActivityResult(requestCode, resultCode, data);
  }
}
