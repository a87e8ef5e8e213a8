package unnamed;

/**
 * Builds {@link CandidateExtras}.
 */
public final class CandidateExtrasBuilder {
  public int first;
  public int second;

  public CandidateExtras build() {
    return new CandidateExtras(first, second);
  }
}
