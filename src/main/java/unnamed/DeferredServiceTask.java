/*
 * Runnable that, when run, passes its service to AuthResult.process and does nothing else.
 */
package unnamed;

final class DeferredServiceTask implements Runnable {
    public final ImeService service;

    @Override
    public final void run() {
        AuthResult.process(this.service);
    }

    DeferredServiceTask(ImeService imeService) {
        this.service = imeService;
    }
}
