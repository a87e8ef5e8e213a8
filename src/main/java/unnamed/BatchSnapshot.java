package unnamed;

import com.google.common.collect.ImmutableList;

/** The {@link FetchBatch} that {@link FetchBatchBuilder} builds. */
final class BatchSnapshot extends FetchBatch {
    public final ImmutableList<PackSchedule> slices;
    public final boolean lastBatch;

    BatchSnapshot(ImmutableList<PackSchedule> slices, boolean lastBatch) {
        this.slices = slices;
        this.lastBatch = lastBatch;
    }

    @Override
    public ImmutableList<PackSchedule> getSlices() {
        return slices;
    }

    @Override
    public boolean isLastBatch() {
        return lastBatch;
    }
}
