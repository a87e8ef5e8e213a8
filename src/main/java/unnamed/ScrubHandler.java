package unnamed;

import android.os.SystemClock;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.ScrubMotionEventHandler;

/**
 * Moves the cursor through the text in response to scrub gestures.
 */
public final class ScrubHandler {

  /**
   * If the interval between scrub steps is below this threshold, then the scrub step should be
   * doubled.
   */
  private static final int SCRUB_SPEED_THRESHOLD_MS = 100;

  /**
   * The position of the scrub, in terms of number of characters. This might be a negative or
   * positive number.
   */
  public int scrubPosition = 0;

  /** Time (in milliseconds) of the last scrub step. 0 for unknown. */
  public long lastScrubTime = 0;

  /**
   * The total cursor offset applied during the scrub.
   */
  public int scrubOffset = 0;

  /**
   * The composing region to be restored when the scrub ends.
   */
  public int composingStart = 0;
  public int composingEnd = 0;

  /** The IME delegate. */
  public final IImeDelegate delegate;

  /** Metrics tracker instance. */
  public Metrics metrics;

  public final AppUtils tracker;

  /**
   * Whether the scrub direction is reversed.
   */
  public final boolean reverseDirection;

  /**
   * Metrics are read from the delegate once, here.
   */
  public ScrubHandler(IImeDelegate delegate,
      boolean reverseDirection) {
    this.delegate = delegate;
    this.reverseDirection = reverseDirection;
    metrics = delegate.getMetrics();
    tracker = new AppUtils();
  }

  /**
   * Start the scrub mode.
   * @param composingRegion The Composing Region to be restored at the end of the scrub.
   */
  public void beginScrub(Pair<Integer, Integer> composingRegion) {
    scrubPosition = 0;
    scrubOffset = 0;
    // Null bounds become 0. If both are 0, endScrub restores no composing region.
    composingStart = composingRegion.first == null ? 0 : composingRegion.first;
    composingEnd = composingRegion.second == null ? 0 : composingRegion.second;

    delegate.finishComposingText();
    // Collapse the current selection to its middle.
    SurroundingText surroundingText = delegate.getSurroundingText(0, 0, 0);
    if (surroundingText != null) {
      CharSequence offsetText = surroundingText.text;
      if (offsetText != null && offsetText.length() > 0) {
        int textOffset = offsetText.length();
        textOffset /= 2;
        delegate.offsetSelection(textOffset, -(offsetText.length() - textOffset));
        delegate.hideTextViewHandles();
      }
    }
  }

  /**
   * Move the cursor to the given scrub position. Each step moves over one code point together with
   * any following combining marks, tag characters, zero width joiner sequences and regional
   * indicator pairs, so the cursor does not land inside such a sequence.
   *
   * @param position is the new position to scrubTo in character count.
   * @return always true.
   */
  public boolean scrubTo(int position) {
    long now = SystemClock.elapsedRealtime();
    // Take into account the acceleration when calculating scrubbing.
    int scrubCount = (now - lastScrubTime < SCRUB_SPEED_THRESHOLD_MS) ? 2 : 1;
    if (position != scrubPosition) {
      // Moving from position 1 to 3 within 100 ms gives delta 4 steps, not 2.
      int delta = (position - scrubPosition) * scrubCount;
      if (reverseDirection) {
        delta = -delta;
      }
      if (delta < 0) {
        // Make sure to capture any combining marks/zero width joiners etc with the
        // precursor string so it's not scrubbed.
        CharSequence previous =
            delegate.getTextBeforeCursor(32 * -delta, 0);  // 32 chars per step.
        int toDelete = -delta;
        // With no text before the cursor nothing moves, but scrubPosition still advances below.
        if (toDelete == 0 || previous == null || previous.length() == 0) {
          delta = 0;
        } else {
          int stringPos = previous.length();
          while (stringPos > 0 && toDelete > 0) {
            int codePoint = Character.codePointBefore(previous, stringPos);
            int codePointCount = Character.charCount(codePoint);
            stringPos = stringPos - codePointCount;

            // Find the beginning of what might be a combining character sequence.
            while (stringPos > 0) {
              int preCodePoint = Character.codePointBefore(previous, stringPos);
              // Keeps walking back while the current code point attaches to the one before it
              // (mark, joiner, tag), or the one before it is a joiner.
              if (isCombiningMark(codePoint)
                  || isZeroWidthJoiner(codePoint)
                  || isTag(codePoint)
                  || isZeroWidthJoiner(preCodePoint)) {
                stringPos = stringPos - Character.charCount(preCodePoint);
                codePoint = preCodePoint;
                continue;
              }

              // Regional indicators pair up into flags.
              if (isRegionalIndicator(codePoint) && isRegionalIndicator(preCodePoint)) {
                stringPos = stringPos - Character.charCount(preCodePoint);
              }
              break;
            }

            toDelete--;
          }

          // Delta is now in chars, not steps. One step over "e" plus U+0301 moves 2 chars.
          delta = -(previous.length() - stringPos);
        }
      } else {
        CharSequence next = delegate.getTextAfterCursor(32 * delta, 0);  // 32 chars per step.
        int toDelete = delta;
        if (delta == 0 || next == null || next.length() == 0) {
          delta = 0;
        } else {
          int stringPos = 0;
          while (stringPos < next.length() && toDelete > 0) {
            int codePoint = Character.codePointAt(next, stringPos);
            int codePointCount = Character.charCount(codePoint);
            stringPos = stringPos + codePointCount;

            // Find the end of what might be a combining character sequence.
            while (stringPos < next.length()) {
              int preCodePoint = Character.codePointAt(next, stringPos);
              // Mirror of the backward walk: takes the next code point if it attaches, or if the
              // current one is a joiner.
              if (isCombiningMark(preCodePoint)
                  || isZeroWidthJoiner(preCodePoint)
                  || isTag(preCodePoint)
                  || isZeroWidthJoiner(codePoint)) {
                stringPos = stringPos + Character.charCount(preCodePoint);
                codePoint = preCodePoint;
                continue;
              }

              // Regional indicators pair up into flags.
              if (isRegionalIndicator(preCodePoint) && isRegionalIndicator(codePoint)) {
                stringPos = stringPos + Character.charCount(preCodePoint);
              }
              break;
            }

            toDelete--;
          }

          delta = stringPos;
        }
      }

      // Equal offsets on both ends keep the cursor collapsed. scrubOffset sums them so endScrub
      // can undo the whole scrub.
      delegate.offsetSelection(delta, delta);
      scrubOffset += delta;

      // Feedback is sent only when the cursor actually moved.
      if (delta != 0 && FeatureFlags.scrubHaptics) {
        delegate.sendEvent(
            PooledKeyEvent
                .obtain(((ScrubMotionEventHandler.ScrubKey) null).keyData));
      }
    }

    // Set to the requested position even when no text moved, so the next delta is measured from
    // here.
    scrubPosition = position;
    lastScrubTime = now;
    return true;
  }

  /** Undo the scrub offset and restore the composing region after the scrub. */
  public void endScrub() {
    // Returns the cursor to where beginScrub left it before restoring the composing region.
    delegate.offsetSelection(-scrubOffset, -scrubOffset);
    if (composingStart > 0 || composingEnd > 0) {
      delegate.setComposingRegion(composingStart, composingEnd);
    }
  }

  /**
   * Handle a scrub move to the given position and log it.
   *
   * @param value the new scrub position.
   * @return always true.
   */
  public boolean handleScrubMove(int value) {
    scrubTo(value);
    metrics.log(ImeLogEvent.SCRUB_MOVE);
    return true;
  }

  /**
   * Variation selectors and skin tone modifiers count as marks here, so they stay with their base
   * character.
   */
  private static boolean isCombiningMark(int codePoint) {
    return (codePoint >= 0x0300 && codePoint <= 0x036F)
        || (codePoint >= 0x180B && codePoint <= 0x180D)
        || (codePoint >= 0x1AB0 && codePoint <= 0x1AFF)
        || (codePoint >= 0x1DC0 && codePoint <= 0x1DFF)
        || (codePoint >= 0x20D0 && codePoint <= 0x20FF)
        || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
        || (codePoint >= 0xFE20 && codePoint <= 0xFE2F)
        || (codePoint >= 0x1F3FB && codePoint <= 0x1F3FF)
        || (codePoint >= 0xE0100 && codePoint <= 0xE01EF);
  }

  private static boolean isZeroWidthJoiner(int codePoint) {
    return codePoint == 0x200D;
  }

  private static boolean isRegionalIndicator(int codePoint) {
    // Two consecutive regional indicators form one flag.
    return (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF);
  }

  private static boolean isTag(int codePoint) {
    // Any code point in the Tags block counts, not just a subset.
    return Character.UnicodeBlock.of(codePoint) == Character.UnicodeBlock.TAGS;
  }
}
