package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.module.EditTextOnKeyboard;
import com.google.android.apps.inputmethod.libs.framework.module.IEditableKeyboard;
import com.google.android.inputmethod.pinyin.R;

import unnamed.KeyEventInputConnection;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.SearchEditorActionListener;

/**
 * A keyboard whose header holds a search box. While the keyboard is shown its extension hands the
 * box to the service (getInputConnectionProvider), so the keys type into the box; the box's action
 * submits the query as key code -500000 with the query as its data.
 */
public class EditableKeyboard extends Keyboard
    implements IEditableKeyboard, InputConnectionProvider {

  /** The key code that submits a query; its data is the query. */
  public static final int SUBMIT_QUERY = -500000;

  public EditText editText;
  private EditorInfo editTextEditorInfo;
  private InputConnection editTextConnection;

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 layout) {
    super.onKeyboardViewCreated(softKeyboardView, layout);
    EditTextOnKeyboard box = softKeyboardView.findViewById(R.id.edit_text_search_box);
    if (box != null) {
      editText = box;
      editText.setOnEditorActionListener(new SearchEditorActionListener(this));
      editTextEditorInfo = new EditorInfo();
      // Key events sent to the box (Delete, Enter) reach it through its connection.
      editTextConnection =
          new KeyEventInputConnection(box, box.onCreateInputConnection(editTextEditorInfo));
      editTextEditorInfo.packageName = mContext.getPackageName();
    }
  }

  @Override
  public void onActivate(EditorInfo editorInfo, Object obj) {
    super.onActivate(editorInfo, obj);
    if (editText != null) {
      editText.requestFocus();
    }
  }

  /** Puts the text into the box, as when the results go back to editing their query. */
  @Override
  public boolean setComposingText(CharSequence text) {
    if (editText == null) {
      return false;
    }
    editText.setText(text);
    editText.setSelection(editText.length());
    return true;
  }

  /** Sends the box's text as the query. */
  public void submitQuery() {
    String query = editText.getText().toString();
    mIKeyboardDelegate.dispatchSoftKeyEvent(
        PooledKeyEvent.obtain(new KeyData(SUBMIT_QUERY, null, query)));
  }

  @Override
  public InputConnectionProvider getInputConnectionProvider() {
    return this;
  }

  @Override
  public void setEditTextHint(CharSequence hint) {
    if (editText != null) {
      editText.setHint(hint);
    }
  }

  @Override
  public InputConnection getCurrentInputConnection() {
    return editTextConnection;
  }

  @Override
  public EditorInfo getCurrentInputEditorInfo() {
    return editTextEditorInfo;
  }

  @Override
  public void setUpdateSelectionCallback(UpdateSelectionCallback callback) {
  }
}
