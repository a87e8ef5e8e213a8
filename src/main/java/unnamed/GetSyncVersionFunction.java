package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Resolves the sync version of a namespace, or -1 if there is none. */
final class GetSyncVersionFunction
  implements AsyncFunction
{
  /** Superpacks manager. */
  public final SuperpacksManager manager;

  /** Name of superpack. */
  public final String namespace;

  /**
   * @param manager the manager associated with the namespace
   * @param namespace the name of the namespace
   */
  GetSyncVersionFunction(SuperpacksManager manager, String namespace)
  {
    this.manager = manager;
    this.namespace = namespace;
  }

  /**
   * The input is ignored. start() runs before the stored version is read. The result is that
   * version only if a manifest exists for it, otherwise -1; for example, version 5 with no
   * manifest gives -1.
   */
  @Override
  public final ListenableFuture apply(Object obj)
  {
    SuperpacksManager manager = this.manager;

    // Assumes superpacks is not null, .e.g because initialize() succeeded.
    Superpacks superpacks = manager.superpacksRef.get();

    String namespace = this.namespace;

    superpacks.start();
    int version = superpacks.packFiles.getId( namespace );

    return Futures.immediateFuture( Integer.valueOf( superpacks.getSuperpackManifest( namespace, version, "getSyncVersion" ) == null ? -1 : version ) );
  }
}
