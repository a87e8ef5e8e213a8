/*
 * Collects slices and the last-batch flag, then build seals them into an immutable BatchSnapshot.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
public final class FetchBatchBuilder {
  public ImmutableList.Builder<PackSchedule> slices2Builder;
  public ImmutableList<PackSchedule> sealedSlices;
  public Boolean isLastBatch;

  public final FetchBatchBuilder addSlice(PackSchedule slice) {
    // The list builder is created lazily on the first added slice.
    if (slices2Builder == null) {
      slices2Builder = ImmutableList.builder();
    }
    slices2Builder.add(slice);
    return this;
  }
  public final FetchBatchBuilder markLastBatch() {
    isLastBatch = true;
    return this;
  }

  public final FetchBatch build() {
    // Pending slices take priority over sealedSlices. With neither, the batch gets an empty list.
    // Each build reseals the same builder, so slices added later extend the earlier ones.
    if (slices2Builder != null) {
      sealedSlices = slices2Builder.build();
    } else if (sealedSlices == null) {
      sealedSlices = ImmutableList.of();
    }
    String missing = "";
    // isLastBatch is the only required property. Null makes build throw IllegalStateException.
    if (this.isLastBatch == null) {
      missing += " isLastBatch";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new BatchSnapshot(
        sealedSlices,
        isLastBatch);
  }

  public FetchBatchBuilder() {}

  /**
   * Used by FetchBatch.createBuilder; it only delegates to the no-argument constructor.
   */
  FetchBatchBuilder(byte b) {
    this();
  }
}
