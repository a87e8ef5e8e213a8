package unnamed;

import java.io.Closeable;
import java.io.File;

/** An opened pack file; each retained copy is closed on its own. */
public interface ResourceSource extends Closeable {
    File file();

    ResourceSource retain();

    @Override
    void close();
}
