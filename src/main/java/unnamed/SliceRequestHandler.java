package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Once the requested slices of a sync are fetched, tells what changed: the packs reserved before
 * (from the manifests they were reserved under) against the packs of the new slices.
 */
final class SliceRequestHandler implements Function<Object, SliceDiff> {
    public final Superpacks superpacks;
    public final String manifestName;
    public final List<PackageVersion> reservations;
    public final ImmutableList<PackSchedule> slices;
    public final FetchBatch slicingResult;

    SliceRequestHandler(Superpacks superpacks, String manifestName, List<PackageVersion> reservations,
            ImmutableList<PackSchedule> slices, FetchBatch slicingResult) {
        this.superpacks = superpacks;
        this.manifestName = manifestName;
        this.reservations = reservations;
        this.slices = slices;
        this.slicingResult = slicingResult;
    }

    @Override
    public SliceDiff apply(Object requestResult) {
        List<ResourcePack> oldSlices = new ArrayList<>();
        for (PackageVersion reserved : reservations) {
            PackManifest manifest =
                    superpacks.getSuperpackManifest(manifestName, reserved.getVersion(), "sync");
            ResourcePack pack = manifest == null ? null : manifest.getPack(reserved.getName());
            if (pack != null) {
                oldSlices.add(pack);
            }
        }
        List<ResourcePack> newSlices = new ArrayList<>();
        for (PackSchedule slice : slices) {
            newSlices.add(slice.getManifest());
        }
        oldSlices.sort(SliceDiff.BY_KEY);
        newSlices.sort(SliceDiff.BY_KEY);
        final ImmutableList.Builder<ResourcePack> added = ImmutableList.builder();
        final ImmutableList.Builder<ResourcePack> removed = ImmutableList.builder();
        Guards.diff(oldSlices, newSlices,
                (slice, change) -> SliceDiff.addToBatch(added, removed, slice, change == 1 ? 1 : 2),
                SliceDiff.BY_KEY);
        return new Diff(ImmutableList.copyOf(oldSlices), ImmutableList.copyOf(newSlices),
                added.build(), removed.build(), slicingResult.isLastBatch());
    }

    /** The outcome of one sync. */
    static final class Diff extends SliceDiff {
        private final ImmutableList<ResourcePack> oldSlices;
        private final ImmutableList<ResourcePack> newSlices;
        private final ImmutableList<ResourcePack> addedSlices;
        private final ImmutableList<ResourcePack> removedSlices;
        private final boolean lastBatch;

        Diff(ImmutableList<ResourcePack> oldSlices, ImmutableList<ResourcePack> newSlices,
                ImmutableList<ResourcePack> addedSlices, ImmutableList<ResourcePack> removedSlices,
                boolean lastBatch) {
            this.oldSlices = oldSlices;
            this.newSlices = newSlices;
            this.addedSlices = addedSlices;
            this.removedSlices = removedSlices;
            this.lastBatch = lastBatch;
        }

        @Override
        public ImmutableList<ResourcePack> getOldSlices() {
            return oldSlices;
        }

        @Override
        public ImmutableList<ResourcePack> getNewSlices() {
            return newSlices;
        }

        @Override
        public ImmutableList<ResourcePack> getAddedSlices() {
            return addedSlices;
        }

        @Override
        public ImmutableList<ResourcePack> getRemovedSlices() {
            return removedSlices;
        }

        /** The last batch of a sync replaces the whole selection. */
        @Override
        public boolean isFullReplacement() {
            return lastBatch;
        }

        @Override
        public boolean isLastBatch() {
            return lastBatch;
        }
    }
}
