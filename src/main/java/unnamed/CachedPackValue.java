/*
 * PackValue whose two string forms are each computed once from the superclass and then returned
 * from a volatile field.
 */
package unnamed;

final class CachedPackValue extends PackValue {
  CachedPackValue(ResourcePack manifest, int connectionConstraints, int chargingConstraints, int schedulingFlags) {
    super(manifest, connectionConstraints, chargingConstraints, schedulingFlags);
  }

  @Override
  public final String toString() {
    // The unlocked read skips the lock once the field is set, and the second check inside the lock
    // keeps two threads from both computing it.
    if (cachedToString == null) {
      synchronized (this) {
        if (cachedToString == null) {
          cachedToString = super.toString();
          // A null result is rejected because it could not be told apart from the unset state.
          if (cachedToString == null) {
            throw new NullPointerException("toString() cannot return null");
          }
        }
      }
    }
    return cachedToString;
  }

  @Override
  public final String toDebugString() {
    if (cachedPiiSafe == null) {
      synchronized (this) {
        if (cachedPiiSafe == null) {
          cachedPiiSafe = super.toDebugString();
          if (cachedPiiSafe == null) {
            throw new NullPointerException("piiSafeString() cannot return null");
          }
        }
      }
    }
    return cachedPiiSafe;
  }

  public volatile String cachedToString;

  public volatile String cachedPiiSafe;
}
