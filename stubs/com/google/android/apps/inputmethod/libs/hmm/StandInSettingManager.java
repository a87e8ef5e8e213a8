// Stand-in for the native HMM setting manager: keeps each engine's enrolled settings.
package com.google.android.apps.inputmethod.libs.hmm;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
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

  @Override
  public boolean enrollSettingScheme(String key, String keys, byte[] settingScheme) {
    schemes.put(key, settingScheme);
    return true;
  }

  @Override
  public long getNativePtr() {
    return 0;
  }

  /** The data tags an engine's setting of the given type names, empty if it has none. */
  public List<String> dataTags(String engineId, SettingType settingType) {
    List<String> tags = new ArrayList<>();
    Map<SettingType, String> forEngine = settings.get(engineId);
    String value = forEngine == null ? null : forEngine.get(settingType);
    if (value != null) {
      for (String pair : value.split(",")) {
        int colon = pair.indexOf(':');
        if (colon >= 0 && colon + 1 < pair.length()) {
          tags.add(pair.substring(colon + 1));
        }
      }
    }
    return tags;
  }
}
