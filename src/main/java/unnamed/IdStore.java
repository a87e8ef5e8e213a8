/*
 * Maps names to integer ids and stores Version keys, readable in bulk.
 */
package unnamed;

import java.io.IOException;
import java.util.Collection;

public interface IdStore extends Database {

    int getId(String name);

    void put(Version key);

    Collection<Version> getAll() throws IOException;
}
