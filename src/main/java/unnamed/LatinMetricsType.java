package unnamed;

/** The latin metrics types that a {@code LatinMetricsTypeBind} annotation binds to a method. */
public enum LatinMetricsType {
}
