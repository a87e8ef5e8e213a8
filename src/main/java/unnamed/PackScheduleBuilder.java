/*
 * Collects the four properties of a PackSchedule and builds one only when every property is set.
 * The integers are boxed so that null can mark them as unset.
 */
package unnamed;

public final class PackScheduleBuilder {
    public ResourcePack packManifest;
    public Integer connectionConstraints;
    public Integer chargingConstraints;
    public Integer schedulingFlags;

    public PackScheduleBuilder() {}

    /**
     * The byte argument only selects this constructor; PackSchedule.builder() calls it and presets
     * all three integers to zero.
     */
    PackScheduleBuilder(byte unused) {
        this();
    }

    public final PackScheduleBuilder setPackManifest(ResourcePack manifest) {
        // Rejected here at once; the integer setters take primitives and so can never receive
        // null.
        if (manifest == null) {
            throw new NullPointerException("Null packManifest");
        }
        this.packManifest = manifest;
        return this;
    }

    public final PackScheduleBuilder setConnectionConstraints(int constraints) {
        connectionConstraints = constraints;
        return this;
    }

    public final PackScheduleBuilder setChargingConstraints(int constraints) {
        chargingConstraints = constraints;
        return this;
    }

    public final PackScheduleBuilder setSchedulingFlags(int flags) {
        schedulingFlags = flags;
        return this;
    }

    public final PackSchedule build() {
        // Appends the name of each unset property, so that one exception reports all of them. For
        // example, a builder with only the manifest set fails with "Missing required properties:
        // connectionConstraints chargingConstraints schedulingFlags".
        String missing = "";
        if (packManifest == null) {
            missing = missing + " packManifest";
        }
        if (connectionConstraints == null) {
            missing = missing + " connectionConstraints";
        }
        if (chargingConstraints == null) {
            missing = missing + " chargingConstraints";
        }
        if (schedulingFlags == null) {
            missing = missing + " schedulingFlags";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new PackScheduleValue(packManifest, connectionConstraints, chargingConstraints, schedulingFlags);
    }
}
