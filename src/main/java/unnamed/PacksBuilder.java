package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.ArrayList;
import java.util.List;

/** Collects what a {@link Packs} controller is built from. */
public final class PacksBuilder {
    public ListeningExecutorService executor;
    public FileStore fileStore;
    public final List<Compressor> fetchers = new ArrayList<>();
    public final List<PackInstaller> unpackers = new ArrayList<>();
    public final List<SingleFileInstaller> singlefileUnpackers = new ArrayList<>();
    public int threads = 1;
    public PackRegistry packRegistry;
    public int maxRetriesForUnpack;
}
