package unnamed;

import android.util.Printer;

final class PrinterDumpTask implements Runnable {
    public final ImeService service;
    public final Printer printer;
    public final boolean verbose;

    @Override
    public final void run() {
        ImeService service = this.service;
        Printer printer = this.printer;
        ServiceDumper dumper = new ServiceDumper(service);
        boolean verbose = this.verbose;
        dumper.dump(printer, verbose);
    }

    PrinterDumpTask(ImeService imeService, Printer printer, boolean verbose) {
        this.service = imeService;
        this.printer = printer;
        // The requested flag is ignored; dumps are never verbose.
        this.verbose = false;
    }
}
