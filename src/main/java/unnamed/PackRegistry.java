package unnamed;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/** The packs pending (requested and not yet released) in each namespace, kept across restarts. */
public interface PackRegistry {
    List<ResourceBase> getPendingPacks(String namespace) throws IOException;

    void add(String namespace, ResourceBase pack) throws IOException;

    void remove(String namespace, PackId packId) throws IOException;

    /** The namespaces that have pending packs. */
    Collection<String> getManifestKeys() throws IOException;

    Dumper getDumper();
}
