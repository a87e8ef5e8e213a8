/*
 * A TextView that lays its text out vertically, rewriting any text it is given into one visible
 * character per line before display.
 */
package com.google.android.apps.inputmethod.libs.stickers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleVerticalTextView
  extends TextView
{
  private static final int MAX_CHARS = 20;
  /**
   * Scratch buffer for per-character widths, shared by every instance because it is static; only
   * the first len entries are valid for a call.
   */
  private static float[] textWidths = new float[MAX_CHARS];
  
  public SimpleVerticalTextView(Context context)
  {
    super(context);
  }
  
  public SimpleVerticalTextView(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
  }
  
  public SimpleVerticalTextView(Context context, AttributeSet attributeSet, int defStyle)
  {
    super(context, attributeSet, defStyle);
  }
  
  // Puts every character with a visible width on its own line; zero-width characters stay with the previous one.
  @Override
  public void setText(CharSequence text, TextView.BufferType type)
  {
    int i = 0;
    String str = text.toString();
    // At most MAX_CHARS characters are measured and used; longer input is cut.
    int len = Math.min(str.length(), MAX_CHARS);
    StringBuilder srcPrev = new StringBuilder();
    getPaint().getTextWidths(str, 0, len, textWidths);
    String result;
    int next = 0;
    while (true) {
      if (next >= len) {
        result = srcPrev.append(str.substring(i, len)).toString();
        break;
      }
      // A break goes before each visible character except the first, so "ab" becomes "a\nb"; a
      // zero-width mark joins the run before it.
      if ((textWidths[next] != 0.0F) && (i != next)) {
        srcPrev.append(str.substring(i, next));
        srcPrev.append("\n");
        // Once the built text, newlines included, passes MAX_CHARS, the remaining characters are
        // dropped.
        if (srcPrev.length() > MAX_CHARS) {
          result = srcPrev.toString();
          break;
        }
        i = next;
      }
      next++;
    }
    super.setText(result, type);
  }
}
