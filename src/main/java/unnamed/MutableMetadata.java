package unnamed;

/**
 * Mutable record for one key. Any change to a field must clear cachedMetadata, or buildMetadata
 * keeps returning a stale snapshot.
 */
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
        // The snapshot is built once and reused until some field changes.
        if (this.cachedMetadata == null) {
            EntryBuilder builder = CacheEntry.builder().setLastModified(this.lastModified).setReservationState(this.reservationState).setKey(this.key).setPriority(this.priority).setSize(this.size);
            builder.fileName = this.fileName;
            EntryBuilder withRetryCount = builder.setRetryCount(this.retryCount);
            withRetryCount.checksum = this.checksum;
            this.cachedMetadata = withRetryCount.build();
        }

        return this.cachedMetadata;
    }

    final void setReservationState(int reservationState) {
        // The cache is cleared only when the value actually differs.
        if (reservationState != this.reservationState) {
            this.reservationState = reservationState;
            this.cachedMetadata = null;
        }

    }

    MutableMetadata(PackId key, long size, int priority, int reservationState, long lastModified, String fileName, Version checksum, int retryCount) {
        // The constructor rejects a negative state or lastModified; later field writes are not
        // checked again.
        ConfigRegistry.checks.checkArgument(reservationState >= 0);
        ConfigRegistry.checks.checkArgument(lastModified >= 0L);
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
