package unnamed;

/**
 * Maps wire numbers to CompareStrategy; unknown numbers yield null.
 */
final class CompareStrategyConverter implements EnumValueMap {

  @Override
  public final EnumLite forNumber(int value) {
    return ImeCandidateProto.CompareStrategy.fromNumber(value);
  }
}
