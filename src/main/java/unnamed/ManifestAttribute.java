package unnamed;

/** One attribute of a pack's manifest entry, as the pack server lists it. */
public final class ManifestAttribute {
  private final String value;

  public ManifestAttribute(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  /** The value read as a version number; a value that is no number fails the manifest. */
  public int getVersion() {
    return Integer.parseInt(value.trim());
  }
}
