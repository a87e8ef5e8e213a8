/*
 * Text watcher that runs emoji replacement over the characters just typed into an edit field, or,
 * while emoji support is still loading, registers a callback bound to that field.
 */
package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.common.base.Preconditions;

final class EmojiEditTextWatcher implements TextWatcher {
  public final EditText editText;
  public BaseCallback initCallback;
  /**
   * Upper bound on the number of emoji processed per change; unlimited by default.
   */
  public int maxEmojiCount = Integer.MAX_VALUE;

  EmojiEditTextWatcher(EditText editText) {
    this.editText = editText;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Skipped in layout editor preview and when the text shrank (before greater than count); only
    // Spannable text is handed to processText.
    if (!this.editText.isInEditMode() && before <= count && charSequence instanceof Spannable) {
      switch (EmojiCompat.getInstance().getLoadState()) {
        case EmojiCompat.LOAD_STATE_SUCCEEDED:
          // Only the changed range is processed: for 3 characters inserted at index 5, the
          // characters from 5 up to 8 are scanned.
          EmojiCompat.getInstance().processText((Spannable) charSequence, start, start + count,
              this.maxEmojiCount, EmojiCompat.REPLACE_STRATEGY_DEFAULT);
          break;
        case EmojiCompat.LOAD_STATE_LOADING:
        case 3:
          EmojiCompat settings = EmojiCompat.getInstance();
          // Created lazily once and then reused, so repeated edits during loading register the
          // same callback object.
          if (this.initCallback == null) {
            this.initCallback = new EditTextInitCallback(this.editText);
          }
          BaseCallback callbackWeakRef = this.initCallback;
          Preconditions.checkNotNull(callbackWeakRef, "initCallback cannot be null");
          settings.lock.writeLock().lock();
          try {
            // The state is read again under the write lock. If it changed to succeeded or failed
            // since the first read, the callback is posted rather than queued.
            if (settings.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED
                || settings.loadState == EmojiCompat.LOAD_STATE_FAILED) {
              settings.handler
                  .post(new InitCallbackNotifier(callbackWeakRef, settings.loadState));
            } else {
              // While loading is still in progress, the callback is added to the shared list
              // instead of being posted now.
              settings.initCallbacks.add(callbackWeakRef);
            }
          } finally {
            settings.lock.writeLock().unlock();
          }
          break;
      }
    }
  }

  @Override
  public final void afterTextChanged(Editable editable) {}

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
}
