package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The superpacks file store: each pack's file under root/namespace/name, the reservation state of
 * each pack file, the registered namespaces with their quotas, and the base GC priorities.
 * State 0: nothing reserved; 1: reserved; 2: downloaded; 3: installed.
 */
public final class FileStore implements Dumper {
    public final File root;
    public final FileStoreConfig config;
    public final long quota;
    public final int threadCount;
    public final Object namespaceLock = new Object();
    public final Map<String, Namespace> namespaces = new HashMap<>();
    public final Object lock = new Object();
    public final Map<String, PriorityLevel> baseGcPriorities = new HashMap<>();
    public final ListenerRegistry<SuperpacksEventLogger> listeners =
            ListenerRegistry.of(MoreExecutors.directExecutor());
    public final CacheStore packStates;
    private final Map<PackId, Integer> refCounts = new HashMap<>();

    private FileStore(File root, FileStoreConfig config, long quota, int threadCount) {
        this.root = root;
        this.config = config;
        this.quota = quota;
        this.threadCount = threadCount;
        this.packStates = new PackMetadataStore(config.fileUtil, config.formatter);
    }

    public static FileStore create(
            File root, FileStoreConfig config, FileUtil fileUtil, long quota, int threadCount) {
        return new FileStore(root, config, quota, threadCount);
    }

    /** The registered namespace of that name; throws when it is not registered. */
    public Namespace getNamespaceEntry(String namespace) {
        synchronized (namespaceLock) {
            Namespace entry = namespaces.get(namespace);
            if (entry == null) {
                throw new IllegalArgumentException("Namespace is not registered: " + namespace);
            }
            return entry;
        }
    }

    public Namespace namespaceFor(String namespace) {
        return getNamespaceEntry(namespace);
    }

    public boolean isDetachedNamespace(String namespace) {
        return getNamespaceEntry(namespace).isDetached();
    }

    /** Internal namespaces (such as the manifests') hold files that no report names. */
    public boolean isInternal(String namespace) {
        synchronized (namespaceLock) {
            Namespace entry = namespaces.get(namespace);
            return entry != null && entry.isDetached();
        }
    }

    public PriorityLevel getPriority(String namespace) {
        synchronized (lock) {
            PriorityLevel priority = baseGcPriorities.get(namespace);
            return priority == null ? PriorityLevel.DEFAULT : priority;
        }
    }

    public File getPackFile(PackId packId) {
        return new File(new File(root, packId.getNamespace()), packId.getName());
    }

    public String pathOf(PackId packId) {
        return getPackFile(packId).getPath();
    }

    /** Whether the file is there with all its bytes ({@code expectedSize} -1: any size). */
    public static boolean isComplete(File file, long expectedSize, long size) {
        return file.exists() && (expectedSize < 0 || size == expectedSize);
    }

    /** Opens the installed files of the packs, in request order; empty when any is missing. */
    public List<ResourceSource> openPacks(List<PackId> packIds) {
        List<ResourceSource> sources = new ArrayList<>();
        for (PackId packId : packIds) {
            File file = getPackFile(packId);
            if (!file.exists()) {
                return new ArrayList<>();
            }
            sources.add(new StoredFile(file));
        }
        return sources;
    }

    /**
     * Reserves the entries, each one reference more, after checking that the namespace's quota
     * (and the store's) holds their sizes.
     */
    public void reserve(List<PackReservation> entries) throws ReservationException {
        synchronized (lock) {
            long total = 0;
            Map<String, Long> namespaceTotals = new HashMap<>();
            for (PackReservation entry : entries) {
                total += entry.getSize();
                String namespace = entry.getName().getNamespace();
                Long namespaceTotal = namespaceTotals.get(namespace);
                long sum = (namespaceTotal == null ? 0 : namespaceTotal) + entry.getSize();
                namespaceTotals.put(namespace, sum);
                long limit = getNamespaceEntry(namespace).getLimit();
                if (sum > limit) {
                    throw new ReservationException(
                            "Not enough quota in " + entry.getName().getNamespace() + " for " + entry);
                }
            }
            if (total > quota) {
                throw new ReservationException("Not enough quota for " + total + " bytes");
            }
            for (PackReservation entry : entries) {
                PackId packId = entry.getName();
                Integer count = refCounts.get(packId);
                refCounts.put(packId, (count == null ? 0 : count) + 1);
                int state = getPackFile(packId).exists() ? 3 : 1;
                packStates.setSizeAndPriority(packId, entry.getPriority(), state, entry.getSize());
            }
        }
    }

    /** Releases one reservation of the pack file; without any left the file may be collected, unless it is kept forever. */
    public void release(PackId packId, boolean keepForever) {
        synchronized (lock) {
            Integer count = refCounts.get(packId);
            if (count == null) {
                return;
            }
            if (count > 1) {
                refCounts.put(packId, count - 1);
            } else if (!keepForever) {
                refCounts.remove(packId);
                packStates.setState(packId, 0);
            }
        }
    }

    /** Deletes the pack files that no reservation holds; returns how many it deleted. */
    public int collectGarbage() throws IOException {
        int deleted = 0;
        synchronized (lock) {
            for (CacheEntry entry : packStates.getAll()) {
                if (entry.getState() == 0 && FileUtil.deleteFile(getPackFile(entry.getName()))) {
                    packStates.remove(entry.getName());
                    deleted++;
                }
            }
        }
        return deleted;
    }

    @Override
    public void dump(PrintWriter out, boolean verbose) {
        out.println("## File store");
        out.printf("- root: %s\n", root);
        synchronized (namespaceLock) {
            for (Map.Entry<String, Namespace> entry : namespaces.entrySet()) {
                out.printf("- namespace %s: quota %d\n", entry.getKey(), entry.getValue().getLimit());
            }
        }
    }

    /** A stored pack file, opened for reading. */
    static final class StoredFile implements ResourceSource {
        private final File file;

        StoredFile(File file) {
            this.file = file;
        }

        @Override
        public File file() {
            return file;
        }

        @Override
        public ResourceSource retain() {
            return this;
        }

        @Override
        public void close() {}
    }
}
