/*
 * Helpers that choose which cached packs to delete to free space, and measure how much space packs
 * hold. filterCandidates drops skipped, protected and state 2 packs. sortByPriority orders packs
 * so that selectForGc, which stops once its byte target is met, takes the earliest entries first.
 * Pack metadata is read through getMetadata, which can throw IOException. The two sum helpers
 * total reserved and on-disk sizes.
 */
package unnamed;

import com.google.common.flogger.FluentLogger;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

final class GcSelector {
    public static final FluentLogger logger;

    static long sumReservedSize(Collection<CachedPack> packs) throws IOException {
        long total = 0L;
        for (CachedPack pack : packs) {
            CacheEntry metadata = pack.getMetadata();
            int state = metadata.getState();
            // Only packs in state 1 or 2 count, each adding the larger of its disk size and
            // recorded size; for example, disk 300 and recorded 500 adds 500.
            total = state != 1 && state != 2 ? total : Math.max(pack.getDiskSize(), metadata.getSize()) + total;
        }
        return total;
    }

    static long sumExistingSize(Collection<CachedPack> packs) {
        long existingSize = 0L;
        for (CachedPack pack : packs) {
            // A pack whose file no longer exists adds 0, so this total can be lower than the
            // recorded sizes.
            existingSize += pack.file.exists() ? pack.getDiskSize() : 0L;
        }
        return existingSize;
    }

    static List<CachedPack> filterCandidates(Map<PackId, CachedPack> packs, Set<PackId> protectedPackIds, CandidateFilter candidateFilter) throws IOException {
        List<CachedPack> filteredPacks = new ArrayList<>();
        for (CachedPack pack : packs.values()) {
            // A pack is kept only if the filter does not skip its file, its id is not protected,
            // and its state is not 2.
            if (!candidateFilter.shouldSkip(pack.file)
                    && !protectedPackIds.contains(pack.packId)
                    && pack.getMetadata().getState() != 2) {
                filteredPacks.add(pack);
            }
        }
        return filteredPacks;
    }

    static List<CachedPack> sortByPriority(List<CachedPack> candidatePacks, int reservationState) throws IOException {
        // Load all metadata first so read errors surface here rather than inside the comparator.
        for (CachedPack pack : candidatePacks) {
            pack.getMetadata();
        }

        // Sorts the given list in place and returns that same list, ascending by state, then
        // priority, then last access time (oldest first), then size.
        Collections.sort(candidatePacks, (lhs, rhs) -> {
            try {
                CacheEntry metadata1 = lhs.getMetadata();
                int priority1 = lhs.getPriority();
                CacheEntry metadata2 = rhs.getMetadata();
                int priority2 = rhs.getPriority();
                int ret = Float.compare(metadata1.getState(), metadata2.getState());
                if (ret == 0) {
                    ret = Float.compare(priority1, priority2);
                    if (ret == 0) {
                        ret = Long.compare(metadata1.getLastAccessTime(), metadata2.getLastAccessTime());
                        if (ret == 0) {
                            // Reservation state 2 or 3 compares actual disk size; any other value
                            // compares the recorded metadata size.
                            ret = reservationState != 3 && reservationState != 2 ? Float.compare(metadata1.getSize(), metadata2.getSize()) : Float.compare(lhs.getDiskSize(), rhs.getDiskSize());
                        }
                    }
                }

                return ret;
            } catch (IOException e) {
                // A comparator cannot throw checked exceptions, so a failed read is rethrown
                // unchecked and aborts the sort.
                throw new IllegalStateException("Failed to get metadata", e);
            }
        });
        return candidatePacks;
    }

    static List<CachedPack> selectForGc(List<CachedPack> candidates, long bytesToFree, int currentPriority, int sizeMode, int stateThreshold) throws IOException {
        List<CachedPack> selected = new ArrayList<>();
        for (CachedPack pack : candidates) {
            CacheEntry metadata = pack.getMetadata();
            int state = metadata.getState();
            // Packs above the threshold are skipped and do not reduce bytesToFree.
            if (state > stateThreshold) {
                logger.at(Level.FINEST).withInjectedLogSite("com/google/android/libraries/micore/superpacks/gc/GcUtil", "selectForGc", 163, "GcUtil.java").log("Skipping %s, reservation state (%s) larger than threshold (%s)", pack, Guards.describeState(state), Guards.describeState(stateThreshold));
                continue;
            }
            int priority = pack.getPriority();
            // A pack in state 0 is taken whatever its priority; otherwise its priority must be
            // below currentPriority.
            if (state > 0 && priority >= currentPriority) {
                logger.at(Level.FINEST).withInjectedLogSite("com/google/android/libraries/micore/superpacks/gc/GcUtil", "selectForGc", 176, "GcUtil.java").log("Skipping %s, priority (%d) higher or equal than current (%d)", pack, Integer.valueOf(priority), Integer.valueOf(currentPriority));
                continue;
            }
            selected.add(pack);
            // Size mode 2 or 3 subtracts disk size, any other mode the recorded size. Example:
            // target 1000 with eligible packs of 600 and 500 gives 400, then -100, and the loop
            // stops after two packs.
            bytesToFree -= sizeMode != 3 && sizeMode != 2 ? metadata.getSize() : pack.getDiskSize();
            // The check comes after adding, so a target already at or below zero still selects the
            // first eligible pack. If candidates run out first, every eligible pack is returned.
            if (bytesToFree <= 0L) {
                break;
            }
        }

        return selected;
    }

    static {
        logger = SuperpacksLogger.log;
    }
}
