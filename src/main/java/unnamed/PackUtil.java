package unnamed;

import com.google.common.flogger.FluentLogger;
import java.util.Collection;
import java.util.logging.Level;

public final class PackUtil {

    public static final FluentLogger logger = SuperpacksLogger.log;

    /**
     * Returns the name of a cancel reason code.
     */
    public static String cancelReasonName(int reason){
        // Codes outside 1 to 4, including 0 and negative values, give "<unknown>" rather than
        // throwing.
        switch (reason) {
            case 1:
                return "cancel";
            case 2:
                return "job_stopped";
            case 3:
                return "params";
            case 4:
                return "preempted";
            default:
                return "<unknown>";
        }
    }

    /**
     * Returns the version of the pending manifest, if any
     *
     * @param pendingPacks the collection of pending packs for a manifest
     * @return version of the pending manifest or null if none
     */
    public static Version getPendingManifest(String manifest,
        Collection<ResourceBase> pendingPacks) {
        // An empty collection means no pending manifest. With several packs, only the first one
        // from the iterator is used, after a warning, so the result follows the collection's
        // iteration order.
        if (pendingPacks.isEmpty()) {
            return null;
        }
        if (pendingPacks.size() > 1) {
            logger.at(Level.WARNING).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/PackUtil", "getPendingManifest", 45, "PackUtil.java")
                .log("There is more than 1 pending pack for manifest %s, count: %d",
                    manifest, pendingPacks.size());
        }
        // The pack name is parsed as the version.
        return Strings.toVersion(pendingPacks.iterator().next().getPackId().getName());
    }

    /**
     * Returns either the pack / super pack size.
     */
    public static long getPackSize(ResourcePack pack) {
        // A pack with a non-null superpack version reports the superpack's size, not its own.
        return pack.getSuperpackVersion() == null ? pack.size() : pack.getSuperpackSize();
    }

    /**
     * Logs a failed download, at a lower level when it was canceled.
     */
    public static void logDownloadError(PackId pack, Throwable error) {
        boolean canceled;
        // Only a DownloadException with a non-null error whose code is CANCELED counts as
        // canceled. It logs at INFO without the throwable, and everything else logs at WARNING
        // with it.
        if (error instanceof DownloadException) {
            DownloadException downloadException = (DownloadException) error;
            canceled = downloadException.error != null
                    && downloadException.error.code == ErrorCode.CANCELED;
        } else {
            canceled = false;
        }
        if (canceled) {
            logger.at(Level.INFO).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/PackUtil",
                    "logDownloadError", 70, "PackUtil.java")
                    .log("Download for %s was canceled", pack.toString());
        } else {
            logger.at(Level.WARNING).withCause(error).withInjectedLogSite("com/google/android/libraries/micore/superpacks/packs/PackUtil",
                    "logDownloadError", 72, "PackUtil.java")
                    .log("Error downloading: %s", pack.toString());
        }
    }

}
