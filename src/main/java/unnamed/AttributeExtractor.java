package unnamed;

/**
 * Gives the value that a pack of a superpack keeps for one attribute of its manifest entry (the
 * pack's extras, read back through {@link ResourcePack#toBundle()}).
 */
public interface AttributeExtractor {
  Object extract(String key, ManifestAttribute attrs);
}
