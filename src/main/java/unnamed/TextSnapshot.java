/*
 * Immutable record of an editor's text with its selection and composing ranges, tagged with the
 * EditReason that produced it. The constructor clamps every offset into [0, text.length()] and
 * orders each range so that start <= end. An empty composing range is normalized to 0..0. equals
 * and hashCode cover all six fields.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import java.util.Arrays;

/**
 * Represents a snapshot of text context at a given time.
 */
public final class TextSnapshot {
  /**
   * EMPTY carries OTHER as its reason, so an empty snapshot built with any other reason does not
   * equal it.
   */
  public static final TextSnapshot EMPTY =
      new TextSnapshot(EditReason.OTHER, "", 0, 0, 0, 0);

  public final EditReason reason;
  public final CharSequence text;
  public final int selectionStart;
  public final int selectionEnd;
  public final int composingStart;
  public final int composingEnd;

  public TextSnapshot(EditReason reason, CharSequence text,
      int selectionStart, int selectionEnd, int composingStart, int composingEnd) {
    this.reason = reason;
    this.text = text;
    // text must be non-null, since its length is read before anything else.
    final int length = text.length();
    selectionStart = clampOffset(selectionStart, length);
    selectionEnd = clampOffset(selectionEnd, length);
    composingStart = clampOffset(composingStart, length);
    composingEnd = clampOffset(composingEnd, length);

    // Sanity range checking.
    if (selectionStart <= selectionEnd) {
      this.selectionStart = selectionStart;
      this.selectionEnd = selectionEnd;
    } else {
      this.selectionStart = selectionEnd;
      this.selectionEnd = selectionStart;
    }
    // A collapsed composing range such as 4..4 becomes 0..0, so all empty composing ranges compare
    // equal whatever their position.
    if (composingStart == composingEnd) {
      this.composingStart = 0;
      this.composingEnd = 0;
    } else if (composingStart <= composingEnd) {
      this.composingStart = composingStart;
      this.composingEnd = composingEnd;
    } else {
      this.composingStart = composingEnd;
      this.composingEnd = composingStart;
    }
  }

  private static int clampOffset(int offset, int length) {
    if (offset < 0) {
      return 0;
    }
    return offset > length ? length : offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{reason, text, selectionStart, selectionEnd, composingStart,
      composingEnd});
  }

  @Override
  public boolean equals(Object other) {
    if (other == null || !(other instanceof TextSnapshot)) {
      return false;
    }
    TextSnapshot o = (TextSnapshot) other;
    // text is compared with its own equals, so a String never equals a non-String CharSequence
    // holding the same characters.
    return reason == o.reason && text.equals(o.text)
        && selectionStart == o.selectionStart && selectionEnd == o.selectionEnd
        && composingStart == o.composingStart && composingEnd == o.composingEnd;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("reason", reason).add("text", text)
        .add("selectionStart", selectionStart).add("selectionEnd", selectionEnd)
        .add("composingStart", composingStart).add("composingEnd", composingEnd)
        .toString();
  }
}
