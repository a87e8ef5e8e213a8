package unnamed;

import android.util.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Times how long an extension takes from being asked to open until its view is shown. Only the
 * classes listed in metricsByClassName are timed: the first opening with the first metric of the
 * pair, later ones with the second.
 */
public final class ModuleLatencyTracker {
    public static final Map<String, Pair<ExtensionLogEvent, ExtensionLogEvent>> metricsByClassName =
            new HashMap<>();

    public final Set<Class<?>> openedClasses = new HashSet<>();
    public Class<?> activeClass;
    public long startTimeMillis;
    public ExtensionLogEvent tracker = LatencyMetricType.UNKNOWN;
}
