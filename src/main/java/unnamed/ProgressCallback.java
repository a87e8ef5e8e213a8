/*
 * Delivers one progress update for a pack to a listener, reading the download's current counter
 * and text length at delivery time.
 */
package unnamed;

import com.google.common.base.Preconditions;

final class ProgressCallback implements Callback {
  public final ActiveDownload job;
  public final PackId key;
  public final int position;

  @Override
  public final void accept(Object listener) {
    ActiveDownload job = this.job;
    PackId key = this.key;
    int position = this.position;
    ((PackEventListener) listener)
        .onListenerProgress(
            key,
            Preconditions.checkNotNull(job.source.get(key)),
            job.payload.counter.get(),
            position,
            job.payload.text().length());
  }

  ProgressCallback(ActiveDownload job, PackId key, int position) {
    this.job = job;
    this.key = key;
    this.position = position;
  }
}
