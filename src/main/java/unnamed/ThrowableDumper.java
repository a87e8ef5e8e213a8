package unnamed;

import java.io.PrintWriter;

/**
 * Prints a throwable's stack trace, with its causes and suppressed throwables, to a writer.
 */
final class ThrowableDumper {
    static final ThrowableDumper instance = new ThrowableDumper();

    private ThrowableDumper() {}

    void print(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
