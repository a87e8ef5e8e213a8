package unnamed;

import android.os.AsyncTask;

/** Applies a merged multilingual key mapping once its merge task has finished. */
final class MappingMergeListener {
  public final SoftKeyDefApplier owner;

  MappingMergeListener(SoftKeyDefApplier owner) {
    this.owner = owner;
  }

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
