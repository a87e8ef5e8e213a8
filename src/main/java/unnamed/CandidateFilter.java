package unnamed;

import java.io.File;

/** Tells which pack files garbage collection must leave alone. */
interface CandidateFilter {
    boolean shouldSkip(File file);
}
