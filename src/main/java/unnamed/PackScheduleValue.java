package unnamed;

/** The {@link PackSchedule} that {@link PackScheduleBuilder} builds. */
final class PackScheduleValue extends PackSchedule {
    public final ResourcePack manifest;
    public final int connectionConstraints;
    public final int chargingConstraints;
    public final int schedulingFlags;

    PackScheduleValue(
            ResourcePack manifest, int connectionConstraints, int chargingConstraints, int schedulingFlags) {
        this.manifest = manifest;
        this.connectionConstraints = connectionConstraints;
        this.chargingConstraints = chargingConstraints;
        this.schedulingFlags = schedulingFlags;
    }

    @Override
    public ResourcePack getManifest() {
        return manifest;
    }

    @Override
    public int getConnectionConstraints() {
        return connectionConstraints;
    }

    @Override
    public int getChargingConstraints() {
        return chargingConstraints;
    }

    @Override
    public int getSchedulingFlags() {
        return schedulingFlags;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PackSchedule)) {
            return false;
        }
        PackSchedule that = (PackSchedule) o;
        return manifest.equals(that.getManifest())
                && connectionConstraints == that.getConnectionConstraints()
                && chargingConstraints == that.getChargingConstraints()
                && schedulingFlags == that.getSchedulingFlags();
    }

    @Override
    public int hashCode() {
        return ((manifest.hashCode() * 31 + connectionConstraints) * 31 + chargingConstraints) * 31
                + schedulingFlags;
    }
}
