package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.logging.Level;

/** Registers the batching strategy to use when synchronizing the namespace. */
public final class RegisterSlicingStrategyFunction
        implements AsyncFunction {

  /** The enclosing SuperpackManager instance. */
  public final SuperpacksManager manager;

  /** The name of the namespace. */
  public final String namespace;

  /** The strategy to use when syncing the namespace. */
  public final BatchFactory strategy;

  /** The spec passed on to the sync of the namespace. */
  public final BatchOptions spec;

  /**
   * @param manager the enclosing SuperpackManager
   * @param namespace the name of the namespace
   * @param strategy the strategy to use when syncing the namespace
   * @param sideEffect the spec passed on to the sync of the namespace
   */
  public RegisterSlicingStrategyFunction(SuperpacksManager manager, String namespace, BatchFactory strategy, BatchOptions sideEffect) {
    this.manager = manager;
    this.namespace = namespace;
    this.strategy = strategy;
    this.spec = sideEffect;
  }

  /**
   * The strategy is stored before initialize() and before the sync, so the sync already finds it.
   * A later call for the same namespace replaces it. Superpacks must already be set up, because
   * superpacksRef is dereferenced directly. Each call also submits a fresh initialization.
   */
  @Override
  public final ListenableFuture apply(Object input)
  {
    SuperpacksManager manager = this.manager;

    Superpacks superpacks = manager.superpacksRef.get();

    String namespace = this.namespace;
    BatchFactory strategy = this.strategy;

    String source = "com/google/android/libraries/micore/superpacks/Superpacks";
    String method = "registerSlicingStrategy";

    int lineNumber = 343;

    String sourceFile = "Superpacks.java";
    String message = "Registering slicing strategy for %s: %s";

    Superpacks.LOGGER.at( Level.CONFIG ).withInjectedLogSite( source, method, lineNumber, sourceFile ).log( message, namespace, strategy );

    superpacks.manifestsByName.put( namespace, strategy );

    manager = this.manager;
    AsyncFunction syncAfterInitFunction = new SyncFunction( manager, this.namespace, this.spec );

    ListenableFuture initFuture = manager.initialize();
    ListeningExecutorService executor = manager.executor;

    return Futures.transformAsync( initFuture, syncAfterInitFunction, executor );
  }
}
