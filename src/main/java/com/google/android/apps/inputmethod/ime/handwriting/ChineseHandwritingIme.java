/*
 * Handles Chinese handwriting input. Strokes go to a local recognizer backed by a cloud
 * recognizer, built from one of two static classifier settings, simplified or traditional, chosen
 * on each activation from preferences. A single tap or an empty stroke list skips recognition,
 * commits the current candidate and shows a fixed symbol list. Recognized results are cleaned
 * before the base class gets them: single characters are deduplicated, and ASCII quotes and some
 * punctuation become Chinese full-width forms. When prediction is enabled, a pinyin decoder offers
 * next-word candidates based on the text before the cursor.
 */
package com.google.android.apps.inputmethod.ime.handwriting;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.Environment;
import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.StaticCandidateList;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.ime.legacy.DecodingResponse;
import com.google.android.apps.inputmethod.ime.legacy.IDecoder;
import com.google.android.apps.inputmethod.ime.legacy.pinyin.PinyinT9Decoder;
import com.google.android.apps.inputmethod.ime.legacy.pinyin.PinyinT9Ime;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.research.handwriting.base.HandwritingRecognizer;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.Stroke$Point;
import com.google.research.handwriting.base.StrokeList;
import com.google.research.handwriting.classifiers.ClassifierRecognizer;
import com.google.research.handwriting.classifiers.ClassifierSettings;
import com.google.research.handwriting.networkrecognizer.CloudRecognizer;
import com.google.research.handwriting.networkrecognizer.CloudRecognizerSettings;
import com.google.research.handwriting.networkrecognizer.ConnectionFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Class to handle handwriting input for Chinese.
 */
public class ChineseHandwritingIme extends HandwritingIme {

  /**
   * The two settings differ only in language and model file; initialize fills in their
   * clientVersion.
   */
  private static final ClassifierSettings simplifiedConfig = new ClassifierSettings();
  static {
    simplifiedConfig.language = Locale.SIMPLIFIED_CHINESE.toString();
    simplifiedConfig.clientName = "android_pinyin_ime";
    simplifiedConfig.classifierType = "loglin";
    simplifiedConfig.dataPath = "raw/zh_loglin";
    simplifiedConfig.featureReaderPath = "raw/zh_loglin_feature_reader";
    simplifiedConfig.modelPath = "raw/zh_cn_loglin_yasmet";
    simplifiedConfig.maxResults = 10;
  }
  private static final ClassifierSettings traditionalConfig = new ClassifierSettings();
  static {
    traditionalConfig.language = Locale.TRADITIONAL_CHINESE.toString();
    traditionalConfig.clientName = "android_pinyin_ime";
    traditionalConfig.classifierType = "loglin";
    traditionalConfig.dataPath = "raw/zh_loglin";
    traditionalConfig.featureReaderPath = "raw/zh_loglin_feature_reader";
    traditionalConfig.modelPath = "raw/zh_tw_loglin_yasmet";
    traditionalConfig.maxResults = 10;
  };
  private boolean predictionEnabled;

  private IDecoder decoder;
  /**
   * This is null until the first onActivate, and createHandwritingRecognizer reads it; volatile
   * makes a new value visible across threads.
   */
  private volatile ClassifierSettings currentConfig;

  private static final String[] punctuationSymbols = new String[] {"，", "。", ".", "？", "！", "～"};
  /**
   * Shown after a tap or an empty stroke list, with the first entry passed as the selection.
   */
  private static final StaticCandidateList symbolCandidates = new StaticCandidateList();
  static {
    symbolCandidates.add(punctuationSymbols);
    symbolCandidates.add(PinyinT9Ime.CHINESE_SYMBOLS);
    symbolCandidates.add(new String[] {"……", "@"});
    symbolCandidates.add(PinyinT9Ime.ENGLISH_SYMBOLS);
  }

  /**
   * ASCII punctuation that onRecognized swaps for its full-width form, e.g. ',' becomes '，'.
   */
  private static final Map<Character, Character> fullWidthPunctuation = ImmutableMap.of(
      Character.valueOf(','), Character.valueOf('，'),
      Character.valueOf('?'), Character.valueOf('？'),
      Character.valueOf('!'), Character.valueOf('！'),
      Character.valueOf(':'), Character.valueOf('：'),
      Character.valueOf(';'), Character.valueOf('；'));

  @Override public synchronized void initialize(
      Context context, ImeDef imeDef, IImeDelegate imeDelegate) {
    super.initialize(context, imeDef, imeDelegate);
    // The decoder supplies doPrediction's candidates, and onActivate activates it each time.
    decoder = new PinyinT9Decoder();
    decoder.initialize(context);
    final int clientVersion = Environment.getVersionCode(context);
    // Both settings are static, so every initialize writes the version into objects shared by all
    // instances.
    simplifiedConfig.clientVersion = clientVersion;
    traditionalConfig.clientVersion = clientVersion;
  }

  /**
   * Pairs a local classifier built from currentConfig with a cloud recognizer that uses the same
   * language and client data but returns at most 5 results. Any failure during construction
   * becomes an unchecked RuntimeException.
   */
  @Override protected HandwritingRecognizer createHandwritingRecognizer() {
    try {
      HandwritingRecognizer recognizer = new ClassifierRecognizer(currentConfig, mContext);
      CloudRecognizerSettings recognizerConfig = new CloudRecognizerSettings();
      recognizerConfig.language = currentConfig.language;
      recognizerConfig.clientName = currentConfig.clientName;
      recognizerConfig.clientVersion = currentConfig.clientVersion;
      recognizerConfig.verbose = false;
      recognizerConfig.maxResults = 5;
      recognizer.setSecondaryRecognizer(
          new CloudRecognizer(ConnectionFactory.create(), recognizerConfig));
      return recognizer;
    } catch (Exception e) {
      throw new RuntimeException("Failed to create handwriting recognizer", e);
    }
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    decoder.onActivate();
    // Both preferences are read again on every activation, so a settings change takes effect the
    // next time the input method is activated.
    predictionEnabled = mPreferences.getBoolean(R.string.pref_key_chinese_prediction);
    final ClassifierSettings config =
        mPreferences.getBoolean(R.string.pref_key_chinese_traditional_input)
            ? traditionalConfig : simplifiedConfig;
    // Settings are compared by reference, so the recognizer is rebuilt only on the first
    // activation or when the traditional preference flips. For example, two activations in
    // simplified mode build it once.
    if (currentConfig != config) {
      currentConfig = config;
      initializeHandwritingRecognizer();
    }
  }

  @Override
  protected boolean recognizeSimpleStrokes(StrokeList strokeList) {
    return handleTapStrokes(strokeList);
  }

  private static final int MAX_TAP_POINT_COUNT_HINT = 5;
  /**
   * Counts an empty stroke list as a tap, as well as a single stroke of at most 5 points whose
   * bounding box stays within 20 units on both axes. Returning true means the strokes were handled
   * without recognition.
   */
  private boolean handleTapStrokes(StrokeList strokeList) {
    if (strokeList.size() > 1) return false; // Not a tap
    if (strokeList.isEmpty()) {
      // Empty stroke list: commit the current candidate and show symbol candidates.
      commitCurrentSelectedTextCandidate(ActionAfterCommit.NO_ACTION);
      updateTextCandidates(symbolCandidates, symbolCandidates.get(0), false);
      return true;
    }
    // The first point seeds the box; the loop below visits it again, which changes nothing.
    Stroke strokes = strokeList.get(0);
    float left = 0;
    float right = 0;
    float bottom = 0;
    float top = 0;
    Iterator<Stroke$Point> it = strokes.iterator();
    if (it.hasNext()) {
      Stroke$Point pt = it.next();
      left = pt.x;
      right = pt.x;
      bottom = pt.y;
      top = pt.y;
    }
    int count = 0;
    for (Stroke$Point pt : strokes) {
      count++;
      // A sixth point ends the loop with count 6, which fails the check after it. For example, six
      // points that all lie within one unit are still not a tap.
      if (count > MAX_TAP_POINT_COUNT_HINT) break;
      left = Math.min(left, pt.x);
      right = Math.max(right, pt.x);
      bottom = Math.min(bottom, pt.y);
      top = Math.max(top, pt.y);
      // Largest extent of a stroke that still counts as a tap.
      final float sizeThreshold = 20f;
      if (right - left > sizeThreshold || top - bottom > sizeThreshold) {
        return false; // Not a tap
      }
    }
    if (count > MAX_TAP_POINT_COUNT_HINT) return false; // Not a tap
    commitCurrentSelectedTextCandidate(ActionAfterCommit.NO_ACTION);
    updateTextCandidates(symbolCandidates, symbolCandidates.get(0), false);
    return true;
  }

  @Override protected synchronized void onRecognized(
      StrokeList strokeList, RecognitionResult recognitionResult) {
    // Rebuilds the result but keeps the recognized text. A single character seen earlier is
    // dropped, and charSet also records full-width forms added in place of ASCII ones.
    Set<Character> charSet = new HashSet<Character>();
    RecognitionResult newResults = new RecognitionResult(recognitionResult.getText());
    for (ScoredCandidate candidate : recognitionResult) {
      String word = candidate.text;
      if (word.length() == 1) {
        char ch = word.charAt(0);
        if (charSet.contains(ch)) continue;
        charSet.add(ch);
        // A straight quote expands into both the opening and the closing curly quote, each with
        // the original score.
        if (ch == '"') {
          newResults.addCandidate(new ScoredCandidate("“", candidate.score));
          newResults.addCandidate(new ScoredCandidate("”", candidate.score));
          continue;
        } else if (ch == '\'') {
          newResults.addCandidate(new ScoredCandidate("‘", candidate.score));
          newResults.addCandidate(new ScoredCandidate("’", candidate.score));
          continue;
        } else {
          Character fullWidth = fullWidthPunctuation.get(ch);
          if (fullWidth == null) {
            fullWidth = ch;
          }
          // If the full-width form was already produced, the ASCII candidate is kept as it is. For
          // example, results '，' then ',' give '，' and ','.
          if (ch != fullWidth && !charSet.contains(fullWidth)) {
            newResults.addCandidate(new ScoredCandidate(String.valueOf((char) fullWidth), candidate.score));
            charSet.add(fullWidth);
            continue;
          }
        }
      }
      // Multi-character candidates, and single characters without a mapping, pass through
      // unchanged.
      newResults.addCandidate(candidate);
    }
    super.onRecognized(strokeList, newResults);
  }

  @Override protected boolean doPrediction(String text) {
    if (!predictionEnabled) {
      return false;
    }
    // At most the 3 characters before the cursor form the prediction context, and an empty context
    // means no prediction.
    CharSequence context = mImeDelegate.getTextBeforeCursor(3, 0);
    if (TextUtils.isEmpty(context)) {
      return false;
    }
    DecodingResponse response = decoder.predict(context.toString());
    // A null or empty candidate list counts as no prediction.
    if (response.wordCandidates == null || !response.wordCandidates.iterator().hasNext()) {
      return false;
    }

    List<Candidate> candidates = Lists.newArrayList();
    for (Candidate candidate : response.wordCandidates) {
      candidates.add(candidate);
    }
    mImeDelegate.textCandidatesUpdated(false);
    updateTextCandidates(candidates, null, true);
    return true;
  }
}
