package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Span that draws an emoji, optionally over a highlighted background.
 */
public final class HighlightSpan extends EmojiSpan {

  /**
   * Paint used for the background around the emoji.
   */
  public static Paint backgroundPaint;

  public HighlightSpan(SpanState emojiParseResult) {
    super(emojiParseResult);
  }

  @Override
  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    float rectTop = top;
    float rectRight = x + width;
    // top is reused to hold bottom, so the highlight spans the full line from top to bottom.
    top = bottom;
    boolean supportsEmojiContext = EmojiCompat.get().highlightEnabled;
    if (supportsEmojiContext) {
      // Created once and shared by all spans, so later changes to highlightColor do not reach it.
      if (backgroundPaint == null) {
        // Fill the whole rectangle behind the emoji.
        backgroundPaint = new TextPaint();
        backgroundPaint.setColor(EmojiCompat.get().highlightColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
      }
      canvas.drawRect(x, rectTop, rectRight, top, backgroundPaint);
    }

    SpanState cm = metadata;
    Typeface old = cm.repo.typeface;
    Typeface cur = paint.getTypeface();
    // The repo typeface is swapped in only for drawText, and the caller's typeface is restored
    // afterwards.
    paint.setTypeface(old);
    // Each emoji takes two chars in repo.chars, so index 5 draws chars 10 and 11.
    canvas.drawText(cm.repo.chars, cm.index * 2, 2, x, y, paint);
    paint.setTypeface(cur);
  }
}
