/*
 * Public, mutable recognizer settings: language defaults to "en", clientName to "unset", and
 * translation is off with an empty target.
 */
package com.google.research.handwriting.base;

public class HandwritingRecognizer$HandwritingRecognizerSettings
{
  public int clientVersion;
  public String deviceName;
  public int deviceVersion;
  public String language = "en";
  public int verbosity;
  public String clientName = "unset";

  public boolean useTranslateApi = false;

  public String targetLanguage = "";
}
