/*
 * Draws one line of text itself, shrinking and ellipsizing it to fit the view, instead of letting
 * TextView lay it out. setText stores the string and marks measurement and layout dirty. onMeasure
 * sizes the view from the cached text bounds and font metrics. layoutText turns the view size into
 * scale factors, offsets and the string to display, and onDraw applies them to the canvas. A known
 * emoji, once emoji compat is ready, sets passThrough. Measuring, layout, drawing, getText and
 * getTextScaleX then defer to TextView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.TransformationTextView;

import java.util.regex.Pattern;

public class AutoFitTextView extends TransformationTextView {
  /**
   * Horizontal and vertical scale factors that layoutText computes and onDraw applies to the
   * canvas, each 1.0 when no shrinking is needed.
   */
  public float scaleX;
  public float scaleY;
  /**
   * Canvas translation to the left end of the text baseline, in unscaled view pixels, computed by
   * layoutText.
   */
  public float offsetX;
  public float offsetY;
  /**
   * Refilled from the paint each time measureTextBounds recomputes, then read by onMeasure and
   * layoutText for line height and vertical centering.
   */
  public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
  public ScaleMode scaleMode = ScaleMode.NONE;
  /**
   * Lower bound on the horizontal shrink factor, so text narrower than this ratio of its natural
   * width overflows instead of shrinking further.
   */
  public float minimumScale = 0.0f;
  /**
   * When false, setText only invalidates and the new text is laid out lazily in onDraw at the
   * current size.
   */
  public boolean enableRelayout = true;
  public boolean enableLowercaseOffset = false;
  /**
   * Set by setText when enableLowercaseOffset is on and the text is one lowercase letter, which
   * makes onDraw lift the text slightly.
   */
  public boolean applyLowercaseOffset = false;
  /**
   * originalText is the string last set; displayText is what gets drawn, possibly an ellipsized
   * form of it.
   */
  public String originalText;
  public String displayText;
  /**
   * measureDirty invalidates the cached textBounds, and layoutDirty invalidates the scales and
   * offsets; setText sets both.
   */
  public boolean measureDirty;
  public boolean layoutDirty;
  /**
   * When true, vertical centering uses the font's full ascent and descent rather than the tight
   * bounds of the actual glyphs.
   */
  public boolean alignToBaseline = true;
  public final Rect textBounds = new Rect();
  public boolean passThrough = false;
  /**
   * Matches exactly one lowercase letter followed by any combining marks, so "a" or "é" match and
   * "ab" or "A" do not.
   */
  public static final Pattern LOWERCASE_PATTERN = Pattern.compile("^\\p{Ll}\\p{M}*+$");
  /**
   * Set only while onInitializeAccessibilityNodeInfo runs, so that setText ignores calls made
   * during it.
   */
  public boolean inAccessibilityInit;

  public AutoFitTextView(Context context) {
    this(context, null);
  }

  public AutoFitTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // In custom mode onDraw draws only the string, so compound drawables are cleared.
    setCompoundDrawables(null, null, null, null);
    // Attributes are read by name, with defaults equal to the field initializers.
    minimumScale = ResourceAttrUtils.getFloatAttribute(context, attrs, null, "minimum_scale", 0.0f);
    enableRelayout = ResourceAttrUtils.getBooleanAttribute(context, attrs, null, "enable_relayout",
            true /* defaultValue */);
    enableLowercaseOffset = ResourceAttrUtils.getBooleanAttribute(context, attrs, null,
            "enable_lowercase_offset", false /* defaultValue */);
    alignToBaseline = ResourceAttrUtils.getBooleanAttribute(context, attrs, null,
            "align_to_baseline", true /* defaultValue */);
    // setImportantForAutofill exists only from API level 26 (O), hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }
  }

  public final void setMinimumScale(final float minimumScale) {
    // Negative values clamp to 0, which puts no lower bound on horizontal shrinking.
    this.minimumScale = Math.max(minimumScale, 0.0f);
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType bufferType) {
    // Calls during accessibility setup or while the inherited applyingTransformation flag is set
    // are dropped, and the current text stays.
    if (!inAccessibilityInit && !applyingTransformation) {
      // A non-empty string in the known-emoji set goes to TextView unchanged and is then measured
      // and drawn by TextView.
      if (!TextUtils.isEmpty(text) && EmojiCompatManager.instance.status.isReady()
          && KnownEmojis.supplier().get().contains(text.toString())) {
        passThrough = true;
        super.setText(text, bufferType);
      } else {
        passThrough = false;
        // Only a changed string resets state, so repeating the same text leaves bounds and layout
        // alone. Null is stored as the empty string.
        if (originalText == null || text == null || !originalText.equals(text.toString())) {
          originalText = text == null ? "" : text.toString();
          displayText = originalText;
          applyLowercaseOffset = enableLowercaseOffset
              && LOWERCASE_PATTERN.matcher(originalText).matches();
          measureDirty = true;
          layoutDirty = true;
          if (enableRelayout) {
            requestLayout();
          }
          invalidate();
        }
      }
    }
  }

  @Override
  public CharSequence getText() {
    // In custom mode this returns the stored String rather than TextView's own buffer.
    return passThrough ? super.getText() : originalText;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (passThrough) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    } else {
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);

      // Height spans the font's full top to bottom whatever the glyphs are. For example, top
      // -20.5, bottom 5.2 and padding 4 + 4 give ceil(33.7) = 34.
      double width = measureTextBounds().width() + getPaddingLeft() + getPaddingRight();
      double height =
          Math.ceil(getPaddingTop() + getPaddingBottom() - fontMetrics.top + fontMetrics.bottom);

      // A negative maximum is treated as no cap.
      int xMax = getMaxWidth() >= 0 ? getMaxWidth() : Integer.MAX_VALUE;
      int yMax = getMaxHeight() >= 0 ? getMaxHeight() : Integer.MAX_VALUE;

      // The minimum is applied first, so the maximum wins if the two conflict.
      width = Math.min(Math.max(width, getMinimumWidth()), xMax);
      height = Math.min(Math.max(height, getMinimumHeight()), yMax);

      // Uses the local resolveSize, which takes the mode and size separately.
      setMeasuredDimension(
          resolveSize(widthMode, widthSize, (int) width),
          resolveSize(heightMode, heightSize, (int) height));
    }
  }

  /**
   * Caches the text bounds until setText marks them dirty; onMeasure and layoutText both call this
   * repeatedly.
   */
  private final Rect measureTextBounds() {
    if (measureDirty) {
      final TextPaint paint = getPaint();
      paint.getFontMetrics(fontMetrics);

      String text = originalText;
      Paint.FontMetrics fontMetrics = this.fontMetrics;
      Rect textBounds = this.textBounds;

      // Counts code points, so a surrogate pair such as many emoji counts as one character.
      int codePointCount = Character.codePointCount(text, 0, text.length());
      double textWidth = paint.measureText(text);
      double emojiTextWidth = paint.measureText(text + "\u200b");
      // Measuring again with a zero-width space appended tells single glyphs apart. Widths 10 and
      // 12 give 12 < 15, so the exact glyph bounds are used; widths 10 and 20 take the next branch
      // with width 20.
      if (codePointCount == 1 && (emojiTextWidth < 1.5 * textWidth || emojiTextWidth == 0)) {
        // Single character whose width is not inflated by a trailing zero-width space: exact bounds.
        paint.getTextBounds(text, 0, text.length(), textBounds);
      } else if (codePointCount == 1) {
        // Other single characters use the width measured with the appended zero-width space.
        textBounds.set(0, (int) Math.ceil(fontMetrics.top), (int) Math.ceil(emojiTextWidth),
            (int) Math.ceil(fontMetrics.bottom));
      } else {
        // Several characters use the advance width and the font's full height, with left at 0.
        textBounds.set(0, (int) Math.ceil(fontMetrics.top), (int) Math.ceil(textWidth),
            (int) Math.ceil(fontMetrics.bottom));
      }

      measureDirty = false;
    }

    return textBounds;
  }

  /**
   * Matches View's usual size resolution. EXACTLY takes the spec, AT_MOST caps the desired size,
   * and UNSPECIFIED keeps it. For example, AT_MOST 100 with desired 134 gives 100.
   */
  private static int resolveSize(int mode, int spec, int desired) {
    int result = desired;
    switch (mode) {
      case MeasureSpec.EXACTLY:
        // Parent has told us how big to be. So be it.
        result = spec;
        break;
      case MeasureSpec.AT_MOST:
        // Parent has told us the maximum size. We should still respect their request.
        result = Math.min(desired, spec);
        break;
      default:
        result = desired;
        break;
    }
    return result;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    if (passThrough) {
      super.onLayout(changed, left, top, right, bottom);
    } else if (layoutDirty || changed) {
      int w = right - left;
      int h = bottom - top;
      layoutText(w, h);
      layoutDirty = false;
    }
  }

  /**
   * Derives scaleX, scaleY, offsetX, offsetY and displayText from the view size and the cached
   * text bounds; onDraw reads only these results.
   */
  private final void layoutText(int w, int h) {
    final int paddingLeft = getPaddingLeft();
    final int paddingRight = getPaddingRight();
    final int paddingTop = getPaddingTop();
    final int paddingBottom = getPaddingBottom();
    final int contentWidth = w - paddingLeft - paddingRight;
    final int contentHeight = h - paddingTop - paddingBottom;
    final int textWidth = measureTextBounds().width();
    final int textHeight = measureTextBounds().height();

    // Subtracting bounds.left puts the glyph's left edge on the padding, and centerX centers it
    // within the content width.
    int layoutX = paddingLeft - measureTextBounds().left;
    int centerX = paddingLeft + (contentWidth - textWidth) / 2 - measureTextBounds().left;
    // Width shrinks only in a scaling mode and only when text is wider than the content. Content
    // 80 and text 100 give 0.8, or 0.9 if minimumScale is 0.9. Shrunk text is start-aligned
    // because it spans the width.
    boolean textExceedX = (textWidth > contentWidth && scaleMode != ScaleMode.NONE);
    scaleX = textExceedX ? Math.max((float) contentWidth / textWidth, minimumScale) : 1.0f;
    offsetX = textExceedX || isGravityStart() ? layoutX : centerX;

    // In uniform mode scaleY starts at scaleX and shrinks further if the text is still too tall.
    // Text height 40 at 0.8 is 32; content height 30 gives 0.75.
    scaleY = scaleMode == ScaleMode.SCALE_XY_UNIFORMLY ? scaleX : 1.0f;
    boolean textExceedY = (textHeight * scaleY > contentHeight
        && scaleMode == ScaleMode.SCALE_XY_UNIFORMLY);
    scaleY = textExceedY ? (float) contentHeight / textHeight : scaleY;

    // Places the baseline so that the span from top to bottom is centered. For example, top -20,
    // bottom 5 and content 30 give (30 + 15) / 2 = 22.5, so the baseline sits at 22 plus
    // paddingTop. Glyph-bounds mode scales that span by scaleY and font-metrics mode does not.
    float textTop = alignToBaseline ? -fontMetrics.top : -measureTextBounds().top;
    float textBottom =
        alignToBaseline ? fontMetrics.bottom : measureTextBounds().bottom;
    float scaledTextBaseHeight = (textTop - textBottom) * (alignToBaseline ? 1 : scaleY);
    float centerY = (contentHeight + scaledTextBaseHeight) / 2;
    offsetY = (int) (centerY) + paddingTop;

    if (scaleMode == ScaleMode.SCALE_XY_UNIFORMLY && scaleX > scaleY) {
      // Keeps uniform scaling to recalculate scaleX and offsetX when scaleY < scaleX
      // in SCALE_XY_UNIFORMLY mode.
      scaleX = scaleY;
      offsetX = isGravityStart() ? paddingLeft - measureTextBounds().left * scaleX
          : paddingLeft
                  + (contentWidth - measureTextBounds().width() * scaleX) / 2f
                  - measureTextBounds().left * scaleX;
    }

    // Update the displayText if new text is deemed too large to be displayed correctly.
    if (getEllipsize() != null && textWidth * scaleX > contentWidth) {
      final int[] range = new int[2];
      // Ellipsizes against the unscaled width, because the text is drawn before the canvas scale
      // applies. Content 80 at 0.9 allows about 88.9 pixels. The callback stores the ellipsis
      // range in range.
      displayText = TextUtils.ellipsize(originalText, getPaint(), contentWidth / scaleX,
              getEllipsize(), false, new EllipsizeIndexCallback(range)).toString();
      if (getPaint().measureText(displayText) > contentWidth / scaleX) {
        // If the result still overflows, the character right after the ellipsis start is dropped
        // once more.
        displayText = removeCharAt(displayText, range[0] + 1);
      }
    } else {
      displayText = originalText;
    }
  }

  /**
   * Returns s unchanged when it is empty or pos is out of range; pos equal to the length also
   * leaves the content unchanged.
   */
  private static String removeCharAt(String s, int pos) {
    final int len = s.length();
    if (len == 0 || pos < 0 || pos > len) {
      return s;
    }
    final StringBuilder builder = new StringBuilder(len - 1);
    if (pos > 0) {
      builder.append(s.substring(0, pos));
    }
    if (pos + 1 < len) {
      builder.append(s.substring(pos + 1));
    }
    return builder.toString();
  }

  private final boolean isGravityStart() {
    // The mask drops the relative-direction bit, so both LEFT and START count as start; every
    // other horizontal gravity centers.
    return (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (passThrough) {
      super.onDraw(canvas);
    } else {
      // layoutDirty can still be set here when enableRelayout skipped requestLayout, so layout
      // happens at draw time with the current size.
      if (layoutDirty) {
        layoutText(getWidth(), getHeight());
        layoutDirty = false;
      }

      float yShift = 0f;
      if (applyLowercaseOffset) {
        // Lifts a lone lowercase letter by 5% of the view height, for example 2 pixels for a
        // height of 40.
        yShift = -getHeight() * 0.05f;
      }
      final TextPaint paint = getPaint();
      // The current state's text color is copied into the paint because drawText bypasses
      // TextView's own drawing.
      paint.setColor(getCurrentTextColor());

      // save and restore keep the translation and scale from affecting later drawing. Scaling
      // about the origin keeps the baseline start fixed at the computed offsets.
      canvas.save();
      canvas.translate(getScrollX() + offsetX, yShift + (getScrollY() + offsetY));
      canvas.scale(scaleX, scaleY, 0.0f, 0.0f);
      canvas.drawText(displayText, 0, 0, paint);
      canvas.restore();
    }
  }

  @Override
  public float getTextScaleX() {
    // Reports the horizontal scale computed by layoutText instead of the paint's.
    return passThrough ? super.getTextScaleX() :  scaleX;
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    // setText calls made while the node info is being initialized are ignored.
    inAccessibilityInit = true;
    super.onInitializeAccessibilityNodeInfo(info);
    inAccessibilityInit = false;
  }
}
