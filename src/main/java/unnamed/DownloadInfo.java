package unnamed;

import java.util.List;

/**
 * What a scheduled download fetches and how: the pack id ("namespace:name") and its version, the
 * urls to try in order, the priority (higher first), the conditions of its job, the foreground
 * network tag (null or empty: background), whether the pack is compressed, and when it was asked
 * for with how long it may take (0: no limit), in milliseconds.
 */
final class DownloadInfo {
    /** The pack a download fetches, as the log shows it. */
    static final class Pack {
        private final String label;
        private final Version version;

        Pack(String label, Version version) {
            this.label = label;
            this.version = version;
        }

        String getLabel() {
            return label;
        }

        Version getVersion() {
            return version;
        }
    }

    private final String id;
    private final Version version;
    private final List<String> names;
    private final int priority;
    private final boolean requiresCharging;
    private final boolean requiresNetwork;
    private final String networkTag;
    private final boolean compressed;
    private final long startTime;
    private final long timeout;

    DownloadInfo(String id, Version version, List<String> names, int priority,
            boolean requiresCharging, boolean requiresNetwork, String networkTag, boolean compressed,
            long startTime, long timeout) {
        this.id = id;
        this.version = version;
        this.names = names;
        this.priority = priority;
        this.requiresCharging = requiresCharging;
        this.requiresNetwork = requiresNetwork;
        this.networkTag = networkTag;
        this.compressed = compressed;
        this.startTime = startTime;
        this.timeout = timeout;
    }

    String getId() {
        return id;
    }

    Version getVersion() {
        return version;
    }

    List<String> getNames() {
        return names;
    }

    Pack getResourcePack() {
        return new Pack(id, version);
    }

    int getPriority() {
        return priority;
    }

    boolean isRequiresCharging() {
        return requiresCharging;
    }

    boolean isRequiresNetwork() {
        return requiresNetwork;
    }

    String getNetworkTag() {
        return networkTag;
    }

    boolean isCompressed() {
        return compressed;
    }

    long getStartTime() {
        return startTime;
    }

    long getTimeout() {
        return timeout;
    }
}
