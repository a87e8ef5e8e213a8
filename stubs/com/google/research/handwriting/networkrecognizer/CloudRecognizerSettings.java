// Stand-in for the handwriting library's settings of its cloud recognizer (not served): how much it logs and how many candidates it asks for.
package com.google.research.handwriting.networkrecognizer;

import com.google.research.handwriting.base.HandwritingRecognizer$HandwritingRecognizerSettings;

public class CloudRecognizerSettings extends HandwritingRecognizer$HandwritingRecognizerSettings {
  public boolean verbose;
  public int maxResults;
}
