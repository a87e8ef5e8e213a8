// Stand-in for the native HMM engine factory: one data manager and setting manager, engines over their word lists.
package com.google.android.apps.inputmethod.libs.hmm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Process-wide factory of HMM engines. Engines and dictionary accessors share the word lists that
 * the data manager enrolled.
 */
public final class EngineFactory {
  private static EngineFactory instance;

  private final StandInDataManager dataManager = new StandInDataManager();
  private final StandInSettingManager settingManager = new StandInSettingManager();

  public static synchronized EngineFactory getInstance() {
    if (instance == null) {
      instance = new EngineFactory();
    }
    return instance;
  }

  public DataManager getDataManager() {
    return dataManager;
  }

  public SettingManager getSettingManager() {
    return settingManager;
  }

  /**
   * The engine id tells its input: ids with "t9" take 9-key digits, ids with "stroke" strokes, ids
   * with "handwriting" written characters.
   */
  public HmmEngineInterface createEngine(String engineId, String keys) {
    return new StandInHmmEngine(engineId, dataManager.lexicons, () -> fuzzyPairs(engineId));
  }

  /**
   * The sides of the pairs of each expander that the engine's token expansion setting lists as
   * "fuzzy:<data tag>", in a row.
   */
  private List<String> fuzzyPairs(String engineId) {
    List<String> sides = new ArrayList<>();
    for (String entry : settingManager.getSetting(engineId,
        SettingManager.SettingType.TOKEN_EXPANSION_DATA_SETTING).split(",")) {
      String[] pairs = entry.startsWith("fuzzy:")
          ? dataManager.expanders.get(entry.substring("fuzzy:".length())) : null;
      if (pairs != null) {
        sides.addAll(Arrays.asList(pairs));
      }
    }
    return sides;
  }

  public MutableDictionaryAccessorInterface createMutableDictionaryAccessor(String accessorName,
      String keys, String dataTag) {
    return new StandInDictionaryAccessor(dataManager.lexicons, dataTag);
  }
}
