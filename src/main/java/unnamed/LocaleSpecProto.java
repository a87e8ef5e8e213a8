package unnamed;

/**
 * A locale the decoder is reset for, as its language tag.
 */
public final class LocaleSpecProto {
  public String languageTag;
}
