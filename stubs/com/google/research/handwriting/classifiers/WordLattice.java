// Stand-in for the handwriting library's word lattice (not served): the ink's segmentations, scored by the stroke and segment models. No model ships, so there is nothing to score: building and pruning leave it empty.
package com.google.research.handwriting.classifiers;

import com.google.research.handwriting.base.StrokeList;

import unnamed.Alphabet;

public class WordLattice {
  public WordLattice(StrokeModel strokeModel, SegmentModel segmentModel, StrokeList strokes,
      Alphabet alphabet, Object options) {
  }

  public void build() {
  }

  public void prune() {
  }
}
