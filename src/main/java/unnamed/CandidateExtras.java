package unnamed;

/**
 * What the decoder told about a suggestion, sent back to it when the suggestion is picked.
 */
public final class CandidateExtras {
  public final int first;
  public final int second;

  CandidateExtras(int first, int second) {
    this.first = first;
    this.second = second;
  }
}
