package unnamed;

/** Where the program's metrics go: the clearcut adapter is one. */
public interface MetricsSink {
}
