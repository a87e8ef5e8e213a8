package unnamed;

import java.io.File;

/**
 * Implementations must meet AsyncTask2's contract as well as these two methods.
 */
public interface Compressor extends AsyncTask2 {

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
    PendingResult<Name> compress(ResourcePack pack, Priority priority, File outputDir);
}
