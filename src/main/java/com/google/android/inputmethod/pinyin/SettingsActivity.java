/*
 * Shows the Pinyin input method's settings screen from an XML preference layout and keeps it in
 * step with the shared Settings store. onCreate removes entries this device or build cannot use,
 * binds the check boxes and fills them from Settings. onResume refills them, and onPause copies
 * each box back, writes Settings out and restarts the running IME's decoder service. Settings is
 * obtained in onCreate and released in onDestroy, and the static reads and writes in between
 * depend on that. The terms and privacy entries open a dialog that loads a URL, taken from a
 * string resource, into a WebView.
 */
package com.google.android.inputmethod.pinyin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * The activity represents the setting option of the Pinyin.
 */
public class SettingsActivity extends PreferenceActivity implements
    Preference.OnPreferenceClickListener {
  /**
   * Bound in onCreate by string-resource keys and dereferenced without null checks, so each key
   * must exist in R.xml.settings.
   */
  private CheckBoxPreference mFaultTolerancePref;
  private CheckBoxPreference mKeySoundPref;
  private CheckBoxPreference mVibratePref;
  private CheckBoxPreference mPredictionChinesePref;
  private CheckBoxPreference mPredictionEnglishPref;
  private CheckBoxPreference mSpellCorrectionPref;
  private CheckBoxPreference mAutoCapitalizationPref;
  private CheckBoxPreference mTraditionPref;
  private CheckBoxPreference mVoicePref;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.settings);

    PreferenceScreen prefSet = getPreferenceScreen();
    // When the configuration reports no hardware keys, the switch-key entry is taken off the
    // screen.
    if (getResources().getConfiguration().keyboard
        == Configuration.KEYBOARD_NOKEYS) {
      Preference switchKeyPref = prefSet.findPreference(
          getString(R.string.setting_switch_key));
      prefSet.removePreference(switchKeyPref);
    }

    mFaultTolerancePref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_fault_tolerance_key));
    mKeySoundPref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_sound_key));
    mVibratePref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_vibrate_key));
    mPredictionChinesePref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_prediction_chinese_key));
    mPredictionEnglishPref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_prediction_english_key));
    mSpellCorrectionPref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_spell_correction_key));
    mAutoCapitalizationPref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_auto_capitalization_key));
    mTraditionPref = (CheckBoxPreference) prefSet.findPreference(
        getString(R.string.setting_tradition_key));
    mVoicePref = (CheckBoxPreference) prefSet
        .findPreference(getString(R.string.setting_voice_key));

    // Remove the voice input option if voice input isn't supported
    Environment env = Environment.getInstance();
    if (!env.supportVoiceInput(this)) {
      // Only the on-screen entry goes; the field still holds the preference, so updateWidgets and
      // onPause keep reading and writing its checked state.
      prefSet.removePreference(mVoicePref);
    }

    // Disable advanced setting if we don't have google account
    if (!getResources().getBoolean(R.bool.with_gaia)) {
      Preference advSetting = prefSet
          .findPreference(getString(R.string.setting_advanced_key));
      prefSet.removePreference(advSetting);
    }

    Preference aboutPref = prefSet
        .findPreference(getString(R.string.setting_about_key));
    // The version title and version string are joined directly, with no separator added.
    aboutPref.setSummary(getString(R.string.setting_about_version_title) +
        getString(R.string.version));

    Preference mTOSPref = prefSet
        .findPreference(getString(R.string.setting_tos_key));
    Preference mPrivacyPref = prefSet
        .findPreference(getString(R.string.setting_privacy_key));

    // Both entries send clicks to onPreferenceClick, which tells them apart by key.
    mTOSPref.setOnPreferenceClickListener(this);
    mPrivacyPref.setOnPreferenceClickListener(this);

    // The returned instance is not kept; the call must come before updateWidgets, which uses the
    // static getters that onDestroy's releaseInstance later tears down.
    Settings.getInstance(PreferenceManager.getDefaultSharedPreferences(
        getApplicationContext()));
    // If the advanced entry was already removed above, findPreference finds nothing and
    // updatePreference changes nothing.
    updatePreference(prefSet,
        getString(R.string.setting_advanced_key));
    updateWidgets();
  }

  @Override
  protected void onResume() {
    super.onResume();
    updateWidgets();
  }

  @Override
  protected void onDestroy() {
    Settings.releaseInstance();
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Write loaded preference out
    Settings.setFaultTolerance(mFaultTolerancePref.isChecked());
    Settings.setKeySound(mKeySoundPref.isChecked());
    Settings.setVibrate(mVibratePref.isChecked());
    Settings.setPredictionChinese(mPredictionChinesePref.isChecked());
    Settings.setPredictionEnglish(mPredictionEnglishPref.isChecked());
    Settings.setSpellCorrection(mSpellCorrectionPref.isChecked());
    Settings.setAutoCapitalization(mAutoCapitalizationPref.isChecked());
    Settings.setTradition(mTraditionPref.isChecked());
    Settings.setVoiceIME(mVoicePref.isChecked());
    // Runs after all nine setters, so whatever writeBack persists includes every value just copied
    // from the boxes.
    Settings.writeBack();

    // Update engine service.
    // 1. Restarting serivce.
    // 2. Notify the current IME instance.
    PinyinIME ime = PinyinIME.getLastInstance();
    // getLastInstance can return null when no IME instance exists; then only the stored values
    // change.
    if (ime != null) {
      ime.startDecoderService();
      // Fault tolerance is pushed straight into the live instance; the other options reach it only
      // through Settings.
      ime.setFaultTolerance(Settings.getFaultTolerance());
    }
  }

  private void updateWidgets() {
    mFaultTolerancePref.setChecked(Settings.getFaultTolerance());
    mKeySoundPref.setChecked(Settings.getKeySound());
    mVibratePref.setChecked(Settings.getVibrate());
    mPredictionChinesePref.setChecked(Settings.getPredictionChinese());
    mPredictionEnglishPref.setChecked(Settings.getPredictionEnglish());
    mSpellCorrectionPref.setChecked(Settings.getSpellCorrection());
    mAutoCapitalizationPref.setChecked(Settings.getAutoCapitalization());
    mTraditionPref.setChecked(Settings.getTradition());
    mVoicePref.setChecked(Settings.getVoiceIME());
  }

  @SuppressWarnings("deprecation")
  public void updatePreference(PreferenceGroup parentPref, String prefKey) {
    Preference preference = parentPref.findPreference(prefKey);
    if (preference != null) {
      Intent intent = preference.getIntent();
      if (intent != null) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        int listSize = list.size();
        if (listSize == 0) {
          parentPref.removePreference(preference);
        }
      }
    }
  }

  @SuppressWarnings("deprecation")
  public boolean onPreferenceClick(Preference preference) {
    boolean result;
    // compareTo returning 0 means the key equals the terms key exactly.
    if (preference.getKey().compareTo(getString(R.string.setting_tos_key)) == 0) {
      // The URL string's resource id doubles as the dialog id; onCreateDialog receives it back as
      // resid.
      showDialog(R.string.tos_url);
      result = true;
    } else if (preference.getKey()
        .compareTo(getString(R.string.setting_privacy_key)) == 0) {
      showDialog(R.string.privacy_url);
      result = true;
    } else {
      // Keys other than terms and privacy go to the default tree-click handling.
      result = super.onPreferenceTreeClick(getPreferenceScreen(), preference);
    }
    return result;
  }
  
  @Override
  protected Dialog onCreateDialog(int resid) {
  	LayoutInflater factory = LayoutInflater.from(this);
  	// The about layout holds a progress view and a WebView; pageLoaded swaps which one is visible.
  	final View textEntryView = factory.inflate(R.layout.about, null);
  	final View progress = textEntryView.findViewById(R.id.progress);
  	final WebView webView = (WebView) textEntryView.findViewById(R.id.webview);
  	webView.setWebViewClient(new WebViewClient() {
  	  @Override
  	  public void onPageFinished(WebView view, String url) {
  	  	pageLoaded(view);
  	  }
  	  
  	  @Override
  	  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
  	  	pageLoaded(view);
  	  }
  	  
  	  // Both onPageFinished and onReceivedError end here, so the progress view is hidden whether
  	  // the load succeeds or fails.
  	  private void pageLoaded(WebView view) {
  	  	progress.setVisibility(View.GONE);
  	  	webView.setVisibility(View.VISIBLE);
  	  	webView.requestFocus();
  	  }
  	});
  	// resid names a string resource whose text is the URL to load.
  	webView.loadUrl(String.valueOf(getText(resid)));
  	
    return new AlertDialog.Builder(this)
        .setTitle(R.string.ime_name).setView(textEntryView).create();
  }
}
