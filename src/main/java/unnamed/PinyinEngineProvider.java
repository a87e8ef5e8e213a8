package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

/**
 * Hands the pinyin engine to input methods that only read from it, such as handwriting, whose
 * predictions follow the committed text.
 */
public final class PinyinEngineProvider {
  private static PinyinEngineProvider instance;
  private final PinyinHmmEngineFactory factory;

  private PinyinEngineProvider(Context context) {
    factory = PinyinHmmEngineFactory.getInstance(context);
  }

  public static synchronized PinyinEngineProvider getInstance(Context context) {
    if (instance == null) {
      instance = new PinyinEngineProvider(context);
    }
    return instance;
  }

  /** A new pinyin engine over the shared dictionaries; the caller closes it. */
  public HmmEngineInterface getEngine() {
    return factory.createDelightEngine();
  }

  /**
   * The native handle of the engine that the recognizer may share for its language model; the
   * engine here is Java and has none, which the recognizer takes as "no shared engine".
   */
  public long getEngineHandle() {
    return 0L;
  }
}
