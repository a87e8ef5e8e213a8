/*
 * Immutable PackSchedule that holds a manifest and three int constraint values and returns them as
 * stored. Equality accepts any PackSchedule and compares all four through the getters, and
 * hashCode mixes the same four, so equal objects hash equally.
 */
package unnamed;

class PackValue extends PackSchedule {
  public final ResourcePack manifest;
  public final int connectionConstraints;
  public final int chargingConstraints;
  public final int schedulingFlags;

  PackValue(ResourcePack manifest, int connectionConstraints, int chargingConstraints, int schedulingFlags) {
    // The manifest is the only reference field; rejecting null keeps equals and hashCode free of
    // null checks.
    if (manifest == null) {
      throw new NullPointerException("Null packManifest");
    }
    this.manifest = manifest;
    this.connectionConstraints = connectionConstraints;
    this.chargingConstraints = chargingConstraints;
    this.schedulingFlags = schedulingFlags;
  }

  @Override
  public final ResourcePack getManifest() {
    return manifest;
  }

  @Override
  public final int getConnectionConstraints() {
    return connectionConstraints;
  }

  @Override
  public final int getChargingConstraints() {
    return chargingConstraints;
  }

  @Override
  public final int getSchedulingFlags() {
    return schedulingFlags;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof PackSchedule)) {
      return false;
    }

    PackSchedule other = (PackSchedule) o;

    return getManifest().equals(other.getManifest())
        && getConnectionConstraints() == other.getConnectionConstraints()
        && getChargingConstraints() == other.getChargingConstraints()
        && getSchedulingFlags() == other.getSchedulingFlags();
  }

  @Override
  public int hashCode() {
    // Fields are mixed in the same order equals compares them, each by multiplying with 1000003
    // and XORing in the value.
    int h = 1;
    h *= 1000003;
    h ^= this.getManifest().hashCode();
    h *= 1000003;
    h ^= this.getConnectionConstraints();
    h *= 1000003;
    h ^= this.getChargingConstraints();
    h *= 1000003;
    h ^= this.getSchedulingFlags();
    return h;

  }
}
