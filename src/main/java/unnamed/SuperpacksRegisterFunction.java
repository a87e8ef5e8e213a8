package unnamed;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Callable;

/** Registers the superpacks setup strategies on the manager's executor. */
public final class SuperpacksRegisterFunction
  implements AsyncFunction
{
  /** The enclosing SuperpackManager instance. */
  public final SuperpacksManager manager;

  /** The superpacks to register. */
  public final List superpacks;

  /**
   * @param manager    the manager for which to register this function
   * @param superpacks the superpacks to register
   */
  public SuperpacksRegisterFunction(SuperpacksManager manager, List superpacks)
  {
    this.manager = manager;
    this.superpacks = superpacks;
  }

  /**
   * The input is ignored; the upstream future only orders this step. Registration is submitted to
   * the manager's executor, so it runs on the same thread pool as module events.
   */
  @Override
  public final ListenableFuture apply(Object input)
  {
    SuperpacksManager manager = this.manager;

    List superpacks = this.superpacks;

    ListeningExecutorService executor = manager.executor;
    Callable callable = () -> manager.registerSuperpacksTask( superpacks );

    return executor.submit( callable );
  }
}
