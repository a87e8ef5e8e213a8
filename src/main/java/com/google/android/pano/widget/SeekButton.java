/*
 * Draws a horizontal seek button made of arrow icons that slide along the view as progress goes
 * from 0 to 1. A track line fills the space behind the arrows, and a label such as "2x" shows the
 * playback rate. When setRate changes to a rate other than 0 or 1, a 500 ms arrow-sliding
 * animation starts; onDraw runs it by asking for a redraw each frame until it ends. onMeasure
 * works out the icon sizes that onDraw uses. updateDrawables rebuilds the drawables and text
 * alignment whenever the icons or the direction change.
 */
package com.google.android.pano.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.inputmethod.pinyin.R;

import java.text.DecimalFormat;

import unnamed.PlaybackStyleable;

public class SeekButton extends View {
  /**
   * Animation states: NONE draws the two resting arrows, and the other two states play the
   * three-arrow slide in one direction or the other.
   */
  private static final int ANIM_STATE_NONE = 0;
  private static final int ANIM_STATE_INCREASING_RATE = 1;
  private static final int ANIM_STATE_DECREASING_RATE = 2;
  private static final long ANIM_DURATION_MILLIS = 500;

  private int animState = ANIM_STATE_NONE;
  /**
   * Holds -1 while no animation runs; otherwise it is the elapsedRealtime base that onDraw
   * measures elapsed time from.
   */
  private long animStartTime = -1;

  private float progress = 0;
  /**
   * Rates 0 and 1 never animate and never show a label.
   */
  private float rate = 1;
  private String rateLabel = null;
  private final DecimalFormat rateFormat = new DecimalFormat("#.#");

  private int unfocusedAlpha;
  private int focusedAlpha;
  // 1 starts at the left and moves right, 2 starts at the right and moves left.
  private int direction;
  private int textColor;
  private float textSize;
  private Paint textPaint = new Paint();
  private Drawable lineDrawable;
  private Drawable fwdDrawable;
  /**
   * Wraps the first fetched arrow and clips it to 80% width, so it shows as the rear, partly
   * hidden arrow of the resting pair.
   */
  private ClipDrawable clippedDrawable;
  /**
   * Sizes of the arrow pair while unfocused, which are iconWidth and iconHeight times scale;
   * onMeasure sets them.
   */
  private int unfocusedWidth;
  private int unfocusedHeight;
  /**
   * Width of the pair, which is twice the arrow's intrinsic width; onMeasure may shrink both
   * values to fit a smaller height.
   */
  private int iconWidth;
  private int iconHeight;
  /**
   * Horizontal space kept free for the rate label, taken from the widest sample label in
   * onMeasure.
   */
  private float textWidth;
  /**
   * A single Rect reused for every drawable in onDraw, so each use sets all four edges before
   * setBounds.
   */
  private Rect bounds = new Rect();

  private int lineIconResId;
  private int fwdIconResId;
  private Resources resources;
  /**
   * Ratio of unfocused to focused icon size.
   */
  private float scale;

  private int textPadding;

  public SeekButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    resources = context.getResources();

    textSize = resources.getDimension(R.dimen.playback_rate_text_size);
    textColor = resources.getColor(R.color.text_primary_color);
    textPadding = (int) resources.getDimension(R.dimen.playback_rate_text_padding);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);

    fwdIconResId = R.drawable.ic_playback_scrub_fwd;
    lineIconResId = R.drawable.ic_playback_scrubber_line;
    unfocusedAlpha = (int) (255 * 0.4f);
    focusedAlpha = 255;
    direction = 1;
    scale = 0.73f;
    // Builds the drawables from the defaults before the XML attributes are read, so they exist
    // even when attrs is null; readAttributes rebuilds them if an icon, the direction or the scale
    // changes.
    updateDrawables();

    if (attrs != null) {
      readAttributes(context, attrs);
    }
  }

  /**
   * Applies a resource to one attribute: 0 icon, 1 line icon, 2 text color,
   * 3 unfocused alpha, 4 focused alpha, 5 text size.
   */
  public final void applyAttribute(int nameResId, int valueResId) {
    // Each case invalidates only when the value actually changes; the two alpha cases keep only
    // the low 8 bits of the integer resource.
    switch (nameResId) {
      case 0:
        if (fwdIconResId != valueResId) {
          fwdIconResId = valueResId;
          updateDrawables();
          postInvalidate();
        }
        break;
      case 1:
        if (lineIconResId != valueResId) {
          lineIconResId = valueResId;
          updateDrawables();
          postInvalidate();
        }
        break;
      case 2:
        int color = resources.getColor(valueResId);
        if (textColor != color) {
          textColor = color;
          textPaint.setColor(color);
          postInvalidate();
        }
        break;
      case 3:
        setUnfocusedAlpha(resources.getInteger(valueResId) & 0xff);
        break;
      case 4:
        setFocusedAlpha(resources.getInteger(valueResId) & 0xff);
        break;
      case 5:
        float size = resources.getDimension(valueResId);
        if (textSize != size) {
          textSize = size;
          textPaint.setTextSize(size);
          postInvalidate();
        }
      default:
        break;
    }
  }

  public final void setUnfocusedAlpha(int alpha) {
    if (unfocusedAlpha != alpha) {
      // The stored value is masked to 0..255, so 300 becomes 44.
      unfocusedAlpha = alpha & 0xff;
      postInvalidate();
    }
  }

  public final void setFocusedAlpha(int alpha) {
    if (focusedAlpha != alpha) {
      focusedAlpha = alpha & 0xff;
      postInvalidate();
    }
  }

  public final void setProgress(float progress) {
    this.progress = progress;
    postInvalidate();
  }

  public final void setRate(float rate, String rateDescription) {
    // The label is cleared on every call and rebuilt at the end, even when the rate is unchanged.
    rateLabel = null;
    if (this.rate != rate) {
      // Moving to rate 0 or 1 cancels any running animation, so the resting arrows are drawn at
      // once.
      if (rate == 0 || rate == 1) {
        animState = ANIM_STATE_NONE;
        animStartTime = -1;
      } else {
        long curTime = SystemClock.elapsedRealtime();
        if (this.rate > rate) {
          if (animState != ANIM_STATE_DECREASING_RATE) {
            if (animState == ANIM_STATE_INCREASING_RATE) {
              // Reversing mid-animation mirrors the time already elapsed: after 200 ms of
              // increasing, animStartTime becomes now minus 300, so the decreasing slide starts at
              // percent 0.6 rather than restarting.
              long timePassed = curTime - animStartTime;
              animStartTime = curTime - (ANIM_DURATION_MILLIS - timePassed);
            } else {
              animStartTime = curTime;
            }
          }
          animState = ANIM_STATE_DECREASING_RATE;
        } else {
          if (animState != ANIM_STATE_INCREASING_RATE) {
            if (animState == ANIM_STATE_DECREASING_RATE) {
              long timePassed = curTime - animStartTime;
              animStartTime = curTime - (ANIM_DURATION_MILLIS - timePassed);
            } else {
              animStartTime = curTime;
            }
          }
          animState = ANIM_STATE_INCREASING_RATE;
        }
      }
      this.rate = rate;
      postInvalidate();
    }

    if (rateLabel == null && rate != 0 && rate != 1) {
      // "#.#" keeps at most one decimal, so 2 gives "2x" and 1.5 gives "1.5x".
      rateLabel = rateFormat.format(rate) + "x";
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int width = getWidth();
    int height = getHeight();
    boolean focused = hasFocus();

    // The focused pair is full size, and the unfocused pair uses the scaled width.
    int buttonWidth = focused ? iconWidth : unfocusedWidth;
    int width2 = buttonWidth / 2;
    int buttonCenterX =
        (direction == 1)
            ? width2 + getPaddingLeft()
            : width - width2 - getPaddingRight();
    // Travel distance of the button's center, which is the content width less the label reserve
    // and one button width. With width 400, no padding, textWidth 60 and buttonWidth 80, length is
    // 260, and progress 0.5 puts centerX at 40 + 130 = 170.
    int length = (int) (width - getPaddingLeft() - getPaddingRight() - textWidth - buttonWidth);
    int centerX = buttonCenterX + (int) ((direction == 2 ? -1 : 1) * length * progress);
    // stroke is 5% of the button width and fwd is half the width minus stroke; with buttonWidth 80
    // these are 4 and 36.
    int stroke = (int) (buttonWidth * 0.1f / 2);
    int fwd = width2 - stroke;
    int alpha = focused ? focusedAlpha : unfocusedAlpha;
    // The track line runs from the starting edge's padding up to the rear edge of the arrows and
    // is centered vertically on the view's height.
    if (progress > 0) { // line
      int dh = lineDrawable.getIntrinsicHeight();
      bounds.top = height / 2 - dh / 2;
      bounds.bottom = height / 2 + dh / 2;
      if (direction == 2) {
        bounds.left = centerX + fwd;
        bounds.right = width - getPaddingRight();
      } else {
        bounds.left = getPaddingLeft();
        bounds.right = centerX - fwd;
      }
      lineDrawable.setAlpha(alpha);
      lineDrawable.setBounds(bounds);
      lineDrawable.draw(canvas);
    }
    fwdDrawable.setAlpha(alpha);
    clippedDrawable.setAlpha(alpha);

    // While animating, percent is elapsed / 500 ms; at 1 or more the state resets and the resting
    // arrows are drawn in the same frame.
    boolean animFinished = animState == ANIM_STATE_NONE;
    if (!animFinished) {
      float elapsed = SystemClock.elapsedRealtime() - animStartTime;
      float percent = elapsed / ANIM_DURATION_MILLIS;
      if (percent >= 1.0f) {
        animFinished = true;
        animState = ANIM_STATE_NONE;
        animStartTime = -1;
      } else { // Begin animation
        float percent0 = 1;
        int left0 = (int) (percent0 * iconWidth * (1 - percent));
        int right0 = (int) (percent0 * iconWidth * percent);
        // The middle arrow slides by up to fwd - stroke. The vertical offsets make the entering
        // arrow grow from half height (offset iconHeight / 4) to full height, and the leaving
        // arrow shrink the opposite way.
        int horizontalOffset = (int) ((fwd - stroke) * percent);
        int vertTopOffset0 = (int) ((iconHeight - iconHeight * (0.5f * percent + 0.5f)) / 2);
        int vertTopOffset1 = (int) ((iconHeight - iconHeight * (0.5f * (1 - percent) + 0.5f)) / 2);
        int fadeInAlpha = (int) (percent * 255);

        // Arrow entering the group
        int shift = animState == ANIM_STATE_INCREASING_RATE ? left0 : right0;
        // The entering arrow is offset by a shift that shrinks over the animation when increasing
        // and grows when decreasing, and its alpha fades in or out to match.
        if (direction == 2) {
          bounds.left = centerX - stroke + shift;
          bounds.right = shift + (centerX + fwd);
        } else {
          bounds.left = centerX - fwd - shift;
          bounds.right = centerX + stroke - shift;
        }
        int topOffset = animState == ANIM_STATE_INCREASING_RATE ? vertTopOffset0 : vertTopOffset1;
        bounds.top = getPaddingTop() + topOffset;
        bounds.bottom = getPaddingTop() + iconHeight - topOffset;
        fwdDrawable.setAlpha(animState == ANIM_STATE_INCREASING_RATE ? fadeInAlpha : 255 - fadeInAlpha);
        fwdDrawable.setBounds(bounds);
        fwdDrawable.draw(canvas);

        // Arrow that stays and slides over
        if (direction == 2 && animState == ANIM_STATE_INCREASING_RATE ||
            direction == 1 && animState == ANIM_STATE_DECREASING_RATE) {
          // The middle arrow stays fully opaque whatever the focus alpha, and slides toward or
          // away from the start side depending on direction and state.
          bounds.left = centerX - stroke - horizontalOffset;
          bounds.right = centerX + fwd - horizontalOffset;
        } else {
          bounds.left = centerX - fwd + horizontalOffset;
          bounds.right = horizontalOffset + (centerX + stroke);
        }
        bounds.top = getPaddingTop();
        bounds.bottom = getPaddingTop() + iconHeight;
        fwdDrawable.setAlpha(255);
        fwdDrawable.setBounds(bounds);
        fwdDrawable.draw(canvas);

        // Arrow leaving the group
        shift = animState == ANIM_STATE_INCREASING_RATE ? right0 : left0;
        if (direction == 2) {
          bounds.left = centerX - fwd - shift;
          bounds.right = centerX + stroke - shift;
        } else {
          bounds.left = centerX - stroke + shift;
          bounds.right = centerX + fwd + shift;
        }
        // The leaving arrow swaps the offsets and the fade used by the entering arrow, so
        // increasing and decreasing play as mirror images.
        topOffset = animState == ANIM_STATE_INCREASING_RATE ? vertTopOffset1 : vertTopOffset0;
        bounds.top = getPaddingTop() + topOffset;
        bounds.bottom = getPaddingTop() + iconHeight - topOffset;
        fwdDrawable.setAlpha(animState == ANIM_STATE_INCREASING_RATE ? 255 - fadeInAlpha : fadeInAlpha);
        fwdDrawable.setBounds(bounds);
        fwdDrawable.draw(canvas);

        // Asks for another frame so the animation keeps running until percent reaches 1.
        postInvalidateOnAnimation();
      }
    }
    if (animFinished) {
      boolean showFwd = hasFocus();
      int drawableH = showFwd ? iconHeight : unfocusedHeight;
      // When unfocused, the smaller pair is centered vertically within the focused icon height.
      int top = showFwd ? 0 : (iconHeight - unfocusedHeight) / 2;
      // The clipped rear arrow spans centerX - fwd to centerX + stroke for direction 1, which is
      // 134 to 174 in the earlier example. The full front arrow spans 166 to 206, so the two
      // overlap by 2 * stroke around centerX.
      if (direction == 2) {
        bounds.left = centerX - stroke;
        bounds.right = centerX + fwd;
      } else {
        bounds.left = centerX - fwd;
        bounds.right = centerX + stroke;
      }
      bounds.top = top + getPaddingTop();
      bounds.bottom = bounds.top + drawableH;
      clippedDrawable.setBounds(bounds);
      clippedDrawable.draw(canvas);
      if (direction == 2) {
        bounds.left = centerX - fwd;
        bounds.right = centerX + stroke;
      } else {
        bounds.left = centerX - stroke;
        bounds.right = centerX + fwd;
      }
      fwdDrawable.setBounds(bounds);
      fwdDrawable.draw(canvas);
    }
    if (rateLabel != null) {
      // The label starts just past the front arrow's tip plus padding; updateDrawables
      // right-aligns the text for direction 2 so it grows away from the button.
      int x = direction == 2
          ? centerX - textPadding - fwd
          : centerX + textPadding + fwd;
      Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
      // Puts the baseline where the midpoint of the font's top and bottom falls on height / 2,
      // which centers the text vertically.
      int y = (int) (-fontMetrics.top - (fontMetrics.bottom - fontMetrics.top) / 2 + height / 2);
      canvas.drawText(rateLabel, x, y, textPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // These icon sizes are set only here, and onDraw reads them.
    iconWidth = fwdDrawable.getIntrinsicWidth() * 2;
    iconHeight = fwdDrawable.getIntrinsicHeight();
    // Measures a wide sample label so the label reserve does not change as the rate text changes.
    textWidth = textPaint.measureText("125.5x");
    float textH = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
    // The desired width allows four icon widths of travel plus the label reserve and padding.
    int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + 4 * iconWidth + textWidth);
    int desiredHeight = (int) Math.max(iconHeight + getPaddingTop() + getPaddingBottom(), textH);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    int width;
    switch (widthMode) {
      case MeasureSpec.AT_MOST:
        width = Math.min(desiredWidth, widthSize);
        break;
      case MeasureSpec.EXACTLY:
        width = widthSize;
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        width = desiredWidth;
    }

    int height;
    switch (heightMode) {
      case MeasureSpec.AT_MOST:
        height = Math.min(desiredHeight, heightSize);
        break;
      case MeasureSpec.EXACTLY:
        height = heightSize;
        break;
      case MeasureSpec.UNSPECIFIED:
      default:
        height = desiredHeight;
    }
    // If the chosen height differs from the desired one, both icon sizes scale by the same ratio.
    // A desired height of 60 given 30 halves them, and integer truncation applies.
    if (desiredHeight != height) {
      float hRatio = (float) height / desiredHeight;
      iconHeight *= hRatio;
      iconWidth *= hRatio;
    }
    unfocusedHeight = (int) (iconHeight * scale);
    unfocusedWidth = (int) (iconWidth * scale);
    setMeasuredDimension(width, height);
  }

  private final void readAttributes(Context context, AttributeSet attrs) {
    boolean iconIdsChanged = false;
    context.getResources();
    TypedArray attributesArray = context.obtainStyledAttributes(attrs, PlaybackStyleable.SeekButton);
    // Only attributes actually present in the XML are visited, so the defaults set in the
    // constructor stay for the rest.
    int N = attributesArray.getIndexCount();
    for (int i = 0; i < N; i++) {
      int key = attributesArray.getIndex(i);
      if (key == PlaybackStyleable.unfocusedAlpha) {
        unfocusedAlpha = attributesArray.getInt(key, (int) (255 * 0.4f));
      } else if (key == PlaybackStyleable.focusedAlpha) {
        focusedAlpha = attributesArray.getInt(key, 255);
      } else if (key == PlaybackStyleable.direction) {
        direction = attributesArray.getInt(key, 1);
        // Direction sets the clip gravity and text alignment, so like an icon change it needs
        // updateDrawables after the loop.
        iconIdsChanged = true;
      } else if (key == PlaybackStyleable.fwdIconResId) {
        fwdIconResId = attributesArray.getResourceId(key, R.drawable.ic_playback_scrub_fwd);
        iconIdsChanged = true;
      } else if (key == PlaybackStyleable.lineIconResId) {
        iconIdsChanged = true;
        lineIconResId = attributesArray.getResourceId(key, R.drawable.ic_playback_scrubber_line);
      } else if (key == PlaybackStyleable.textColor) {
        textColor = attributesArray.getColor(key, textColor);
        textPaint.setColor(textColor);
      } else if (key == PlaybackStyleable.textSize) {
        textSize = attributesArray.getDimension(key, textSize);
        textPaint.setTextSize(textSize);
      } else if (key == PlaybackStyleable.scale) {
        scale = attributesArray.getFloat(key, scale);
        unfocusedHeight = (int) (iconHeight * scale);
        unfocusedWidth = (int) (iconWidth * scale);
        // onMeasure recomputes the unfocused sizes from scale anyway.
        iconIdsChanged = true;
      }
    }
    attributesArray.recycle();
    // The drawables are rebuilt once, after the array is recycled, no matter how many icon-related
    // attributes were set.
    if (iconIdsChanged) {
      updateDrawables();
    }
  }

  private final void updateDrawables() {
    textPaint.setTextAlign(direction == 2 ?
        Paint.Align.RIGHT : Paint.Align.LEFT);
    fwdDrawable = resources.getDrawable(fwdIconResId);
    // Gravity LEFT for direction 1 keeps the left part of the arrow visible, and RIGHT keeps the
    // right part for direction 2.
    clippedDrawable = new ClipDrawable(fwdDrawable,
        direction == 1 ? Gravity.LEFT : Gravity.RIGHT,
        ClipDrawable.HORIZONTAL);
    clippedDrawable.mutate();
    // fwdDrawable is fetched a second time, so the field refers to the later lookup and not to the
    // one held by the clip wrapper. Alpha and bounds are therefore set on each separately.
    fwdDrawable = resources.getDrawable(fwdIconResId);
    // ClipDrawable levels run from 0 to 10000, so 8000 shows 80% of the arrow's width.
    clippedDrawable.setLevel(8000);
    lineDrawable = resources.getDrawable(lineIconResId);
  }

}
