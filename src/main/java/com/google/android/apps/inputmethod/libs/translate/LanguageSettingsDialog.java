/*
 * Shows a cancelable, untitled-window dialog that lists the languages in the given map, with the
 * recent list and the current language passed to a LanguageListAdapter. The constructor resolves
 * the title string and builds the adapter, giving it a SelectLanguageRunnable that holds this
 * dialog so a pick can reach the listener. onCreate inflates the layout, binds the adapter to the
 * list view and attaches the window to the supplied token.
 */
package com.google.android.apps.inputmethod.libs.translate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import unnamed.LanguageListAdapter;
import unnamed.SelectLanguageRunnable;

/**
 * Dialog for selecting translate source and target language.
 */
public final class LanguageSettingsDialog extends Dialog {

  /**
   * Callback for language select.
   */
  public interface LanguageSelectListener {
    void select(String entry);
  }

  public Context context;
  /**
   * Token of the window this dialog attaches to; it is applied in onCreate, before the dialog is
   * shown.
   */
  public IBinder windowToken;
  public int layoutId;
  public LanguageSelectListener listener;
  public LanguageListAdapter adapter;
  public String title;

  public LanguageSettingsDialog(Context context, IBinder windowToken, int layoutId,
      int titleResId, Map<String, String> languageMap, List<String> recents,
      String currentLanguage, LanguageSelectListener listener) {
    super(context);
    this.context = context;
    this.layoutId = com.google.android.apps.inputmethod.wear.pinyin.R.layout.language_settings_dialog;
    this.windowToken = windowToken;
    this.title = this.context.getString(titleResId);
    this.adapter = new LanguageListAdapter(this.context, languageMap, recents, currentLanguage);
    this.listener = listener;
    adapter.callback = new SelectLanguageRunnable(this);
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, since Android rejects window feature requests once content
    // is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    setContentView(layoutId);
    TextView listTitle = (TextView) findViewById(
        com.google.android.apps.inputmethod.wear.pinyin.R.id.translate_settings_dialog_list_title);
    listTitle.setText(title);
    ListView listview = (ListView) findViewById(
        com.google.android.apps.inputmethod.wear.pinyin.R.id.translate_settings_dialog_list);
    listview.setAdapter(adapter);

    Window window = getWindow();
    WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
    // A dialog created from a non-activity context has no window token of its own, so it borrows
    // the given one and is typed as an attached dialog.
    windowLayoutParams.token = windowToken;
    windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    window.setAttributes(windowLayoutParams);
    // Inverts the window's normal focusable behaviour toward the input method.
    window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
  }
}
