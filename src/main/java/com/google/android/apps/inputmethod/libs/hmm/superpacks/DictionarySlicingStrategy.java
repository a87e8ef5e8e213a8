package com.google.android.apps.inputmethod.libs.hmm.superpacks;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;

import java.util.Collections;

import unnamed.BatchFactory;
import unnamed.BatchOptions;
import unnamed.FetchBatch;
import unnamed.FetchBatchBuilder;
import unnamed.LanguageTag;
import unnamed.PackManifest;
import unnamed.PackSchedule;
import unnamed.ResourcePack;

/**
 * Slicing strategy of the dictionary superpack. Each pack of its manifest is named by the language
 * it serves (e.g. "zh_CN"); one batch takes the packs of the languages that enabled input method
 * entries use, each only when the delegate wants its data version (its "version" attribute).
 */
public final class DictionarySlicingStrategy implements BatchFactory {
  /** Decides whether the data of a key (a pack name) is downloaded at a version. */
  public interface Delegate {
    boolean shouldDownloadDataWithVersion(String key, int version);
  }

  public final IInputMethodEntryManager entryManager;
  public final Delegate delegate;

  /** hmmEnabled: the manager hands in its flag, which nothing sets; the slicing reads none. */
  public DictionarySlicingStrategy(
      IInputMethodEntryManager entryManager, Delegate delegate, boolean hmmEnabled) {
    this.entryManager = entryManager;
    this.delegate = delegate;
  }

  @Override
  public FetchBatch createBatch(PackManifest manifest, BatchOptions options) {
    FetchBatchBuilder builder = FetchBatch.createBuilder();
    for (ResourcePack pack : manifest.getPackValues()) {
      if (isEnabledLanguage(LanguageTag.parse(pack.label()))
          && delegate.shouldDownloadDataWithVersion(
              pack.label(), pack.toBundle().getInt("version"))) {
        builder.addSlice(PackSchedule.create(pack));
      }
    }
    return builder.markLastBatch().build();
  }

  private boolean isEnabledLanguage(LanguageTag packLanguage) {
    for (IInputMethodEntry entry : entryManager.getEnabledInputMethodEntries()) {
      if (entry.getLanguageTag().firstMatch(Collections.singletonList(packLanguage)) != null) {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString() {
    return "DictionarySlicingStrategy";
  }
}
