/*
 * Async step that starts a sync of one namespace on Superpacks' own executor and returns its
 * future. When Superpacks has listeners, trackSync runs after the sync completes, and its future
 * is returned instead of the raw one. Either way, a SyncCallback logs the outcome on the manager's
 * executor.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class SyncFunction
  implements AsyncFunction
{
  public final SuperpacksManager manager;
  public final BatchOptions spec;
  public final String namespace;

  SyncFunction(SuperpacksManager manager, String namespace, BatchOptions spec)
  {
    this.manager = manager;

    this.namespace = namespace;

    this.spec = spec;
  }

  @Override
  public final ListenableFuture apply(Object input)
  {
    SuperpacksManager manager = this.manager;

    // Must be non-null; RegisterSlicingStrategyFunction reaches this step only after
    // manager.initialize() completes.
    Superpacks superpacks = manager.superpacksRef.get();

    String namespace = this.namespace;

    BatchOptions platformSpec = this.spec;

    ListeningExecutorService executor = superpacks.executor;

    SyncCallable callable = new SyncCallable( superpacks, namespace, platformSpec );
    ListenableFuture future = Futures.submitAsync( callable, executor );

    ListenableFuture syncFuture;

    if ( superpacks.listeners.listeners.isEmpty() )
    {
      syncFuture = future;
    }
    else
    {
      AsyncCallable<Object> trackCallable = () -> superpacks.trackSync( future, namespace );

      // whenAllComplete runs trackSync once the sync has finished, whether it succeeded or failed.
      Futures.FutureCombiner combiner = Futures.whenAllComplete( new ListenableFuture[]{ future } );

      syncFuture = combiner.callAsync( trackCallable, executor );
    }

    SyncCallback syncCallback = new SyncCallback( this, this.namespace );

    Futures.addCallback( syncFuture, syncCallback, manager.executor );

    return syncFuture;
  }
}
