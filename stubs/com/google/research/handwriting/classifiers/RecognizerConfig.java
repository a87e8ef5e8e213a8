// Stand-in for the handwriting library's word recognizer settings (not served): the options of its lattice and of its decoder, which the stand-in engine reads none of.
package com.google.research.handwriting.classifiers;

public class RecognizerConfig {
  public Object latticeOptions;
  public Object decoderOptions;
}
