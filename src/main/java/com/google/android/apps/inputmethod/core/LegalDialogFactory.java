/*
 * Builds and shows a legal notice dialog that cannot be cancelled, attached to a window token. The
 * web URLs in its message become clickable spans tied to linkClickAction. The two buttons wrap
 * okAction and cancelAction, and the shown dialog is returned.
 */
package com.google.android.apps.inputmethod.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.apps.inputmethod.R;

public class LegalDialogFactory {

  public static Dialog show(Context context, Runnable okAction, Runnable cancelAction,
      Runnable linkClickAction, int stringId, IBinder token) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    builder.setCancelable(false)
          .setPositiveButton(R.string.legal_dialog_confirm, new ConfirmClickListener(okAction))
          .setNegativeButton(R.string.legal_dialog_cancel, new CancelClickListener(cancelAction));

    AlertDialog alertDialog = builder.create();
    Window dialogWindow = alertDialog.getWindow();

    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    // The token and the attached-dialog type let the dialog appear over the window that the token
    // identifies, with no owning activity. FLAG_NOT_FOCUSABLE keeps the dialog from taking input
    // focus.
    layoutParams.token = token;
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    dialogWindow.setAttributes(layoutParams);
    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    SpannableString legalContent = new SpannableString(context.getString(stringId));
    Linkify.addLinks(legalContent, Linkify.WEB_URLS);
    URLSpan[] urls = legalContent.getSpans(0, legalContent.length(), URLSpan.class);
    // Each URLSpan from Linkify is replaced by a UrlClickableSpan built from the same URL, context
    // and linkClickAction, over the same range and with the same flags.
    for (URLSpan urlSpan : urls) {
      int spanStart = legalContent.getSpanStart(urlSpan);
      int spanEnd = legalContent.getSpanEnd(urlSpan);
      int spanFlags = legalContent.getSpanFlags(urlSpan);
      String url = urlSpan.getURL();
      legalContent.removeSpan(urlSpan);
      legalContent.setSpan(new UrlClickableSpan(url, context, linkClickAction),
          spanStart, spanEnd, spanFlags);
    }

    alertDialog.setTitle(R.string.legal_title_notice);
    alertDialog.setMessage(legalContent);

    // The message TextView exists only once show has built the dialog's views. Without
    // LinkMovementMethod the spans would not react to taps.
    alertDialog.show();
    ((TextView) alertDialog.findViewById(android.R.id.message))
        .setMovementMethod(LinkMovementMethod.getInstance());
    return alertDialog;
  }
}
