/*
 * Runs one sync of a named package. It starts Superpacks, looks up the package's version and
 * manifest, picks a slicing strategy and builds a batch of slices. It then requests those slices
 * and finishes the sync asynchronously on the Superpacks executor. Any throwable, checked or not,
 * leaves call() unwrapped.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public final class SyncCallable implements AsyncCallable {
    public final Superpacks superpacks;
    public final String packageName;
    public final BatchOptions extras;

    /**
     * Stores the three inputs only; no work happens until call.
     */
    public SyncCallable(Superpacks superpacks, String packageName, BatchOptions extras) {
        this.superpacks = superpacks;
        this.packageName = packageName;
        this.extras = extras;
    }

    @Override
    public final ListenableFuture call() {
        try {
            Superpacks superpacks = this.superpacks;
            String packageName = this.packageName;
            BatchOptions extras = this.extras;
            // start runs before any lookup, so the version and manifest are read from a started
            // instance.
            superpacks.start();
            int version = superpacks.packFiles.getId(packageName);
            Superpacks.LOGGER.at(Level.INFO)
                    .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks", "lambda$sync$9", 691, "Superpacks.java")
                    .log("Syncing %s, version: %d", packageName, version);
            PackManifest superpackManifest = superpacks.getSuperpackManifest(packageName, version, "sync");
            // A null manifest falls through to the NoValidatorException below.
            if (superpackManifest != null) {
                Superpacks.LOGGER.at(Level.CONFIG)
                        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks", "lambda$sync$9", 702,
                                "Superpacks.java").log("Using sync version %d for %s", version, packageName);
                String manifestName = superpackManifest.getKey().name();
                BatchFactory slicingStrategy = superpacks.manifestsByName.get(manifestName);
                // Manifests without a registered factory use BatchFactory.DEFAULT_FACTORY.
                if (slicingStrategy == null) {
                    slicingStrategy = BatchFactory.DEFAULT_FACTORY;
                }
                Superpacks.LOGGER.at(Level.CONFIG)
                        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks", "requestSlices", 1394,
                                "Superpacks.java").log("Slicing strategy for %s: %s", superpackManifest.getKey(), slicingStrategy.toString());
                List reservations = superpacks.reservations.getReserved(manifestName);
                // The reserved entries for this manifest are reduced to a name set, which is
                // passed with the slice request.
                Set nameSet = PackageVersion.toNameSet(reservations);
                FetchBatch slicingResult = slicingStrategy.createBatch(superpackManifest, extras);
                ImmutableList slices = slicingResult.getSlices();
                Superpacks.LOGGER.at(Level.CONFIG)
                        .withInjectedLogSite("com/google/android/libraries/micore/superpacks/Superpacks", "requestSlices", 1411,
                                "Superpacks.java").log("Requesting slices from slicing result %s", slicingResult);
                // The controller's request result goes to SliceRequestHandler, which turns it into
                // a SliceDiff, and finishSync then consumes that diff. Both steps run on
                // superpacks.executor, and a failure in any stage fails the returned future.
                return Futures.transformAsync(
                        Futures.transform(superpacks.controller.request(manifestName, slices, nameSet),
                                new SliceRequestHandler(superpacks, manifestName, reservations, slices, slicingResult), superpacks.executor),
                        (AsyncFunction<SliceDiff, Object>) sliceDiff -> superpacks.finishSync(packageName, superpackManifest, version, sliceDiff),
                        superpacks.executor);
            }
            String prefix = "No manifest registered for ";
            String nameString = String.valueOf(packageName);
            // String.valueOf turns a null name into the text null, so only an empty name leaves
            // the bare prefix.
            throw new NoValidatorException(nameString.length() != 0 ? prefix.concat(nameString) : new String(prefix));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
