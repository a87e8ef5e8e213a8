package unnamed;

import android.util.Printer;

/** Prints its state for a dump of the service; verbose asks for more detail. */
public interface Dumpable {
    void dump(Printer printer, boolean verbose);
}
