/*
 * Sets up the application for the Pinyin input method. A static block loads native libraries when
 * the class loads. The final hooks then set the package name and the permission-gated features,
 * prepare the dictionaries, and register engine listeners and shortcut importers. Each listener or
 * importer is added to a registry obtained for the engine factory's context. Last, the hooks layer
 * forced and default preference values around the base class's own.
 */
package com.google.android.apps.inputmethod.pinyin;

import android.Manifest;
import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.AppBase;
import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.hmm.ShortcutsDictionaryImporter;

import java.io.File;

import unnamed.ClearcutComponents;
import unnamed.DebugFlags;
import unnamed.DictionaryManager;
import unnamed.DictionaryResources;
import unnamed.DictionaryInitializer;
import unnamed.FileStorage;
import unnamed.KeyboardPreferences;
import unnamed.NativeLibraryLoader;
import unnamed.AppConfig;
import unnamed.ChineseSegmentingEngine;
import unnamed.ShortcutsDataManager;
import unnamed.UpdateRegistry;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import unnamed.PinyinDataSchemeRegistrars;
import unnamed.PinyinShortcutsSource;
import unnamed.StrokeShortcutsSource;
import unnamed.PreferenceMigration;

/**
 * Pinyin Input Method
 */
public class PinyinApp extends AppBase {
  static {
    // With debug flags off, six libraries are loaded, including the handwriting and
    // handwriting-model ones; with them on, only four are loaded, none of them for handwriting.
    if (!DebugFlags.enabled) {
      NativeLibraryLoader.loadLibraries(
          "hmm_gesture_hwr_zh",
          "hmm",
          "gesture",
          "handwriting",
          "hwr_zh_model",
          "jni_delight4decoder");
    } else {
      NativeLibraryLoader.loadLibraries("hmm_gesture", "hmm", "gesture", "jni_delight4decoder");
    }
  }

  /**
   * Created lazily in initializeComponents and never reset in this class, so a repeated call
   * reuses the same manager.
   */
  private DictionaryManager dictionaryManager;

  @Override
  protected final void initializeConfig() {
    super.initializeConfig();
    // R here is this package's own resource class, so the stored name is the Java package
    // com.google.android.apps.inputmethod.pinyin, not the com.google.android.inputmethod.pinyin
    // resource package used elsewhere in this class.
    AppConfig.getInstance(getApplicationContext()).packageName = R.class.getPackage().getName();

    // Each registration ties a preference key and its title to the Android permissions that
    // feature needs; syncing the user dictionary needs the two network permissions of dictionary
    // update plus read and write sync settings.
    FeaturePermissionsManager fpm = FeaturePermissionsManager.getInstance(this);
    fpm.registerFeature(com.google.android.inputmethod.pinyin.R.string.pref_key_import_user_contacts,
          com.google.android.inputmethod.pinyin.R.string.setting_import_user_contacts_title,
          new String[] {Manifest.permission.READ_CONTACTS});
    fpm.registerFeature(com.google.android.inputmethod.pinyin.R.string.pref_key_enable_dictionary_update,
          com.google.android.inputmethod.pinyin.R.string.setting_update_enabled_title,
          new String[] {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE});
    fpm.registerFeature(com.google.android.inputmethod.pinyin.R.string.pref_key_enable_sync_user_dictionary,
          com.google.android.inputmethod.pinyin.R.string.setting_sync_enabled_title,
          new String[] {Manifest.permission.INTERNET,
          Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_SYNC_SETTINGS,
          Manifest.permission.WRITE_SYNC_SETTINGS});
  }

  @Override
  protected final void initializeComponents() {
    super.initializeComponents();
    ClearcutComponents.initialize(this);

    // Remove old user history dictionary files.
    final File dataDirectory = FileStorage.getDirectory(this);
    for (File file : dataDirectory.listFiles()) {
      // String.matches must match the whole name, so a file named UserHistory_zh.dict is deleted,
      // while a name with text after dict is kept.
      if (file.getName().matches("UserHistory.*.dict")) {
        file.delete();
      }
    }

    // The null check keeps an existing manager if this hook runs more than once.
    if (dictionaryManager == null) {
      dictionaryManager = new DictionaryManager(this);
    }

    // Register PinyinHmmEngine listener.
    Context applicationContext = getApplicationContext();
    final PinyinHmmEngineFactory pinyinEngineFactory =
        PinyinHmmEngineFactory.getInstance(applicationContext);
    // The listener is built from the factory and the factory's own context, and it is added to the
    // update registry obtained for that same context.
    ChineseSegmentingEngine pinyinEngineListener =
        new ChineseSegmentingEngine(pinyinEngineFactory.mContext, pinyinEngineFactory);
    UpdateRegistry.getInstance(pinyinEngineFactory.mContext).addHandler(pinyinEngineListener);

    // Register shortcuts dictionary importer.
    ShortcutsDictionaryImporter importer = new ShortcutsDictionaryImporter(
        pinyinEngineFactory.mContext, pinyinEngineFactory, new PinyinShortcutsSource());
    ShortcutsDataManager.getInstance(pinyinEngineFactory.mContext).addHandler(importer);

    // Register HmmStrokeEngine listener. The stroke engine comes from the pinyin factory too.
    PinyinHmmEngineFactory strokeEngineFactory = PinyinHmmEngineFactory.getInstance(applicationContext);
    // Builds a second listener the same way as the pinyin one; only the shortcuts importer below
    // differs, because it takes a StrokeShortcutsSource.
    ChineseSegmentingEngine strokeEngineListener = new ChineseSegmentingEngine(
        strokeEngineFactory.mContext, strokeEngineFactory);
    UpdateRegistry.getInstance(strokeEngineFactory.mContext).addHandler(strokeEngineListener);

    // Register stroke shortcuts dictionary importer.
    importer = new ShortcutsDictionaryImporter(
        strokeEngineFactory.mContext, strokeEngineFactory, new StrokeShortcutsSource());
    ShortcutsDataManager.getInstance(strokeEngineFactory.mContext).addHandler(importer);

    // Points the dictionary resources at the raw word-explanation and token-character files of
    // this package's R.
    DictionaryResources dictResources = DictionaryResources.getInstance(applicationContext);
    dictResources.wordExplanationRes = R.raw.word_explanation;
    dictResources.tokenCharacterRes = R.raw.token_character;

    // The pending count is set to zero before FileStorage receives every public field of R.raw,
    // one per raw resource id.
    dictResources.pendingCount = 0;
    FileStorage.registerRawResources(R.raw.class.getFields());

    // Dictionary initialization runs only after the raw resources are registered and the
    // dictionary resource ids are set.
    DictionaryInitializer.initialize(applicationContext);
    // Downloaded dictionary packs become the pinyin engines' data through the registrar.
    PinyinDataSchemeRegistrars.getInstance(applicationContext);
  }

  @Override
  protected final void applyForcedPreferences(KeyboardPreferences kp) {
    // The pinyin forced values are added before the base class applies its own.
    kp.addForcedValues(com.google.android.inputmethod.pinyin.R.array.preferences_pinyin_forced_values);
    super.applyForcedPreferences(kp);
  }

  @Override
  protected final void applyDefaultPreferences(KeyboardPreferences kp) {
    Context applicationContext = getApplicationContext();
    // The migration check runs before the base defaults. It writes through the KeyboardPreferences
    // instance for the application context, not through kp.
    if (PreferenceMigration.needsMigration(applicationContext)) {
      // Turn off dictionary update and contacts import.
      KeyboardPreferences pref = KeyboardPreferences.getInstance(applicationContext);
      pref.setBoolean(com.google.android.inputmethod.pinyin.R.string.pref_key_enable_dictionary_update, false, false);
      pref.setBoolean(com.google.android.inputmethod.pinyin.R.string.pref_key_import_user_contacts, false, false);
    }

    super.applyDefaultPreferences(kp);

    // Default arrays are added only after the base class's defaults, starting with data service
    // and ending with Latin.
    kp.addDefaultValues(
        com.google.android.inputmethod.pinyin.R.array.preferences_dataservice_default_values);
    kp.addDefaultValues(
        com.google.android.inputmethod.pinyin.R.array.preferences_handwriting_default_values);
    kp.addDefaultValues(
        com.google.android.inputmethod.pinyin.R.array.preferences_chinese_default_values);
    kp.addDefaultValues(
        com.google.android.inputmethod.pinyin.R.array.preferences_pinyin_default_values);
    kp.addDefaultValues(
        com.google.android.inputmethod.pinyin.R.array.preferences_english_default_values);
    kp.addDefaultValues(
        com.google.android.inputmethod.pinyin.R.array.preferences_libs_latin_default_values);

    // These two writes come after all six default arrays have been added.
    if (DebugFlags.enabled) {
      // Turn off the mixed input options by default.
      kp.setBoolean(
          com.google.android.inputmethod.pinyin.R.string.pref_key_chinese_english_mixed_input, false, false);
      kp.setBoolean(
          com.google.android.inputmethod.pinyin.R.string.pref_key_chinese_digits_mixed_input, false, false);
    }
  }
}
