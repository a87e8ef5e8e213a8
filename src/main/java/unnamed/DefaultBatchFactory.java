package unnamed;

/** The slicing strategy of a superpack that registers none: every pack, in one last batch. */
final class DefaultBatchFactory implements BatchFactory {
    @Override
    public FetchBatch createBatch(PackManifest manifest, BatchOptions options) {
        FetchBatchBuilder builder = FetchBatch.createBuilder();
        for (ResourcePack pack : manifest.getPackValues()) {
            builder.addSlice(PackSchedule.create(pack));
        }
        return builder.markLastBatch().build();
    }

    @Override
    public String toString() {
        return "DefaultBatchFactory";
    }
}
