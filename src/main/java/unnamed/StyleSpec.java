package unnamed;

/**
 * Style sub-message of RenderConfig (its field 12). Its callers read no field of it, so it only
 * carries what it is given through its unknown fields.
 */
public final class StyleSpec extends OpaqueMessageNano<StyleSpec> {
}
