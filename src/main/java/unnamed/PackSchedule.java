package unnamed;

/**
 * Scheduling information for a pack.
 */
public abstract class PackSchedule {

    /**
     * Creates a pack schedule with minimal information.
     */
    public static PackSchedule create(ResourcePack manifest) {
        // The constraints and flags keep the 0 defaults set by builder().
        return builder().setPackManifest(manifest).build();
    }

    /** Returns the manifest of the scheduled pack. */
    public abstract ResourcePack getManifest();

    public abstract int getConnectionConstraints();

    public abstract int getChargingConstraints();

    public abstract int getSchedulingFlags();

    /** Print a human-readable string corresponding to this pack schedule. */
    @Override public String toString() {
        return describe(false);
    }

    /** Print a log-friendly string with more detail. */
    public String toDebugString() {
        return describe(true);
    }

    private final String describe(boolean debug) {
        PackId name = getManifest().key();
        String manifestDesc = String.valueOf(debug ? (Object) name.encode() : (Object) name);
        String jobConstraints = Guards.describeConstraints(getConnectionConstraints(), getChargingConstraints());
        String flagsDesc = Guards.describeSchedulingFlags(getSchedulingFlags());
        // The 6 is for the fixed punctuation: "{" + ", " + ", " + "}" is 1 + 2 + 2 + 1 = 6.
        // String.valueOf turns null into "null", which keeps the length from throwing.
        int estimatedSize = manifestDesc.length() + String.valueOf(jobConstraints).length()
                + String.valueOf(flagsDesc).length() + 6;
        return new StringBuilder(estimatedSize)
                .append("{").append(manifestDesc)
                .append(", ").append(jobConstraints)
                .append(", ").append(flagsDesc)
                .append("}").toString();
    }

    public static PackScheduleBuilder builder() {
        // All three int properties default to 0, so a caller must set only the manifest before
        // build().
        return new PackScheduleBuilder((byte) 0)
                .setSchedulingFlags(0)
                .setConnectionConstraints(0)
                .setChargingConstraints(0);
    }
}
