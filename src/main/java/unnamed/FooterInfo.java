package unnamed;

/**
 * Footer sub-message of EntryBundleMessage (its field 3). Its callers read no field of it, so it
 * only carries what it is given through its unknown fields.
 */
public final class FooterInfo extends OpaqueMessageNano<FooterInfo> {
}
