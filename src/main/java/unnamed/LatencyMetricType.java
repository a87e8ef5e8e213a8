package unnamed;

/** Latency metrics of extensions; UNKNOWN stands for none being timed. */
public enum LatencyMetricType implements ExtensionLogEvent {
    UNKNOWN
}
