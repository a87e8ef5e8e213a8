/*
 * Pairs a ResourceSource with the ResourcePack it holds: file comes from the source, while the
 * string form, equality and hashing use the pack only, so two handles over the same pack are
 * equal.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handle to an opened pack; closing it closes the underlying resource at most once.
 */
public final class PackHandle implements Pack {
    public final ResourceSource resource;
    public final AtomicBoolean closed = new AtomicBoolean(false);
    public final ResourcePack pack;

    public final File file() {
        return this.resource.file();
    }

    @Override
    public final void close() {
        // getAndSet flips the flag atomically, so only the first close, even across threads,
        // reaches the resource; later calls do nothing.
        if (!this.closed.getAndSet(true)) {
            this.resource.close();
        }
    }

    @Override
    public final String toString() {
        return this.pack.label();
    }

    public PackHandle(ResourceSource resource, ResourcePack pack) {
        this.resource = resource;
        this.pack = pack;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && getClass() == other.getClass()) {
            PackHandle that = (PackHandle) other;
            return this.pack != null ? this.pack.equals(that.pack) : that.pack == null;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.pack != null ? this.pack.hashCode() : 0;
    }

    @Override
    public final Pack retain() {
        // A closed handle cannot be retained; the new handle gets its own closed flag and the
        // source returned by resource.retain(), and shares the pack.
        Guards.checkState(!this.closed.get());
        return new PackHandle(this.resource.retain(), this.pack);
    }
}
