// Stand-in for emoji-compat's editable factory (support-emoji is not served): the platform's editable.
package unnamed;

import android.text.Editable;

final class EmojiEditableFactory extends Editable.Factory {
  private static final EmojiEditableFactory INSTANCE = new EmojiEditableFactory();

  public static EmojiEditableFactory getInstance() {
    return INSTANCE;
  }
}
