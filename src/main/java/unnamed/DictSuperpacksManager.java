/*
 * Manages HMM dictionary superpack downloads through a lazily created, process-wide singleton.
 * Construction registers a listener on enabled input-method entries. Each change recomputes
 * whether any entry matches zh or ko, clears the synced flag and calls syncIfNeeded, which syncs
 * at most once until the next change. The slicing strategy decides per key through a delegate that
 * compares installed data versions. notifyNewDataAvailable reports the dictionary type to each
 * registered new-data listener.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.hmm.superpacks.DictionarySlicingStrategy;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DictSuperpacksManager extends SuperpacksManagerBase {
  public static final ImmutableList<LanguageTag> dictLanguages = ImmutableList.of(
      LanguageTag.of("zh"), LanguageTag.of("ko")
  );
  public static volatile DictSuperpacksManager instance;
  public final InputMethodEntriesEvent.EntriesListener inputMethodListener;
  public volatile boolean hmmEnabled;
  public volatile boolean languageSupported;
  public volatile boolean synced;

  /**
   * Double-checked locking: the volatile field is read once without the lock, then rechecked under
   * the class lock, so only one instance is built. The application context is stored rather than
   * the caller's context.
   */
  public static DictSuperpacksManager getInstance(Context context) {
    DictSuperpacksManager result = instance;
    if (result == null) {
      synchronized (DictSuperpacksManager.class) {
        result = instance;
        if (result == null) {
          result = new DictSuperpacksManager(context.getApplicationContext());
          instance = result;
        }
      }
    }
    return result;
  }

  private DictSuperpacksManager(Context context) {
    super(context, "hmmdictionary", R.string.hmm_superpacks_manifest_url, R.integer.hmm_superpacks_manifest_version);
    // Registration happens in the constructor, so entry changes can drive syncIfNeeded as soon as
    // the singleton exists.
    inputMethodListener = new EnabledEntriesListener(this);
    inputMethodListener.register();
  }

  @Override
  protected final List<SuperpackSpec> getSuperpackSpecs() {
    // The "version" key maps to the attribute's version boxed as an Integer; every other key maps
    // to the attribute's value.
    AttributeExtractor extractor = (key, attrs) -> "version".equals(key) ? Integer.valueOf(attrs.getVersion()) : attrs.getValue();
    SuperpackSpecBuilder specBuilder = new SuperpackSpecBuilder("hmmdictionary", false);
    specBuilder.fetcher = ExtractorFactory.create(extractor);
    specBuilder.downloadPriority = 500;
    specBuilder.gcPriority = 300;
    return Collections.singletonList(new SuperpackSpec(specBuilder));
  }

  @Override
  protected final BatchFactory createSlicingStrategy() {
    // hmmEnabled is read when the strategy is created, so later changes to it reach only
    // strategies created afterwards.
    return new DictionarySlicingStrategy(
        InputMethodEntryManagerFactory.getInstance(context),
        new DictDownloadDelegate(this),
        hmmEnabled);
  }

  @Override
  public final void notifyNewDataAvailable() {
    // Iterates while holding the list's monitor. The cast requires newDataListeners to be an
    // ArrayList, otherwise a ClassCastException is thrown.
    synchronized (newDataListeners) {
      ArrayList<SuperpacksManagerBase.OnNewDataAvailableListener> listeners = (ArrayList) newDataListeners;
      int size = listeners.size();
      for (int i = 0; i < size; i++) {
        listeners.get(i).onNewDataAvailable(SuperpackType.DICTIONARY);
      }
    }
  }

  @Override
  public final synchronized void syncIfNeeded() {
    // Syncs only when some enabled entry has a dictionary language and no sync has run since the
    // flag was last cleared. Being synchronized, concurrent callers start at most one sync.
    if (languageSupported && !synced) {
      sync();
      synced = true;
    }
  }

  /**
   * Stops at the first entry whose tag matches zh or ko; an empty list gives false.
   */
  static boolean hasSupportedLanguage(List<IInputMethodEntry> entries) {
    boolean hasLang = false;
    for (IInputMethodEntry entry : entries) {
      if (entry.getLanguageTag().firstMatch(dictLanguages) != null) {
        hasLang = true;
        break;
      }
    }
    return hasLang;
  }
}
