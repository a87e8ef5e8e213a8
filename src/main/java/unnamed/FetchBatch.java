/*
 * Abstract batch of pack schedules plus a flag marking the final batch, with a builder factory and
 * a derived list of packs.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
/**
 * Describes a batch of slices.
 */
public abstract class FetchBatch {

  static {
    // Builds and discards one batch when the class is initialized.
    createBuilder().markLastBatch().build();
  }

  public static FetchBatchBuilder createBuilder() {
    // New builders start already marked as the last batch, so build succeeds with no further
    // calls.
    return new FetchBatchBuilder((byte) 0).markLastBatch();
  }

  public abstract ImmutableList<PackSchedule> getSlices();

  /**
   * Maps each slice to its manifest in slice order. No slices gives an empty list.
   */
  public ImmutableList<ResourcePack> getPacks() {
    if (getSlices().isEmpty()) {
      return ImmutableList.of();
    }
    ImmutableList.Builder<ResourcePack> builder = ImmutableList.builderWithExpectedSize(getSlices().size());
    for (PackSchedule sched : getSlices()) {
      builder.add(sched.getManifest());
    }
    return builder.build();
  }

  public abstract boolean isLastBatch();

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("")
        .add("slices", getSlices())
        .add("last batch", isLastBatch())
        .toString();
  }
}
