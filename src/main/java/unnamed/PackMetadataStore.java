/*
 * Keeps per-pack cache metadata in memory, keyed by PackId, and serves it as CacheEntry snapshots.
 * Each record is a MutableMetadata created on first write from defaultMetadata; unknown keys read
 * as a bare entry holding just the key. The map object is the lock for reads, removal, record
 * creation and setSizeAndPriority. Setters change a field only when the new value differs, then
 * clear the record's cached snapshot so the next read rebuilds it.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PackMetadataStore implements CacheStore {
    public final Map<PackId, MutableMetadata> metadataByKey;
    public final Reportable store;
    public static final CacheEntry defaultMetadata;

    @Override
    public final CacheEntry get(PackId key) {
        synchronized (this.metadataByKey) {
            MutableMetadata metadata = this.metadataByKey.get(key);
            // A missing key is not inserted; the caller gets a fresh entry that sets only the key.
            return metadata == null ? CacheEntry.builder().setName(key).build() : metadata.buildMetadata();
        }
    }

    @Override
    public final List<CacheEntry> getAll() {
        List<CacheEntry> result = new ArrayList<>();
        synchronized (this.metadataByKey) {
            for (Map.Entry<PackId, MutableMetadata> entry : this.metadataByKey.entrySet()) {
                result.add(entry.getValue().buildMetadata());
            }

            // The list is new, so the caller can keep it after the lock is released.
            return result;
        }
    }

    @Override
    public final List<CacheEntry> getByPackName(String packName) {
        List<CacheEntry> result = new ArrayList<>();
        synchronized (this.metadataByKey) {
            for (Map.Entry<PackId, MutableMetadata> entry : this.metadataByKey.entrySet()) {
                // Matches on the namespace part of each key, not on the whole id.
                if (entry.getKey().getNamespace().equals(packName)) {
                    result.add(entry.getValue().buildMetadata());
                }
            }

            return result;
        }
    }

    @Override
    public final void setState(PackId key, int reservationState) {
        // Creates the record from defaults if the key is unknown, then sets the state, clearing
        // the snapshot only on a change.
        MutableMetadata metadata = this.getOrCreate(key);
        metadata.setReservationState(reservationState);
    }

    @Override
    public final void setSizeAndPriority(PackId key, int priority, int reservationState, long size) {
        synchronized (this.metadataByKey) {
            MutableMetadata metadata = this.getOrCreate(key);
            if (priority != metadata.priority) {
                metadata.priority = priority;
                metadata.cachedMetadata = null;
            }

            metadata.setReservationState(reservationState);
            if (size != metadata.size) {
                metadata.size = size;
                metadata.cachedMetadata = null;
            }

            // Each call stamps the record with the current time, which buildMetadata exposes as
            // the last access time used when ordering packs for deletion.
            long now = FileUtil.now();
            if (now != metadata.lastModified) {
                metadata.lastModified = now;
                metadata.cachedMetadata = null;
            }
        }

    }

    @Override
    public final void setSource(PackId key, String fileName) {
        MutableMetadata metadata = this.getOrCreate(key);
        // TextUtils.equals treats two nulls as equal, so setting an already null name keeps the
        // snapshot.
        if (!TextUtils.equals(fileName, metadata.fileName)) {
            metadata.fileName = fileName;
            metadata.cachedMetadata = null;
        }

    }

    @Override
    public final void setOrigin(PackId key, Version checksum) {
        MutableMetadata metadata = this.getOrCreate(key);
        // Null-safe comparison: a null checksum differs from any non-null one, and two nulls count
        // as equal.
        if (metadata.checksum == null ? checksum != null : !metadata.checksum.equals(checksum)) {
            metadata.checksum = checksum;
            metadata.cachedMetadata = null;
        }

    }

    @Override
    public final void touch(PackId key) {
        MutableMetadata metadata = this.getOrCreate(key);
        // Each call adds one to the count the snapshot reports as validation failures. The new
        // value always differs, even when it wraps, so every call clears the snapshot.
        int retryCount = metadata.retryCount + 1;
        if (metadata.retryCount != retryCount) {
            metadata.retryCount = retryCount;
            metadata.cachedMetadata = null;
        }

    }

    @Override
    public final void remove(PackId key) {
        synchronized (this.metadataByKey) {
            // Removing an unknown key does nothing; a later get returns a bare entry again.
            this.metadataByKey.remove(key);
        }
    }

    @Override
    public final Reportable getDumper() {
        return this.store;
    }

    private final MutableMetadata getOrCreate(PackId key) {
        synchronized (this.metadataByKey) {
            MutableMetadata metadata = this.metadataByKey.get(key);
            if (metadata == null) {
                CacheEntry defaults = defaultMetadata;
                // New records copy every field except the key from defaultMetadata.
                metadata = new MutableMetadata(key, defaults.getSize(), defaults.getPriority(), defaults.getState(), defaults.getLastAccessTime(), defaults.getSource(), defaults.getOrigin(), defaults.getValidationFailure());
                this.metadataByKey.put(key, metadata);
            }

            return metadata;
        }
    }

    PackMetadataStore(FileUtil fileUtil, EntryFormatter formatter) {
        this.metadataByKey = new HashMap<>();
        // The dumper is built with this store, so reports read the live map.
        this.store = DumperFactory.create(this, formatter);
    }

    static {
        // Only the non-key fields of this entry are used, as the starting values for new records.
        defaultMetadata = CacheEntry.builder().setName(PackId.of("default", "default")).build();
    }
}
