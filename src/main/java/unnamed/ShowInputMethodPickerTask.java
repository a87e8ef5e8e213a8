/*
 * Runnable that asks the service to show its input method picker when run.
 */
package unnamed;

final class ShowInputMethodPickerTask implements Runnable {
    public final ImeService service;

    ShowInputMethodPickerTask(ImeService imeService) {
        this.service = imeService;
    }

    @Override
    public final void run() {
        this.service.showInputMethodPicker();
    }
}
