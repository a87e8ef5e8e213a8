package unnamed;

/**
 * Hands the latin IME's text engine the decoder's reading of the editor's text.
 */
public final class SuggestionProvider {
  public final Delight4DecoderWrapper decoderWrapper;

  public SuggestionProvider(Delight4DecoderWrapper decoderWrapper) {
    this.decoderWrapper = decoderWrapper;
  }

  /**
   * Resets the decoder to the text around the cursor; the record carries the request id, the
   * shift state the text calls for and 0 as its parse error.
   */
  public EventRecord parseInputConnection(long stateId, CharSequence before,
      CharSequence selected, CharSequence after, boolean fromSelectionChanged, int window) {
    EventRecord record = new EventRecord();
    record.count = (int) stateId;
    record.level = decoderWrapper.decoder.resetInputContext(before, selected, after);
    return record;
  }
}
