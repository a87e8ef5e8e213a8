/*
 * Describes a change between an old and a new list of ResourcePack slices. It adds added and
 * removed lists and flags for full replacement and last batch. Helpers cover lookup, printing and
 * splitting slices into two builders.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;

public abstract class SliceDiff {
    /**
     * Orders slices by their keys' compareWith; containsSlice relies on getNewSlices being sorted
     * this way.
     */
    public static final Comparator<ResourcePack> BY_KEY = (left, right) -> left.key().compareWith(right.key());

    public static boolean containsSlice(SliceDiff sliceDiff, ResourcePack sliceVersion) {
        // A negative binarySearch result means no slice with an equal key was found; any index of
        // zero or above counts as present.
        return Collections.binarySearch(sliceDiff.getNewSlices(), sliceVersion, BY_KEY) < 0 ? false : true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("").add("old", getOldSlices()).add("new", getNewSlices()).add("last batch", isLastBatch()).toString();
    }

    public String toDebugString() {
        // Prints each slice as its encoded key instead of its full string form.
        return MoreObjects.toStringHelper("").add("old", Lists.transform(getOldSlices(), slice -> slice.key().encode())).add("new", Lists.transform(getNewSlices(), slice -> slice.key().encode())).add("last batch", isLastBatch()).toString();
    }

    // Target 1 goes to the first builder, target 2 to the second, anything else is dropped.
    static final void addToBatch(ImmutableList.Builder<ResourcePack> first, ImmutableList.Builder<ResourcePack> second, ResourcePack slice, int target) {
        if (target == 1) {
            first.add(slice);
        } else if (target == 2) {
            second.add(slice);
        }
    }

    public abstract ImmutableList<ResourcePack> getOldSlices();

    public abstract ImmutableList<ResourcePack> getNewSlices();

    public abstract ImmutableList<ResourcePack> getAddedSlices();

    public abstract ImmutableList<ResourcePack> getRemovedSlices();

    public abstract boolean isFullReplacement();

    public abstract boolean isLastBatch();
}
