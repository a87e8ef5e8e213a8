package unnamed;

import java.io.File;

/**
 * Contract for installing packs onto the device.
 */
public interface PackInstaller extends Service {

    /**
     * Returns a future that will resolve once the installer completes.
     */
    Future2<Void> install(ResourcePack pack, String listing, File md5, File destination);

    /**
     * Returns whether the given listing is already installed.
     */
    boolean isInstalled(String listing);
}
