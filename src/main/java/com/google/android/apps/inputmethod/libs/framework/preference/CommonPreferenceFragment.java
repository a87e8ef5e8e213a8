/*
 * Shows a preference screen whose XML resource is named by the "PREFERENCE_FRAGMENT" string, taken
 * from the fragment arguments or else from the activity's intent. onCreate turns that name into an
 * xml resource id, loads it, and lets an IPreferenceHandler activity set up the items. A clicked
 * preference whose extras yield an intent starts that intent.
 */
package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuInflater;

import unnamed.AttributeUtil;
import unnamed.ResourceHelper;

public class CommonPreferenceFragment extends PreferenceFragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    String fileName = null;

    Bundle arguments = getArguments();
    if (arguments != null) {
      fileName = arguments.getString("PREFERENCE_FRAGMENT");
    }
    // The argument takes priority; the intent extra is read only when the argument is absent.
    if (fileName == null) {
      Intent currentIntent = getActivity().getIntent();
      if (currentIntent != null) {
        fileName = currentIntent.getStringExtra("PREFERENCE_FRAGMENT");
      }
    }

    // 0 means no resource, both when the lookup fails and when no name was found, so either case
    // reaches the exception below.
    int preferenceXmlId = 0;
    if (fileName != null) {
      preferenceXmlId = ResourceHelper.getInstance(
          getActivity().getApplicationContext()).getResourceId(fileName, "xml");
    }

    if (preferenceXmlId != 0) {
      addPreferencesFromResource(preferenceXmlId);
      // The handler runs after the XML is loaded, so it sees a filled-in screen.
      Activity activity = getActivity();
      if (activity instanceof IPreferenceHandler) {
        ((IPreferenceHandler) activity).initializePreferenceItems(getPreferenceScreen());
      }
    } else {
      throw new RuntimeException("Preference xml file not specified");
    }

    // Without this, onCreateOptionsMenu would not be called and the menu could not be cleared.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    Activity activity = getActivity();
    // The menu is kept only when headers are shown next to the preferences.
    boolean showMenu = false;
    if (activity instanceof PreferenceActivity) {
      PreferenceActivity preferenceActivity = (PreferenceActivity) activity;
      showMenu = !preferenceActivity.onIsHidingHeaders() && preferenceActivity.onIsMultiPane();
    }
    if (!showMenu) {
      menu.clear();
    }
  }

  @Override
  public void addPreferencesFromResource(int preferencesResId) {
    super.addPreferencesFromResource(preferencesResId);
    PreferenceScreen preferenceScreen = getPreferenceScreen();
    // The screen update runs only on API levels above KitKat.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      AttributeUtil.updatePreferenceScreen(preferenceScreen);
    }
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
      Preference preference) {
    // The click counts as handled only when an intent was started; in every other case the default
    // handling runs.
    if (preference != null) {
      Bundle bundle = preference.peekExtras();
      if (bundle != null) {
        Intent intent = AttributeUtil.createIntentFromExtras(getActivity(), bundle);
        if (intent != null) {
          startActivity(intent);
          return true;
        }
      }
    }
    return super.onPreferenceTreeClick(preferenceScreen, preference);
  }
}
