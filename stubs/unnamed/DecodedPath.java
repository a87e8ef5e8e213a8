// Stand-in for the handwriting library's decoded path (not served): the symbols of the best path through a word lattice, one for each labelled segment.
package unnamed;

import java.util.List;

public class DecodedPath {
  private final List<String> symbols;

  public DecodedPath(List<String> symbols) {
    this.symbols = symbols;
  }

  /** The symbols in order; with separators, a '|' between two segments. */
  public String toText(boolean withSeparators, Alphabet alphabet) {
    return String.join(withSeparators ? "|" : "", symbols);
  }
}
