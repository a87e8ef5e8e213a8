/*
 * Base for extensions that show their UI in a popup over the keyboard body. onCreate must run
 * first; it stores the context and module definition, and the delegate must be set before
 * activation because opening and closing call into it. onActivate builds the popup handler lazily
 * through the subclass's createPopupViewHandler and opens the view. onDeactivate closes the view
 * and drops the handler, so the next activation builds a new one. Opening hides the keyboard body
 * and closing restores it; each announces the extension label for accessibility when a label
 * exists, and each reports to the delegate.
 */
package com.google.android.apps.inputmethod.libs.textediting;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import unnamed.Layout2;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;
import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtensionDelegate;
import com.google.android.apps.inputmethod.libs.textediting.widget.IExtensionPopupViewHandler;
import com.google.android.inputmethod.pinyin.R;

import java.util.Locale;
import java.util.Map;

import unnamed.AccessibilityAnnouncer;
import unnamed.ExtensionLaunchType;
import unnamed.ModuleDef;

public abstract class AbstractPopupOpenableExtension implements IOpenableExtension {
  public ModuleDef moduleDef;
  public Context context;

  public IOpenableExtensionDelegate delegate;

  public boolean activated;

  private AccessibilityAnnouncer announcer;

  public IExtensionPopupViewHandler popupViewHandler;

  @Override
  public void onCreate(Context softKeyboardContext, Context applicationContext,
      ModuleDef moduleDef) {
    // Prefers the application context when one is supplied; the announcer and the string lookups
    // use whichever context is kept.
    this.context = applicationContext != null ? applicationContext : softKeyboardContext;
    this.moduleDef = moduleDef;
    this.activated = false;
    // Runs after context is assigned, because the announcer is obtained for that context.
    announcer = AccessibilityAnnouncer.getInstance(context);
  }

  @Override
  public void onDestroy() {
    // Destroying goes through deactivation, which does nothing unless the extension is active.
    onDeactivate();
  }

  @Override
  public void setOpenableExtensionDelegate(IOpenableExtensionDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onActivate(Locale locale, EditorInfo attribute,
      Map<String, Object> data, ExtensionLaunchType source) {
    // An existing handler is reused across repeated activations; a new one is built only after
    // deactivation has cleared it.
    if (popupViewHandler == null) {
      popupViewHandler =  createPopupViewHandler();
      popupViewHandler.createPopupView();
    }

    openExtensionView(data, source);
    activated = true;

    return true;
  }

  @Override
  public void onDeactivate() {
    // This guard makes repeated deactivation harmless; the handler is only destroyed and dropped
    // while the extension is activated.
    if (activated) {
      closeExtensionView();
      if (popupViewHandler != null) {
        popupViewHandler.destroyPopupView();
        popupViewHandler = null;
      }

      activated = false;
    }
  }

  @Override
  public void openExtensionView(Map<String, Object> data,
      ExtensionLaunchType source) {
    // Only a hidden popup is shown, so opening twice neither hides the keyboard body again nor
    // repeats the announcement.
    if ((popupViewHandler != null) && !popupViewHandler.isPopupViewShown()) {
      popupViewHandler.showPopupView(delegate.getPopupAnchorView(Layout2.SectionType.BODY));
      delegate.requestToSetKeyboardViewVisibility(false, Layout2.SectionType.BODY);
      if (!TextUtils.isEmpty(getExtensionLabel())) {
        announcer.announce(
            context.getString(R.string.launch_activities_or_extensions, getExtensionLabel()),
            1, 0);
      }
    }

    // The delegate is told the view is ready and opened even when the popup was already shown or
    // no handler exists.
    delegate.onExtensionViewReady(this);

    delegate.onExtensionViewOpened(moduleDef.id);
  }

  @Override
  public void closeExtensionView() {
    // Mirrors opening: only a shown popup is hidden, the keyboard body is restored and the close
    // is announced.
    if ((popupViewHandler != null) && popupViewHandler.isPopupViewShown()) {
      popupViewHandler.hidePopupView();
      delegate.requestToSetKeyboardViewVisibility(true, Layout2.SectionType.BODY);
      if (!TextUtils.isEmpty(getExtensionLabel())) {
        announcer.announce(
            context.getString(R.string.close_activities_or_extensions, getExtensionLabel()),
            1, 0);
      }
    }

    // Runs on every close, even when nothing was shown.
    delegate.onExtensionViewClosed(moduleDef.id);
  }

  @Override
  public boolean isActivated() {
    return activated;
  }

  @Override
  public boolean isShown() {
    // False when no handler exists, for example before the first activation or after deactivation.
    return (popupViewHandler != null) ? popupViewHandler.isPopupViewShown() : false;
  }

  @Override
  public boolean shouldRestore(boolean restarting) {
    return false;
  }

  @Override
  public boolean shouldKeepWhenRestartingInput() {
    return false;
  }

  @Override
  public void discardExtensionViews() {
  }

  @Override
  public void deactivateCurrentKeyboard() {
    // Do nothing
  }

  @Override
  public void reactivateCurrentKeyboard() {
    // Do nothing
  }

  @Override
  public void onUpdateEditorInfoFromExtension(EditorInfo editorInfo) {
    // do nothing
  }

  /**
   * Null means no accessibility announcement on open or close; a subclass returns a label to
   * enable it.
   */
  protected String getExtensionLabel() {
    return null;
  }

  @Override
  public IKeyboard getCurrentKeyboard() {
    return null;
  }

  @Override
  public boolean activateOnStartInputView() {
    return false;
  }

  public void clearHistory() {
    // do nothing.
  }

  @Override
  public void onAppUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
      int candidatesStart, int candidatesEnd) {
    // do nothing
  }

  @Override
  public void onAppViewClicked(boolean focusChanged) {
    // do nothing
  }

  /**
   * Called from onActivate only when no handler exists; onActivate calls createPopupView on the
   * result straight away.
   */
  protected abstract IExtensionPopupViewHandler createPopupViewHandler();
}
