/*
 * Holds the changeable fields of one pack's cache record and turns them into an immutable
 * CacheEntry on demand. The built entry is kept in cachedMetadata. Any code that writes a field
 * must clear it, as setReservationState does, or later reads return stale values.
 */
package unnamed;

import com.google.common.base.Preconditions;

final class MutableMetadata {
    public final PackId key;
    public int reservationState;
    // Snapshot built on demand; cleared whenever a field changes.
    public CacheEntry cachedMetadata;
    public long lastModified;
    public long size;
    public String fileName;
    public Version checksum;
    public int retryCount;
    public int priority;

    final CacheEntry buildMetadata() {
        if (this.cachedMetadata == null) {
            // Builds only when no snapshot is held, so repeated reads between changes return the
            // same object.
            this.cachedMetadata = CacheEntry.builder().setLastAccessTime(this.lastModified).setState(this.reservationState).setName(this.key).setPriority(this.priority).setSize(this.size).setSource(this.fileName).setValidationFailure(this.retryCount).setOrigin(this.checksum).build();
        }

        return this.cachedMetadata;
    }

    final void setReservationState(int reservationState) {
        // Clearing only on a real change keeps the current snapshot when the state is set to the
        // value it already has.
        if (reservationState != this.reservationState) {
            this.reservationState = reservationState;
            this.cachedMetadata = null;
        }

    }

    MutableMetadata(PackId key, long size, int priority, int reservationState, long lastModified, String fileName, Version checksum, int retryCount) {
        // A negative state or timestamp fails with IllegalArgumentException; size, priority and
        // retry count are not checked.
        Preconditions.checkArgument(reservationState >= 0);
        Preconditions.checkArgument(lastModified >= 0L);
        this.key = key;
        this.size = size;
        this.priority = priority;
        this.reservationState = reservationState;
        this.lastModified = lastModified;
        this.fileName = fileName;
        this.checksum = checksum;
        this.retryCount = retryCount;
    }
}
