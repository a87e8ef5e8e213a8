package unnamed;

/**
 * Layout configuration sub-message of {@link KeyboardLayoutParams} (field 21). Its callers read no
 * field of it, so it only carries what it is given through its unknown fields.
 */
public final class KeyboardLayoutConfig extends OpaqueMessageNano<KeyboardLayoutConfig> {
}
