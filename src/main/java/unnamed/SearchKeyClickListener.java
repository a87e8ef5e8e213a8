/*
 * Click listener that, whatever view is clicked, obtains a pooled key event for a CLOSE_EXTENSION
 * key with null data and dispatches it as a soft key event through the editable keyboard's
 * delegate.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.view.View;

import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;

/**
 * Dispatches a soft key event with key code ActionCodes.CLOSE_EXTENSION when clicked.
 */
public final class SearchKeyClickListener implements View.OnClickListener {
  public SearchKeyClickListener(EditableKeyboard editableKeyboard) {
    this.keyboard = editableKeyboard;
  }

  @Override
  public final void onClick(View v) {
    keyboard.mIKeyboardDelegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(new KeyData(ActionCodes.CLOSE_EXTENSION, null, null)));
  }

  public final EditableKeyboard keyboard;
}
