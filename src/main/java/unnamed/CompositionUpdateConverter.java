package unnamed;

/**
 * Maps wire numbers to CompositionUpdate; unknown numbers yield null.
 */
final class CompositionUpdateConverter implements EnumValueMap {

  @Override
  public final EnumLite forNumber(int value) {
    return ImeCandidateProto.CompositionUpdate.fromNumber(value);
  }
}
