package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.apps.inputmethod.R;

/**
 * {@link AutoSizeTextView} is a {@link TextView} that shrinks its text size until the
 * text fits in the width of the view.
 *
 */
public class AutoSizeTextView extends TextView {

  // The original text size.
  private float textSize = 0;
  // The last text we measured.
  private String text;
  // Flag to make sure we only auto-size once per text change.
  private boolean needsMeasure = true;
  // Minimum text size in pixels.
  private float minTextSize;

  /**
   * Creates a new AutoSizeTextView.
   *
   * @param context the context
   * @param attrs the attribute set
   */
  public AutoSizeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    minTextSize = context.getResources().getDimension(R.dimen.minimum_text_size);
  }

  /**
   * Creates a new AutoSizeTextView.
   *
   * @param context the context
   */
  public AutoSizeTextView(Context context) {
    this(context, null);
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int before, int after) {
    super.onTextChanged(text, start, before, after);
    if (!text.toString().equals(this.text)) {
      // If the text has actually changed, we need to auto-size again.
      needsMeasure = true;
      this.text = text.toString();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (!needsMeasure) {
      return;
    }

    int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    // The measured width is smaller than the padding. needsMeasure stays true, so the next pass
    // tries again.
    if (width < 0) {
      return;
    }
    // If we successfully measure, don't measure again until the text changes.
    needsMeasure = false;

    // Set the original text size if it hasn't already been set.
    if (textSize == 0) {
      // 0 marks "not yet captured". Later setTextSize calls change getTextSize(), so the original
      // size is read only once.
      textSize = getTextSize();
    }

    shrinkTextToFit(width);
  }

  // Shrink the text by 1 until it fits in the desired width.
  private void shrinkTextToFit(int width) {
    // Always restarts from the original size, so text that got shorter can grow back. Shrinking
    // from the current size could only ever make it smaller.
    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    float currentSize = textSize;
    int measuredTextWidth = (int) getPaint().measureText(text);
    // Steps down one pixel at a time. It stops at minTextSize even if the text is still wider than
    // the view.
    while (measuredTextWidth > width && currentSize > minTextSize) {
      currentSize--;
      setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
      measuredTextWidth = (int) getPaint().measureText(text);
    }
  }
}
