package unnamed;

/**
 * The text before the cursor that an engine reads as context for its predictions, e.g. the words
 * just committed.
 */
public final class TextInputBuffer {
  private final StringBuilder text = new StringBuilder();

  public void clear() {
    text.setLength(0);
  }

  public void append(String more) {
    text.append(more);
  }

  public String getText() {
    return text.toString();
  }

  /**
   * Whether the cursor stands after some text, so the engine keeps a separator between it and
   * what follows.
   */
  public boolean getCursorPosition() {
    return text.length() > 0;
  }
}
