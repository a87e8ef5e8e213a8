/*
 * Adapts a TaskBody to Runnable; each run() calls the delegate's execute() once.
 */
package unnamed;

final class DelegatingRunnable implements Runnable {

    public final TaskBody delegate;


    DelegatingRunnable(TaskBody runner) {
        this.delegate = runner;
    }

    @Override
    public final void run() {
        this.delegate.execute();
    }
}
