package unnamed;

import java.io.IOException;

/**
 * Simple action to be executed by {@link KeyedTaskRunner}.
 *
 * @param <R> the result of this action
 */
public interface TaskAction<R> {
  /**
   * cancelCondition is set once cancel(key) is called. Exceptions thrown here fail the task's
   * future.
   */
  R run(CancellationFlag cancelCondition) throws IOException, MissingHandlerException, PackException;
}
