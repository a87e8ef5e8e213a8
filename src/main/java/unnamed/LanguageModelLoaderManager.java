/*
 * A process-wide singleton that pairs a context with the LM database and builds loader tasks. The
 * returned list holds exactly one MainLanguageModelLoader, which covers all the given locales.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Creates the language model loader tasks.
 */
public class LanguageModelLoaderManager {

  public Context context;
  public LanguageModelDatabase dictionaryStore;

  public static LanguageModelLoaderManager instance;

  public static LanguageModelLoaderManager getInstance(Context context) {
    // Creation is synchronized on the class, so concurrent first calls build only one instance;
    // later calls ignore their context and return the first instance.
    synchronized (LanguageModelLoaderManager.class) {
      if (instance == null) {
        instance = new LanguageModelLoaderManager(context);
      }
      return instance;
    }
  }

  private LanguageModelLoaderManager(Context context) {
    this.context = context;
    this.dictionaryStore = LanguageModelDatabase.getInstance(this.context);
  }

  /**
   * Prepares main dictionary loading tasks for the given locales.
   */
  public final List<Runnable> createLoaderTasks(LanguageModelFacilitator languageModelFacilitator, List<Locale> locales) {
    List<Runnable> tasks = new ArrayList<>();
    tasks.add(new MainLanguageModelLoader(context, languageModelFacilitator, dictionaryStore, locales));
    return tasks;
  }
}
