package com.google.research.handwriting.classifiers;

import com.google.research.handwriting.base.RecognitionResult;

// Recognition result of the word recognizer. Carrying a word state.
public class WordRecognizer$WordRecognitionResult extends RecognitionResult {
  private WordLattice wordState; 
  /**
   * Package-private, so only classes in this package can attach the lattice.
   */
  void setWordState(WordLattice wordState) {
    this.wordState = wordState;
  }
  public WordRecognizer$WordRecognitionResult(String id) {
    super(id);
  }
}
