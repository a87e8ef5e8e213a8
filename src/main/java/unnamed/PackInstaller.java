package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;

/**
 * Contract for installing packs onto the device.
 */
public interface PackInstaller extends Service {

    /**
     * Returns a future that will resolve once the installer completes.
     */
    ListenableFuture<Void> install(ResourcePack pack, String listing, File md5, File destination);

    /**
     * Returns whether the given listing is already installed.
     */
    boolean isInstalled(String listing);
}
