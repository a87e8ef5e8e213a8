package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Stores the manifests of the superpacks, keyed by superpack name and version.
 */
public interface ManifestHolder {
    /** The name and version of each stored manifest. */
    Set<Version> getManifest();

    /** Names of the superpacks that have a stored manifest. */
    Collection<String> getNames();

    /** Returns the stored manifest, or null if none is stored for that name and version. */
    PackManifest getManifest(String name, int version) throws ManifestParseException;

    /**
     * Returns the stored manifest of {@code name} at {@code version}, or null if none is stored;
     * {@code parse} asks for the manifest's packs to be read.
     */
    PackManifest loadManifest(String name, int version, boolean parse)
            throws IOException, PackException;

    /** Keeps the listed versions of {@code name}, and at most {@code maxCount} of them. */
    void retain(String name, Set<Integer> keepVersions, int maxCount);

    /** The lock held across a series of lookups. */
    Lock getLock();

    void dump(PrintWriter writer, boolean verbose);
}
