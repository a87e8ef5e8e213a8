/*
 * Mutable holder for Superpacks settings: a context, lists of sources and listeners, a strategy
 * map keyed by String, and numeric options that start at the defaults below.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects settings for Superpacks. The defaults are one thread, a deadline of Long.MAX_VALUE, 32
 * slices, 2 retries and selection mode 1.
 */
public final class SuperpacksBuilder {
    public final Context context;
    public final List<Compressor> manifestSources = new ArrayList<>();
    public final List<PackInstaller> sliceSources = new ArrayList<>();
    public final List<SingleFileInstaller> packListeners = new ArrayList<>();
    public final Map<String, PackFetcher> slicingStrategies = new HashMap<>();
    public int threadCount = 1;
    public long deadlineMillis = Long.MAX_VALUE;
    public int maxSliceCount = 32;
    public int maxRetries = 2;
    public int selectionMode = 1;
    /**
     * Left null until set; no default listener or executor is created here.
     */
    public SuperpacksEventLogger listener;
    public ListeningExecutorService executor;

    SuperpacksBuilder(Context context) {
        this.context = context;
    }

    /**
     * Appends in argument order and keeps duplicates; returns this so calls can be chained.
     */
    public final SuperpacksBuilder addManifestSources(Compressor... compressors) {
        this.manifestSources.addAll(Arrays.asList(compressors));
        return this;
    }
}
