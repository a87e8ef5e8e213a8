package unnamed;

import android.graphics.Paint;
import android.view.inputmethod.EditorInfo;

/**
 * Emoji compatibility rendering on the system font alone: a sequence is known when the system
 * font has a glyph for it, and text is left as the system font draws it.
 */
class BaseInputHandler {
  public final EmojiCompat settings;
  private final Paint paint = new Paint();

  BaseInputHandler(EmojiCompat settings) {
    this.settings = settings;
  }

  void loadMetadata() {
    try {
      settings.loader.load(new LoadTask(this));
    } catch (Throwable throwable) {
      settings.onLoadFailed(throwable);
    }
  }

  boolean hasGlyph(CharSequence sequence, int metadataVersion) {
    synchronized (paint) {
      return paint.hasGlyph(sequence.toString());
    }
  }

  CharSequence process(CharSequence text, int start, int end, int limit, boolean replace) {
    return text;
  }

  void updateEditorInfo(EditorInfo info) {
  }
}
