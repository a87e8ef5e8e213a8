package unnamed;

/**
 * The decoder's settings for the field being edited.
 */
public final class EditorSettings {
  public boolean restrictedInput;
  public boolean nextWordPrediction;
  public boolean blockOffensiveWords;
  public boolean doubleSpacePeriod;
  public boolean suggestionEligible;
  public boolean autoCapitalization;
  public boolean predictionEnabled;
  public KeyboardLayoutParams layoutParams;
  public boolean suspendOnBackspace;
  public String languageTag;
  public boolean personalizedLearning;
  public boolean userDictionary;
  public boolean spellCheck;
  public boolean autoCorrectHints;
  public int contextWindow;
  public int minPrefixLength;
  public int maxCandidatesPerQuery;
  public int maxCandidateLength;
  public int maxCompletions;
  public boolean useCorrection;
  public boolean useSpaceAutocorrect;
  public int numberRowMode;
  public boolean emojiSearch;
  public int inputClass;
  public int transliteration;
  public ExtraSettings extraSettings;
  public boolean rerenderOnDelete;
  public boolean resetDecoder;
  public boolean resetDecoderOnCommit;
  public boolean recomputeOnReselect;
  public int keyboardMode;
  public int decodeMode;
  public boolean autoCorrect = true;
}
