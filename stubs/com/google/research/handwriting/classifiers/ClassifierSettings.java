// Stand-in for the handwriting library's settings of its local classifier (not served): which classifier and model files it reads, and how many candidates it gives.
package com.google.research.handwriting.classifiers;

import com.google.research.handwriting.base.HandwritingRecognizer$HandwritingRecognizerSettings;

public class ClassifierSettings extends HandwritingRecognizer$HandwritingRecognizerSettings {
  public String classifierType = "";
  public String dataPath = "";
  public String featureReaderPath = "";
  public String modelPath = "";
  public int maxResults;
}
