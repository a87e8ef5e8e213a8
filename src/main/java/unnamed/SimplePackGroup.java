package unnamed;

import java.util.Map;

/**
 * A collection of packs that are handled as one unit. This class is not thread safe
 * and should be confined to a single thread.
 */
public final class SimplePackGroup implements Pack {
    /**
     * The corresponding open packs.
     */
    public final Map<String, PackHandle> packs;

    /**
     * Whether this pack has been closed.
     */
    public boolean closed;

    /**
     * Creates an instance that closes the specified map of packs when it is closed.
     */
    public SimplePackGroup(Map<String, PackHandle> packs) {
        // Keeps the given map as is, without copying or retaining; closing this group closes those
        // handles.
        this.packs = (packs);
    }

    /**
     * Returns a {@link Pack} that retains all the packs that once belonged to this group, which must still be open.
     */
    @Override
    public final Pack retain() {
        Guards.checkState(!closed);
        // Retains each handle, so the returned group can be closed independently of this one.
        return new SimplePackGroup(PackGroup.copyPacks(packs));
    }

    @Override
    public final void close() {
        // The plain flag makes a second close a no-op only when both calls are on the same thread.
        if (!closed) {
            for (Map.Entry<String, PackHandle> entry : packs.entrySet()) {
                entry.getValue().close();
            }
        }
        closed = true;
    }

    /**
     * Collects the handles of a group being opened; closing it ends the collecting. The handles
     * it holds are handed on, so closing leaves them open.
     */
    public static final class Builder implements java.io.Closeable {
        public final Map<String, PackHandle> packs;
        public boolean open = true;

        public Builder(Map<String, PackHandle> packs) {
            this.packs = packs;
        }

        @Override
        public void close() {
            open = false;
        }
    }
}
