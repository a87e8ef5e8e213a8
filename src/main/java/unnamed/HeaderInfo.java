package unnamed;

/**
 * Header sub-message of EntryBundleMessage (its field 2). Its callers read no field of it, so it
 * only carries what it is given through its unknown fields.
 */
public final class HeaderInfo extends OpaqueMessageNano<HeaderInfo> {
}
