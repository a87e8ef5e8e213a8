package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.common.base.Preconditions;

final class EmojiEditTextWatcher implements TextWatcher {
  public final EditText editText;
  public BaseCallback initCallback;
  public int maxEmojiCount = Integer.MAX_VALUE;

  EmojiEditTextWatcher(EditText editText) {
    this.editText = editText;
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Only changes that do not shrink Spannable text are handled, and edit-mode previews are
    // skipped.
    if (!this.editText.isInEditMode() && before <= count && charSequence instanceof Spannable) {
      switch (Settings2.getInstance().getLoadState()) {
        case 1:
          Settings2.getInstance().processText((Spannable) charSequence, start, start + count,
              this.maxEmojiCount, 0);
          break;
        case 0:
        case 3:
          Settings2 settings = Settings2.getInstance();
          // One callback per watcher, created on first need and reused afterwards.
          if (this.initCallback == null) {
            this.initCallback = new EditTextInitCallback(this.editText);
          }
          BaseCallback callbackWeakRef = this.initCallback;
          Preconditions.checkNotNull(callbackWeakRef, "initCallback cannot be null");
          settings.lock.writeLock().lock();
          try {
            // The state is read again under the write lock. If it changed to 1 or 2 since the
            // first read, the callback is posted rather than queued.
            if (settings.loadState == 1 || settings.loadState == 2) {
              settings.handler
                  .post(new InitCallbackNotifier(callbackWeakRef, settings.loadState));
            } else {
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
