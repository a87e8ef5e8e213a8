// Stand-in for emoji-compat's EmojiSpan (support-emoji is not served): a span that takes the room of one emoji of a repository.
package unnamed;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public abstract class EmojiSpan extends ReplacementSpan {
  public final SpanState metadata;
  /** The width measured last, in pixels. */
  public int width;

  EmojiSpan(SpanState metadata) {
    this.metadata = metadata;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    if (fm != null) {
      paint.getFontMetricsInt(fm);
    }
    width = Math.round(paint.measureText(metadata.repo.chars, metadata.index * 2, 2));
    return width;
  }
}
