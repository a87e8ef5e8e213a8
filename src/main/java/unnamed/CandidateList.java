package unnamed;

import java.util.ArrayList;

/**
 * A fixed list of candidates made from plain strings, such as a keyboard's symbols.
 */
public class CandidateList extends ArrayList<Candidate> {

  public CandidateList() {
  }

  public CandidateList(String[] texts) {
    add(texts);
  }

  /** Adds one candidate for each string, in order. */
  public void add(String[] texts) {
    ensureCapacity(size() + texts.length);
    CandidateBuilder builder = new CandidateBuilder();
    for (String text : texts) {
      builder.reset();
      builder.text = text;
      add(builder.build());
    }
  }

  public void addAll(String[] texts) {
    add(texts);
  }
}
