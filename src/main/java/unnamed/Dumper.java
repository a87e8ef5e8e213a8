package unnamed;

import java.io.PrintWriter;

/** Writes its state for a dump; verbose asks for more detail. */
public interface Dumper {
    Dumper NO_OP = (out, verbose) -> { };

    void dump(PrintWriter out, boolean verbose);
}
