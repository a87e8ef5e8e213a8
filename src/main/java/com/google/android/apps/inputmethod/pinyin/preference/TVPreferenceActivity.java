/*
 * Builds the fixed list of four entries shown on the TV settings screen: the app version, the
 * terms of service, the privacy policy and the open source licenses. createItems first hands the
 * given preferences to PreferenceHelper, then reads the installed package's version name for the
 * version entry's summary. The other three entries are marked as links and carry explicit intents
 * that open MiniBrowserActivity on a URL read from string resources.
 */
package com.google.android.apps.inputmethod.pinyin.preference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.google.android.apps.inputmethod.libs.tv.MiniBrowserActivity;
import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;

import unnamed.AppLog;
import unnamed.BasePreferenceActivity;
import com.google.common.collect.Lists;
import unnamed.PreferenceHelper;
import unnamed.PreferenceItem;
import unnamed.PreferenceItemBuilder;

/**
 * TV app's main preference Activity.
 */
public class TVPreferenceActivity extends BasePreferenceActivity {

  @Override
  protected final ArrayList<PreferenceItem> createItems(SharedPreferences sharedPreferences) {
    PreferenceHelper.init(sharedPreferences);
    Resources resources = getResources();
    // Stays null if the package lookup throws, so the version entry is then built with a null
    // summary rather than failing the whole screen.
    String versionName = null;
    try {
      versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      AppLog.error("Failed to load app version name", e);
    }
    PreferenceItemBuilder aboutBuilder = new PreferenceItemBuilder();
    aboutBuilder.title = resources.getString(R.string.setting_about_version_title);
    aboutBuilder.summary = versionName;
    PreferenceItem about = aboutBuilder.build();
    PreferenceItemBuilder tosBuilder = new PreferenceItemBuilder();
    tosBuilder.title = resources.getString(R.string.setting_tos_title);
    tosBuilder.summary = resources.getString(R.string.setting_tos_description);
    tosBuilder.link = true;
    // The explicit component sends the intent to MiniBrowserActivity in this app, and the parsed
    // URL travels as the intent's data URI.
    tosBuilder.intent = new Intent(Intent.ACTION_MAIN, Uri.parse(
            resources.getString((R.string.tos_url))),
        getApplicationContext(), MiniBrowserActivity.class);
    PreferenceItem tos = tosBuilder.build();
    PreferenceItemBuilder privacyBuilder = new PreferenceItemBuilder();
    privacyBuilder.title = resources.getString(R.string.setting_privacy_title);
    privacyBuilder.summary = resources.getString(R.string.setting_privacy_description);
    privacyBuilder.link = true;
    privacyBuilder.intent = new Intent(Intent.ACTION_MAIN, Uri.parse(
            resources.getString((R.string.privacy_url))),
        getApplicationContext(), MiniBrowserActivity.class);
    PreferenceItem privacy = privacyBuilder.build();
    PreferenceItemBuilder licenseBuilder = new PreferenceItemBuilder();
    licenseBuilder.title = resources.getString(R.string.setting_license_title);
    licenseBuilder.summary = resources.getString(R.string.setting_license_summary);
    licenseBuilder.link = true;
    licenseBuilder.intent = new Intent(Intent.ACTION_MAIN, Uri.parse(
            resources.getString((R.string.open_source_url))),
        getApplicationContext(), MiniBrowserActivity.class);
    PreferenceItem license = licenseBuilder.build();
    // The list keeps the order version, terms, privacy, licenses.
    return Lists.newArrayList(about, tos, privacy, license);
  }
}
