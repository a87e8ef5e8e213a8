package unnamed;

/**
 * Color scheme sub-message of ImeSettings (its field 54). Its callers read no field of it, so it
 * only carries what it is given through its unknown fields.
 */
public final class ColorScheme extends OpaqueMessageNano<ColorScheme> {
}
