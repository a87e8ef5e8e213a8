/*
 * Async step that opens the packs reserved for one namespace and returns them at once as an
 * immediate future. It reads the namespace's current pack-file id and starts Superpacks. With
 * nothing reserved it returns an empty PackGroup; otherwise it opens the reserved packs and lets
 * the controller group them. Before returning it logs the pack count and id, then resumes a trace
 * span for the namespace.
 */
package unnamed;

import java.io.IOException;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.logging.Level;

/** Opens the packs in this namespace. */
public final class OpenPacksFunction
  implements AsyncFunction
{
  /** The enclosing SuperpackManager */
  public final SuperpacksManager manager;

  /** The name of the namespace. */
  public final String namespace;

  /**
   * @param manager the enclosing SuperpackManager
   * @param namespace the name of the namespace
   */
  public OpenPacksFunction(SuperpacksManager manager, String namespace)
  {
    this.manager = manager;
    this.namespace = namespace;
  }

  @Override
  public final ListenableFuture apply(Object obj)
    throws NoValidatorException, IOException
  {
    SuperpacksManager manager = this.manager;
    // Holds null until Superpacks is set up; this step assumes it is set, or the next calls throw
    // NullPointerException.
    Superpacks superpacks = manager.superpacksRef.get();

    String namespace = this.namespace;

    // The id is read before start() and is used only in the log line below.
    int version = superpacks.packFiles.getId( namespace );

    superpacks.start();

    List reservation = superpacks.reservations.getReserved( namespace );

    PackGroup pack;

    // An empty reservation skips openPacks and the controller entirely.
    if (reservation.isEmpty())
    {
      pack = PackGroup.createEmpty();
    }
    else
    {
      List<ResourcePack> openPacks = superpacks.openPacks( namespace, reservation );

      pack = superpacks.controller.getPacks( openPacks );
    }

    String template = "Returning %d packs for %s, version: %d";
    Level level = Level.INFO;

    String source = "com/google/android/libraries/micore/superpacks/Superpacks";
    String method = "openPacks";

    int lineNumber = 397;
    String sourceFile = "Superpacks.java";

    Superpacks.LOGGER.at( level ).withInjectedLogSite( source, method, lineNumber, sourceFile )
            .log( template, Integer.valueOf( pack.packs.size() ), namespace, Integer.valueOf( version ) );

    TraceSpan namespaceSpan = HistoryTracer.INSTANCE.span( namespace ).setIntAttribute( 3 );

    namespaceSpan.resume();

    return Futures.immediateFuture( pack );
  }
}
