// Stand-in for the handwriting library's word decoder (not served): it finds the best path of character classifier symbols through a word lattice. No model ships, so the lattice is empty and so is the path.
package unnamed;

import com.google.research.handwriting.classifiers.WordLattice;

import java.util.ArrayList;

public class WordDecoder {
  public WordDecoder(WordLattice lattice, CharClassifier charClassifier, Alphabet alphabet,
      Object options) {
  }

  public DecodedPath decode() {
    return new DecodedPath(new ArrayList<String>());
  }
}
