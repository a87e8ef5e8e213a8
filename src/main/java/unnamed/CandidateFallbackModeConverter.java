package unnamed;

/**
 * Maps wire numbers to CandidateFallbackMode; unknown numbers yield null.
 */
final class CandidateFallbackModeConverter implements EnumValueMap {

  @Override
  public final EnumLite forNumber(int value) {
    return ImeCandidateProto.CandidateFallbackMode.fromNumber(value);
  }
}
