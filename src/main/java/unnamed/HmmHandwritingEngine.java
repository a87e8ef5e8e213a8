package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.StrokeList;
import com.google.research.handwriting.classifiers.WordRecognizerJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * Each run of strokes on the pad is one written character: the recognizer reads the run's ink
 * (-10023, sent again after each stroke of the run) and its single characters go into the HMM
 * engine as the alternatives of one input unit, replacing those of the run so far; a new run
 * (-10034) or the end of writing (-10035) starts the next character. The engine decodes the
 * characters against the word list and the IME shows its candidates.
 */
public final class HmmHandwritingEngine implements HandwritingEngine {
  private static final int KEYCODE_INK = -10023;
  private static final int KEYCODE_RUN_START = -10034;
  private static final int KEYCODE_RUN_END = -10035;

  private final ISpecialEventHandler.Delegate delegate;
  private IHmmEngineWrapper hmmEngineWrapper;
  private Recognizer recognizer;
  /** Whether the current run's character is already in the engine. */
  private boolean runInEngine;

  public HmmHandwritingEngine(
      Context context, ISpecialEventHandler.Delegate delegate, IUserMetrics userMetrics) {
    this.delegate = delegate;
  }

  @Override
  public void setHmmEngineWrapper(IHmmEngineWrapper hmmEngineWrapper) {
    this.hmmEngineWrapper = hmmEngineWrapper;
  }

  @Override
  public void onActivate() {
    if (recognizer == null) {
      recognizer = new WordRecognizerJNI(new byte[0], new byte[0], null, new byte[0], null, 0);
    }
    runInEngine = false;
  }

  @Override
  public void onDeactivate() {
    reset();
  }

  @Override
  public void close() {
    recognizer = null;
  }

  @Override
  public boolean handle(PooledKeyEvent event) {
    KeyData key = event.keyData == null || event.keyData.length == 0 ? null : event.keyData[0];
    if (key == null) {
      return false;
    }
    switch (key.keyCode) {
      case KEYCODE_RUN_START:
      case KEYCODE_RUN_END:
        runInEngine = false;
        return true;
      case KEYCODE_INK:
        inputCharacter((StrokeList) key.data);
        return true;
      default:
        return false;
    }
  }

  private void inputCharacter(StrokeList ink) {
    if (hmmEngineWrapper == null || recognizer == null || ink == null || ink.isEmpty()
        || !delegate.acceptMoreInput()) {
      return;
    }
    List<KeyData> characters = new ArrayList<>();
    List<Float> scores = new ArrayList<>();
    try {
      RecognitionResult result = recognizer.recognize(ink);
      for (ScoredCandidate candidate : result) {
        // One unit is one character; the recognizer's scores are costs.
        if (candidate.text.codePointCount(0, candidate.text.length()) == 1) {
          characters.add(new KeyData(0, KeyIntention.DECODE, candidate.text));
          scores.add(-candidate.score);
        }
      }
    } catch (RecognitionException e) {
      return;
    }
    if (runInEngine) {
      hmmEngineWrapper.deleteLastInput(false);
      runInEngine = false;
    }
    if (!characters.isEmpty()) {
      float[] scoreArray = new float[scores.size()];
      for (int i = 0; i < scoreArray.length; i++) {
        scoreArray[i] = scores.get(i);
      }
      runInEngine = hmmEngineWrapper.input(
          characters.toArray(new KeyData[0]), scoreArray, 0, false);
    }
    delegate.updateImeDelegate();
  }

  @Override
  public void reset() {
    runInEngine = false;
  }

  @Override
  public void onImeEvent(
      IUserMetrics.CommitReason event, ImeEventReason reason, String text) {
    runInEngine = false;
  }
}
