/*
 * Tells the dictionary slicing strategy whether to download a data key. It does so by checking
 * whether the locally installed HMM data version for that key is below the offered version, using
 * the manager's context.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.libs.hmm.superpacks.DictionarySlicingStrategy;

final class DictDownloadDelegate implements DictionarySlicingStrategy.Delegate {
  public final DictSuperpacksManager manager;

  DictDownloadDelegate(DictSuperpacksManager manager) {
    this.manager = manager;
  }

  @Override
  public final boolean shouldDownloadDataWithVersion(String key, int version) {
    return HmmDataFacilitator.getInstance(manager.context).getDataVersion(key) < version;
  }
}
