/*
 * Defers a call to the extension's start method, capturing the locale, editor info, subtypes map
 * and launch type when the task is built.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

import java.util.Locale;
import java.util.Map;

public final class TranslateStartTask implements Runnable {
  public final TranslateUIExtension extension;
  public final Locale locale;
  public final EditorInfo editorInfo;
  public final Map subtypes;
  public final ExtensionLaunchType launchType;

  public TranslateStartTask(TranslateUIExtension extension, Locale locale,
      EditorInfo editorInfo, Map subtypes, ExtensionLaunchType launchType) {
    this.extension = extension;
    this.locale = locale;
    this.editorInfo = editorInfo;
    this.subtypes = subtypes;
    this.launchType = launchType;
  }

  @Override
  public final void run() {
    // Every run passes the same captured arguments, so running the task twice starts the extension
    // twice with them.
    this.extension.start(this.locale, this.editorInfo, this.subtypes, this.launchType);
  }
}
