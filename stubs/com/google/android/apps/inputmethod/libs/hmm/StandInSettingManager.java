// Stand-in for the native HMM setting manager: keeps each engine's enrolled settings.
package com.google.android.apps.inputmethod.libs.hmm;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Settings are kept per engine id and type; a setting value lists "role:data tag" pairs.
 */
public final class StandInSettingManager implements SettingManager {

  private final Map<String, Map<SettingType, String>> settings = new HashMap<>();
  private final Map<String, byte[]> schemes = new HashMap<>();

  @Override
  public boolean enrollSetting(String engineId, String keys, SettingType settingType,
      String value) {
    Map<SettingType, String> forEngine = settings.get(engineId);
    if (forEngine == null) {
      forEngine = new EnumMap<>(SettingType.class);
      settings.put(engineId, forEngine);
    }
    forEngine.put(settingType, value);
    return true;
  }

  /** The setting of the type enrolled for the engine, or "". */
  public String getSetting(String engineId, SettingType settingType) {
    Map<SettingType, String> forEngine = settings.get(engineId);
    String value = forEngine == null ? null : forEngine.get(settingType);
    return value == null ? "" : value;
  }

  @Override
  public boolean enrollSettingScheme(String key, String keys, byte[] settingScheme) {
    schemes.put(key, settingScheme);
    return true;
  }

  @Override
  public long getNativePtr() {
    return 0;
  }
}
