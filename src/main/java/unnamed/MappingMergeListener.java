package unnamed;

import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewsMapper$MergeMultiLingualKeyMappingDefTask;

final class MappingMergeListener
    implements SoftKeyViewsMapper$MergeMultiLingualKeyMappingDefTask.Listener {
  public final SoftKeyDefApplier owner;

  MappingMergeListener(SoftKeyDefApplier owner) {
    this.owner = owner;
  }

  @Override
  public final void onComplete(
      AsyncTask<Void, Void, KeyDefTable> task,
      KeyDefTable result) {
    SoftKeyDefApplier delegate = owner;
    // Applies only when task is null and a result exists, then updates every key with mask 0.
    if (task == null && result != null) {
      delegate.currentDefs = result;
      delegate.updateKeyDefs(0L);
    } else {
      // noop.
    }
  }
}
