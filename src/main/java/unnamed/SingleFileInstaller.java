/*
 * Declares a service that installs one named pack file, finishing through a ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;

public interface SingleFileInstaller extends Service {

    ListenableFuture<Void> install(ResourcePack pack, String fileName, File destination);

    boolean isInstalled(String pack);
}
