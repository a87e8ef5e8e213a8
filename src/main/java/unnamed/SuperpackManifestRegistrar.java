/*
 * Async step that takes the currently registered manifest version and schedules a manifest job
 * only when that version is below the required one. A null current version counts as -1, so it
 * registers unless the required version is -1 or lower. Equal or higher versions complete
 * immediately with null.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class SuperpackManifestRegistrar implements AsyncFunction {
  public final SuperpacksManagerBase manager;
  public final int requiredVersion;
  public final String manifestUrl;

  @Override
  public final ListenableFuture apply(Object input) {
    SuperpacksManagerBase manager = this.manager;
    int requiredVersion = this.requiredVersion;
    String manifestUrl = this.manifestUrl;
    Integer current = (Integer) input;
    Logger.debug("SuperpacksManagerBase", "registerSuperpackManifest(): current %d, required %d", new Object[]{current, Integer.valueOf(requiredVersion)});
    ListenableFuture result;
    if ((current == null ? Integer.valueOf(-1) : current).intValue() >= requiredVersion) {
      result = Futures.immediateFuture((Object) null);
    } else {
      String name = manager.superpackName;
      SuperpacksManager superpacksManager = manager.superpacksManager;
      String extension = null;
      // The archive type is inferred from the URL suffix: "a.tgz" and "a.gz" both give tar_gz, and
      // any other suffix leaves it null.
      if (manifestUrl.endsWith(".zip")) {
        extension = "zip";
      } else if (manifestUrl.endsWith(".tar")) {
        extension = "tar";
      } else if (manifestUrl.endsWith(".7z")) {
        extension = "7z";
      } else if (manifestUrl.endsWith(".tgz") || manifestUrl.endsWith(".gz")) {
        extension = "tar_gz";
      }
      // The job runs on the superpacks executor once initialization completes.
      result = Futures.transformAsync(superpacksManager.initialize(), new JobScheduler(superpacksManager, name, requiredVersion, manifestUrl, extension, 2), superpacksManager.executor);
    }
    return result;
  }

  public SuperpackManifestRegistrar(SuperpacksManagerBase manager, int requiredVersion, String manifestUrl) {
    this.manager = manager;
    this.requiredVersion = requiredVersion;
    this.manifestUrl = manifestUrl;
  }
}
