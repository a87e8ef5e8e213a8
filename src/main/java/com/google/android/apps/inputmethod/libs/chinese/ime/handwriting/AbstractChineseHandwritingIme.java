/*
 * Provides the shared behaviour of the Chinese handwriting keyboards. It builds a word recognizer
 * from three raw resources and the stored engine config. It answers a blank or tiny single stroke
 * at once with fixed default candidates. Before recognition results reach the base class, it
 * rewrites them: single characters are deduplicated and ASCII punctuation becomes full-width. When
 * prediction is enabled, it asks a per-activation HMM engine for next-word suggestions based on
 * the text before the cursor. createRecognizer reads engineConfig, so setUpConfig must have stored
 * it first, and getPredictions needs the engine created in onActivate.
 */
package com.google.android.apps.inputmethod.libs.chinese.ime.handwriting;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.handwriting.ime.HandwritingIme;
import com.google.common.collect.ImmutableMap;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapperDelegate;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.Stroke$Point;
import com.google.research.handwriting.base.StrokeList;
import com.google.research.handwriting.classifiers.WordRecognizerJNI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CandidateDefaults;
import unnamed.CandidateList;
import unnamed.Candidate;
import unnamed.CommitAction;
import unnamed.DescriptionGenerator;
import unnamed.EngineConfig;
import unnamed.IoUtils;
import unnamed.ModelLoader;
import unnamed.PathUtils;
import unnamed.Recognizer;
import unnamed.RecognizerConfig;
import unnamed.RecognizerOptions;
import unnamed.RecognizerParams;
import unnamed.AccessibilityAnnouncer;
import unnamed.TextInputBuffer;

/**
 * Base class for all Chinese handwriting HMM styled keyboard.
 */
public abstract class AbstractChineseHandwritingIme
    extends HandwritingIme implements IHmmEngineWrapperDelegate {
  /**
   * Reused for every prediction query; getPredictions clears it first, so only the latest context
   * text is ever sent to the engine.
   */
  private final TextInputBuffer textInputProcessor = new TextInputBuffer();
  /**
   * Replaced in each onActivate and closed and set to null by predictAndCommit.
   */
  private IHmmEngineWrapper hmmEngine;
  private boolean predictionEnabled;
  /**
   * Volatile so a config published by setUpConfig is visible to whichever thread later reads it in
   * createRecognizer.
   */
  private volatile EngineConfig engineConfig;
  /**
   * Filled once in the static block and shared by all instances; its first entry is the candidate
   * preselected by tryDecodeImmediately.
   */
  private static final CandidateList defaultCandidates = new CandidateList();
  private DescriptionGenerator descriptionGenerator;

  /**
   * Map used to translate punctuations to full-width ones.
   */
  private static final Map punctuationMap;

  static {
    // Default candidates.
    defaultCandidates.add(CandidateDefaults.PRIMARY);
    defaultCandidates.add(CandidateDefaults.SECONDARY);
    defaultCandidates.add(new String[]{"……", "@"});
    defaultCandidates.add(CandidateDefaults.TRAILING);

    // Covers only five ASCII marks; straight double and single quotes are handled separately in
    // onRecognitionResult because each becomes an opening and closing pair.
    punctuationMap = ImmutableMap.of(
        ',', '，',
        '?', '？',
        '!', '！',
        ':', '：',
        ';', '；');
  }

  /**
   * Initialize configuration.
   */
  protected final void setUpConfig() {
    // The config is filled in completely before it is assigned to the field, so a reader never
    // sees a partly set one.
    EngineConfig config = new EngineConfig();
    config.dataPath = getEngineDataPath();
    config.language = getLanguageCode();
    config.rootDir = PathUtils.getDataDir(context);
    engineConfig = config;

    scheduleRecognizerCreation();
  }

  @Override
  protected Recognizer createRecognizer() {
    try {
      // Each model resource is read fully into memory; an IOException here or any failure in
      // native construction is rethrown as a RuntimeException.
      byte[] networkBytes = loadRawBytes(2131099650);
      byte[] contextSymbolMapBytes = loadRawBytes(2131099649);
      byte[] symbolMapBytes = loadRawBytes(2131099648);
      long flags = getRecognizerFlags();
      new RecognizerParams();
      Recognizer recognizer = new WordRecognizerJNI(
          networkBytes, contextSymbolMapBytes, null, symbolMapBytes, null, flags);

      // Data path, language and root directory are copied from engineConfig, which is null until
      // setUpConfig has run.
      RecognizerOptions options = new RecognizerOptions();
      options.dataPath = engineConfig.dataPath;
      options.language = engineConfig.language;
      options.rootDir = engineConfig.rootDir;
      options.forceBatch = false;
      options.beamSize = 5;
      recognizer.setConfig(new RecognizerConfig(ModelLoader.get(), options));

      return recognizer;
    } catch (Exception e) {
      throw new RuntimeException("Failed to create handwriting recognizer", e);
    }
  }

  private byte[] loadRawBytes(int resourceId) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    IoUtils.copy(context.getResources().openRawResource(resourceId), out);
    return out.toByteArray();
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    // Closes any engine left from an earlier activation before a new one is created, so at most
    // one engine is held.
    predictAndCommit();

    hmmEngine = createHmmEngine();
    hmmEngine.setDelegate(this);
    predictionEnabled = preferences.getBoolean(2131296711);

    boolean settingsChanged = AccessibilityAnnouncer.getInstance(context).accessibilityEnabled;
    // A description generator exists only while accessibility is on; otherwise it is null and
    // generateCandidateContentDescription returns text unchanged.
    descriptionGenerator = settingsChanged ? DescriptionGenerator.create(context) : null;
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    predictAndCommit();
  }

  /**
   * Returns true and shows defaults for no strokes, or for one stroke of at most 5 points whose
   * bounding box stays within 20 in both width and height. For example, points (0,0), (10,5),
   * (15,18) give width 15 and height 18, so defaults are shown. A sixth point, or a span such as
   * 25 wide, returns false and leaves the strokes to full recognition.
   */
  @Override
  protected boolean tryDecodeImmediately(StrokeList strokes) {
    // Quick path: no stroke or a single small stroke shows the default candidates.
    if (strokes.size() <= 1) {
      if (!strokes.isEmpty()) {
        Stroke stroke = strokes.get(0);
        float maxX = 0.0f, minX = 0.0f, maxY = 0.0f, minY = 0.0f;
        int index = 0;
        boolean first = true;
        for (Stroke$Point point : (Iterable<Stroke$Point>) stroke) {
          if (first) {
            // The first point seeds the bounds, so the box starts at zero size around that point
            // rather than at the origin.
            maxX = minX = point.x;
            maxY = minY = point.y;
            first = false;
          }

          // A stroke with more than 5 points is not decoded here.
          if (++index <= 5) {
            maxX = Math.max(maxX, point.x);
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);

            // Neither is a stroke wider or taller than 20 pixels.
            if (maxX - minX > 20 || maxY - minY > 20) {
              return false;
            }
          } else {
            return false;
          }
        }
      }

      // Commits without any extra action, then shows the defaults with the first entry selected.
      commitWithAction(CommitAction.NO_ACTION);
      setCandidates(defaultCandidates, defaultCandidates.get(0), false);
      return true;
    }
    return false;
  }

  private void predictAndCommit() {
    if (hmmEngine != null) {
      hmmEngine.close();
      hmmEngine = null;
    }
  }

  @Override
  public synchronized void onRecognitionResult(StrokeList strokes, RecognitionResult result) {
    // Dedup single-character candidates and replace half-width punctuations with their
    // full-width equivalents.
    Set<Character> charSet = new HashSet<Character>();
    // Keeps the original text but rebuilds the candidates in their original order and with their
    // original scores.
    RecognitionResult convertedResult = new RecognitionResult(result.getText());
    for (ScoredCandidate candidate : (Iterable<ScoredCandidate>) result) {
      String hint = candidate.text;
      if (hint.length() == 1) {
        char c = hint.charAt(0);
        if (!charSet.contains(c)) {
          charSet.add(c);
          // A straight quote turns one candidate into two, the opening and the closing curly form,
          // both with the same score.
          if (c == '"') {
            convertedResult.addCandidate(new ScoredCandidate("“", candidate.score));
            convertedResult.addCandidate(new ScoredCandidate("”", candidate.score));
          } else if (c == '\'') {
            convertedResult.addCandidate(new ScoredCandidate("‘", candidate.score));
            convertedResult.addCandidate(new ScoredCandidate("’", candidate.score));
          } else {
            Character fwchar = (Character) punctuationMap.get((Object) c);
            if (fwchar == null) {
              fwchar = c;
            }
            // The order of candidates decides what survives. If "," precedes "，", it is replaced
            // by "，" and the later "，" is dropped as a duplicate. If "，" comes first, the later
            // "," is kept as ASCII because its full-width form is already present.
            if (c == fwchar || charSet.contains(fwchar)) {
              convertedResult.addCandidate(candidate);
            } else {
              convertedResult.addCandidate(new ScoredCandidate(String.valueOf(fwchar), candidate.score));
              charSet.add(fwchar);
            }
          }
        }
      } else {
        // Multi-character candidates are not deduplicated; each mapped mark in them is replaced,
        // and quotes are left as they are.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hint.length(); ++i) {
          char c = hint.charAt(i);
          Character fwchar = (Character) punctuationMap.get((Object) c);
          if (fwchar != null) {
            sb.append(fwchar.charValue());
          } else {
            sb.append(c);
          }
        }
        convertedResult.addCandidate(new ScoredCandidate(sb.toString(), candidate.score));
      }
    }

    result = convertedResult;

    super.onRecognitionResult(strokes, result);
  }

  @Override
  protected boolean shouldKeepComposing() {
    if (predictionEnabled) {
      final int predictionMaxLen = 20;
      // Takes up to 20 characters before the cursor as prediction context; if the field is empty,
      // or no predictions come back, it returns false.
      CharSequence textBeforeCursor = imeDelegate.getTextBeforeCursor(predictionMaxLen, 0);
      if (!TextUtils.isEmpty(textBeforeCursor)) {
        List predictions = getPredictions(textBeforeCursor);
        if (predictions.size() != 0) {
          // Replace current candidates with prediction results.
          setCandidates(predictions, null, true);
          return true;
        }
      }
    }
    return false;
  }

  public List getPredictions(CharSequence terms) {
    // The engine is reset after each query so this context does not carry over to the next one;
    // the engine must exist, which holds only after onActivate.
    textInputProcessor.clear();
    textInputProcessor.append(terms.toString());
    hmmEngine.setTextBeforeCursor(textInputProcessor.getText(), textInputProcessor.getCursorPosition());
    List candidates = hmmEngine.getPredictions();
    hmmEngine.reset();
    return candidates;
  }

  protected abstract long getRecognizerFlags();

  protected abstract IHmmEngineWrapper createHmmEngine();

  protected abstract String getEngineDataPath();

  protected abstract String getLanguageCode();

  @Override
  protected String convertCandidateText(String text) {
    // Candidate text is turned into its spoken description, or passed through unchanged when
    // accessibility is off.
    return generateCandidateContentDescription(text, null);
  }

  @Override
  public String convertText(String text) {
    return text;
  }

  @Override
  public long getFilteredBulkInput(String[] args) {
    return 0;
  }

  @Override
  public String generateCandidateContentDescription(String text, String[] readings) {
    // Readings are ignored; the generator always receives null for them.
    return descriptionGenerator != null ? descriptionGenerator.generate(text, null) : text;
  }

  /** The engine is only asked for predictions here, so its edits need no follow-up. */
  @Override
  public void onEditOperation(int operation, int start) {
  }

  @Override
  public IHmmComposingTextRenderer getCandidateReadingTextRenderer() {
    return null;
  }

  @Override
  public String generateReadingTextCandidateContentDescription(String text) {
    return text;
  }
}
