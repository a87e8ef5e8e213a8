package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The superpack manifests kept in the file store's manifests namespace, one file
 * "name@version" each, read through the parser registry.
 */
public final class ManifestHolderImpl implements ManifestHolder {
    public final FileStore fileStore;
    public final ManifestParserRegistry parsers;
    public final Map<String, PackFetcher> fetchers;
    public final String namespace;
    private final Lock lock = new ReentrantLock();

    public ManifestHolderImpl(FileStore fileStore, ManifestParserRegistry parsers,
            Map<String, PackFetcher> fetchers, String namespace) {
        this.fileStore = fileStore;
        this.parsers = parsers;
        this.fetchers = fetchers;
        this.namespace = namespace;
    }

    /** The file of the manifest of {@code name} at {@code version}. */
    public File fileOf(String name, int version) {
        return fileStore.getPackFile(PackId.of(namespace, name + "@" + version));
    }

    @Override
    public Set<Version> getManifest() {
        Set<Version> versions = new TreeSet<>((a, b) -> a.toString().compareTo(b.toString()));
        File[] files = fileStore.getPackFile(PackId.of(namespace, "-")).getParentFile().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().indexOf('@') > 0) {
                    versions.add(Strings.toVersion(file.getName()));
                }
            }
        }
        return versions;
    }

    @Override
    public Collection<String> getNames() {
        Set<String> names = new TreeSet<>();
        for (Version version : getManifest()) {
            names.add(version.name());
        }
        return names;
    }

    @Override
    public PackManifest getManifest(String name, int version) throws ManifestParseException {
        File file = fileOf(name, version);
        PackFetcher fetcher = fetchers.get(name);
        AttributeExtractor extractor = fetcher instanceof ExtractorFactory.AttributeReader
                ? ((ExtractorFactory.AttributeReader) fetcher).extractor : null;
        return file.exists() ? parsers.parse(name, version, file, extractor) : null;
    }

    @Override
    public PackManifest loadManifest(String name, int version, boolean parse)
            throws IOException, PackException {
        return getManifest(name, version);
    }

    @Override
    public void retain(String name, Set<Integer> keepVersions, int maxCount) {
        List<Integer> kept = new ArrayList<>();
        for (Version version : getManifest()) {
            if (version.name().equals(name)) {
                if (keepVersions.contains(version.number())) {
                    kept.add(version.number());
                } else {
                    FileUtil.deleteFile(fileOf(name, version.number()));
                }
            }
        }
        kept.sort(null);
        for (int i = 0; i < kept.size() - maxCount; i++) {
            FileUtil.deleteFile(fileOf(name, kept.get(i)));
        }
    }

    @Override
    public Lock getLock() {
        return lock;
    }

    @Override
    public void dump(PrintWriter writer, boolean verbose) {
        writer.println("## Manifests");
        writer.printf("- stored: %s\n", getManifest());
    }
}
