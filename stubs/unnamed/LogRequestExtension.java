// Stand-in for Play services' log request extension: extra data a flush of counters may carry; none is used.
package unnamed;

public final class LogRequestExtension {
}
