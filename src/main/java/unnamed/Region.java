package unnamed;

/**
 * Region sub-message of DetectorOptions (its field 2). Its callers read no field of it, so it only
 * carries what it is given through its unknown fields.
 */
public final class Region extends OpaqueMessageNano<Region> {
}
