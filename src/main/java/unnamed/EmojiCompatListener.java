/*
 * Clears the owner's metadata cache once EmojiCompat finishes initializing, so version-specific
 * hashes are computed again afterwards. Failure and metadata-update callbacks do nothing.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;

final class EmojiCompatListener implements EmojiCompatManager.Listener {
  public final EmojiLookup owner;

  EmojiCompatListener(EmojiLookup emojiLookup) {
    this.owner = emojiLookup;
  }

  @Override
  public final void onInitialized() {
    this.owner.metadataCache.clear();
  }

  @Override
  public final void onFailed(Throwable th) {
  }

  @Override
  public final void onUpdateEmojiCompatMetaData(MetaVersionSettings metaVersionSettings) {
  }
}
