/*
 * Application setup for the Wear Pinyin input method. At initialization it logs an analytics
 * event, adds the contacts permission to the feature manager, sets the global IME mode, and
 * registers one assets data provider for dictionary data. After the user unlocks, it registers
 * dictionary importers and initializes the English engine factory. Wear default preference values
 * are set before the base class applies its own.
 */
package com.google.android.apps.inputmethod.wear.pinyin;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;

import unnamed.Analytics;
import unnamed.AssetsDataProvider;
import unnamed.BaseImeApplication;
import unnamed.DebugFlags;
import unnamed.ImeMode;
import com.google.android.apps.inputmethod.core.Preferences;

public class WearPinyinApp extends BaseImeApplication {
  @Override
  protected void initialize() {
    // Base initialization runs before any of the setup below.
    super.initialize();
    Analytics.trackEvent("hmm_gesture", "hmm", "gesture");
    // READ_CONTACTS is the only permission added here.
    FeaturePermissionsManager.getInstance(this)
        .addPermissions(new String[] {android.Manifest.permission.READ_CONTACTS});

    // Set the IME mode.
    DebugFlags.imeMode = ImeMode.PINYIN_WEAR;

    // Registers the Pinyin and English dictionary data providers.
    Context appContext = getApplicationContext();
    // One provider, built with "zh_CN", is registered under both "en" and "zh_CN", so the two keys
    // share a single instance.
    AssetsDataProvider assetsDataProvider = new AssetsDataProvider(
            getApplicationContext(), "zh_CN");
    HmmDataFacilitator.getInstance(appContext).registerDataProvider("en", assetsDataProvider);
    HmmDataFacilitator.getInstance(appContext).registerDataProvider("zh_CN", assetsDataProvider);
  }

  @Override
  protected void onUserUnlocked() {
    // Base unlock handling runs before the importers are registered and the English engine factory
    // is initialized.
    super.onUserUnlocked();
    Context appContext = getApplicationContext();
    WearPinyinHmmEngineFactory.getInstance(appContext).registerDictionaryImporters();
    WearPinyinHmmEngineFactory.getInstance(appContext).getEnglishHmmEngineFactory().initialize();
  }

  @Override
  protected void applyDefaultPreferenceValues(Preferences prefs) {
    // Wear defaults are set before the base class applies its own defaults.
    prefs.setDefaultValues(R.array.preferences_wearable_pinyin_default_values);
    super.applyDefaultPreferenceValues(prefs);
  }

  @Override
  protected String getTag() {
    // Fixed tag identifying this application class.
    return "WearPinyinApp";
  }
}
