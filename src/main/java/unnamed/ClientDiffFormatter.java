package unnamed;

import android.text.TextUtils;

/**
 * Creates string representations of {@link ClientDiff}.
 */
public final class ClientDiffFormatter {

  /**
   * Creates a wrapper around {@link ClientDiff} that provides {@link Object#toString()} with
   * useful information from the ClientDiff.
   *
   * @param clientDiff the diff to wrap.
   * @return a ClientDiffWrapper for the ClientDiff.
   */
  public static ClientDiffWrapper wrapDiff(ClientDiff clientDiff) {
    // Formatting is deferred to toString, so the string is built only if something prints the
    // wrapper.
    return new ClientDiffWrapper(clientDiff);
  }

  static {
    // The instance is discarded; only its construction matters, and it runs once when this class
    // loads.
    new ResourceAttrUtils();
  }

  /**
   * Creates a string representation of the given {@link ClientDiff}.
   *
   * @param diff the ClientDiff instance to create a string representation of.
   * @return a string representation of the ClientDiff.
   */
  static String describeDiff(ClientDiff diff) {
    // A null diff gives the text "null" instead of throwing.
    if (diff == null) {
      return "null";
    }
    StringBuilder sb = new StringBuilder();
    sb.append("[ ClientDiff id: ").append(diff.id).append(" ]\n");
    // Each sub-diff section appears only when that sub-diff is set. The id and current text always
    // appear.
    if (diff.textFieldDiff != null) {
      // Left out when the autocorrect text is null or empty.
      String autocorrect = TextUtils.isEmpty(diff.textFieldDiff.autocorrect) ? "" :
          String.format(" autocorrect: '%s'", diff.textFieldDiff.autocorrect);
      sb.append("[ TextFieldDiff ]\n");
      sb.append(String.format("  [ Before del: '%s' commit: '%s'%s ]\n",
          diff.textFieldDiff.beforeDeleted, diff.textFieldDiff.beforeCommitted, autocorrect));
      sb.append(String.format("  [ After del: '%s' commit: '%s' ]\n",
          diff.textFieldDiff.afterDeleted, diff.textFieldDiff.afterCommitted));
      sb.append(String.format("  [ Composing: '%s|%s' ]\n", diff.textFieldDiff.composingBefore,
          diff.textFieldDiff.composingAfter));
    }
    sb.append(String.format("[ Current: {'%s', '%s'} ]\n", diff.currentBefore, diff.currentAfter));
    if (diff.suggestionDiff != null) {
      sb.append("[ SuggestionDiff candidates: ");
      for (Payload payload : diff.suggestionDiff.candidates) {
        sb.append(String.format("'%s' ", payload.text));
      }
      sb.append("]\n");
    }
    if (diff.keyboardDiff != null) {
      sb.append(String.format("[KeyboardDiff shiftMode: %s ]\n",
          diff.keyboardDiff.shiftMode.getNumber()));
    }
    return sb.toString();
  }
}
