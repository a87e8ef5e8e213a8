package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;

/**
 * Implementations must meet Service's contract as well as these two methods.
 */
public interface Compressor extends Service {

    /** Gets the {@link CompressedSize} from a {@link ResourcePack}. */
    CompressedSize measure(ResourcePack manifest);

    /**
     * Compresses the given pack.
     *
     * @param pack The {@link ResourcePack} to compress.
     * @param priority The {@link Priority} to be applied to the compress operation.
     * @param outputDir The target directory.
     * @return A pending {@link Name}.
     */
    ListenableFuture<Name> compress(ResourcePack pack, Priority priority, File outputDir);
}
