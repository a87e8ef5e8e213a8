package unnamed;

/**
 * Describes a batch of slices.
 */
public abstract class FetchBatch {

  static {
    createBuilder().markLastBatch().build();
  }

  public static FetchBatchBuilder createBuilder() {
    // Builders from here start with isLastBatch set to true.
    return new FetchBatchBuilder((byte) 0).markLastBatch();
  }

  public abstract cta<PackSchedule> getSlices();

  /**
   * One pack per slice, in slice order; duplicates are kept.
   */
  public cta<ResourcePack> getPacks() {
    if (getSlices().isEmpty()) {
      return cta.d();
    }
    ctb<ResourcePack> builder = cta.a(getSlices().size());
    for (PackSchedule sched : getSlices()) {
      builder.b(sched.getManifest());
    }
    return builder.a();
  }

  public abstract boolean isLastBatch();

  @Override
  public String toString() {
    return cjc.b("")
        .a("slices", getSlices())
        .a("last batch", isLastBatch())
        .toString();
  }
}
