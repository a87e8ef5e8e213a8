package unnamed;

/**
 * What the decoder is reset with: the locales it decodes and where it keeps its files.
 */
public final class DecoderParams {
  public LocaleSpecProto[] localeSpecs;
  public int decoderSetting;
  public String cacheDirPath;
}
