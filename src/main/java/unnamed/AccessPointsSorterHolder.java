package unnamed;

/** Holds the access points manager's ordering state; nothing reads it yet. */
public final class AccessPointsSorterHolder {
}
