/*
 * A history tracer whose isEnabled always returns false. dump prints a heading and "enabled:
 * false", and span returns the shared NOOP span whatever name is given.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * History tracer; tracing is disabled and spans are no-ops.
 */
public final class HistoryTracer implements Reportable {
    public static final HistoryTracer INSTANCE = new HistoryTracer();
    public static final TraceSpan NOOP = new NoopTraceSpan();

    public final Set<String> names = new HashSet<>();

    @Override
    public final synchronized void dump(PrintWriter writer, boolean full) {
        writer.println("## History tracer");
        writer.printf("- enabled: %b\n", isEnabled());
    }

    private synchronized boolean isEnabled() {
        return false;
    }

    public final synchronized TraceSpan span(String name) {
        isEnabled();
        return NOOP;
    }
}
