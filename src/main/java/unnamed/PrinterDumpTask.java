/*
 * Runnable that writes the service's state to the given Printer, creating a new ServiceDumper each
 * time it runs.
 */
package unnamed;

import android.util.Printer;

final class PrinterDumpTask implements Runnable {
    public final ImeService service;
    public final Printer printer;
    public final boolean verbose;

    @Override
    public final void run() {
        new ServiceDumper(this.service).dump(this.printer, this.verbose);
    }

    PrinterDumpTask(ImeService imeService, Printer printer, boolean verbose) {
        this.service = imeService;
        this.printer = printer;
        // The requested flag is ignored; dumps are never verbose.
        this.verbose = false;
    }
}
