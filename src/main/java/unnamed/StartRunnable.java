/*
 * Runnable adapter that starts the given job when executed.
 */
package unnamed;

final class StartRunnable implements Runnable {
  public final AsyncJob task;

  StartRunnable(AsyncJob task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.start();
  }
}
