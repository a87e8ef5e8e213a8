package unnamed;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A collection of packs that are handled as one unit.
 */
public final class PackGroup implements Pack {
    /**
     * The corresponding open packs.
     */
    public final ImmutableMap<String, PackHandle> packs;

    /**
     * The manifests of the packs in this group, built on first use.
     */
    public ImmutableList<ResourcePack> packsCache;

    /**
     * Whether this pack has been closed.
     */
    public final AtomicBoolean closed = new AtomicBoolean(false);

    /**
     * Returns an empty pack group.
     */
    public static PackGroup createEmpty() {
        // Passes an empty map, so copyPacks retains nothing and closing this group has no handles
        // to close.
        return new PackGroup(ImmutableMap.of());
    }

    /**
     * Makes a copy of the packs, retaining each one.
     */
    static <T extends Pack> ImmutableMap<String, T> copyPacks(Map<String, T> packs) {
        // Copies each value after retaining it, so the group owns its own references and closing
        // it never closes the caller's.
        ImmutableMap.Builder<String, T> builder = ImmutableMap.builder();
        for (Map.Entry<String, T> entry : packs.entrySet()) {
            Pack pack = entry.getValue().retain();
            builder.put(entry.getKey(), (T) pack);
        }
        return builder.build();
    }

    /**
     * Creates a new instance holding retained copies of the specified {@link PackHandle PackHandles}.
     */
    public PackGroup(ImmutableMap<String, PackHandle> loadablePacks) {
        // The caller still owns the handles it passed in and must close them itself; this group
        // closes only its retained copies.
        this.packs = copyPacks(loadablePacks);
    }

    /**
     * Returns the pack manifests of the opened packs.
     */
    public final synchronized Collection<ResourcePack> getPacks() {
        // The packs map is never reassigned, so the list built once stays valid; synchronization
        // keeps concurrent callers from building it twice.
        if (this.packsCache != null) {
            return packsCache;
        }
        // The building of this list means replacing packs with their respective manifests.
        if (packs.isEmpty()) {
            this.packsCache = ImmutableList.of();
        } else {
            // Keeps the order of packs.values(); getFirstManifest treats the first element as the
            // superpack.
            ImmutableList.Builder<ResourcePack> builder = ImmutableList.builder();
            for (PackHandle packEntry : packs.values()) {
                builder.add(packEntry.pack);
            }
            this.packsCache = builder.build();
        }
        return packsCache;
    }

    /**
     * Returns the key of the first manifest (superpack). If there are no manifests, this returns null.
     */
    private final synchronized Version getFirstManifest() {
        Collection<ResourcePack> allPacks = getPacks();
        if (allPacks.isEmpty()) {
            return null;
        }
        Preconditions.checkNotNull(allPacks);
        ResourcePack first;
        // Lists give index access; any other collection falls back to taking the first element
        // from an iterator.
        if (allPacks instanceof List) {
            first = ((List<ResourcePack>) allPacks).get(0);
        } else {
            Iterator<ResourcePack> iterator = allPacks.iterator();
            Preconditions.checkNotNull(iterator);
            Preconditions.checkArgument(true, "numberToAdvance must be nonnegative");
            if (!iterator.hasNext()) {
                throw new IndexOutOfBoundsException(
                        "position (0) must be less than the number of elements that remained (0)");
            }
            first = iterator.next();
        }
        return first.version();
    }

    /**
     * Returns a {@link Pack} that retains all the packs that once belonged to this group, which must still be open.
     */
    @Override
    public final Pack retain() {
        Guards.checkState(!closed.get());
        // The new group retains every handle again, so it stays usable after this group has closed
        // its own references.
        return new PackGroup(packs);
    }

    /**
     * Closes all the packs managed by this instance.
     */
    @Override
    public final void close() {
        // getAndSet lets exactly one caller close the handles; repeated or concurrent calls do
        // nothing.
        if (!closed.getAndSet(true)) {
            // Close all the packs.
            for (String packName : Collections.unmodifiableSet(packs.keySet())) {
                PackHandle handle = packs.get(packName);
                if (handle != null) {
                    handle.close();
                }
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        PackGroup other = (PackGroup) o;
        // Equality and hashCode depend only on the pack map; the closed flag and the manifest
        // cache are ignored.
        return packs != null ? packs.equals(other.packs) : other.packs == null;
    }

    @Override
    public final int hashCode() {
        return packs != null ? packs.hashCode() : 0;
    }

    @Override
    public final String toString() {
        // Calls the synchronized getPacks, so printing may build and store the manifest cache.
        return MoreObjects.toStringHelper("").add("superpack", getFirstManifest())
                .add("packs", Joiner.on(',').join(getPacks())).toString();
    }
}
