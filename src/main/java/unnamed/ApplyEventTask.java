/*
 * Runnable that hands one pooled key event to the service's applyEvent, on whatever thread runs
 * it.
 */
package unnamed;

final class ApplyEventTask implements Runnable {
    public final ImeService service;
    public final PooledKeyEvent event;

    @Override
    public final void run() {
        this.service.applyEvent(this.event);
    }

    ApplyEventTask(ImeService imeService, PooledKeyEvent event) {
        this.service = imeService;
        this.event = event;
    }
}
