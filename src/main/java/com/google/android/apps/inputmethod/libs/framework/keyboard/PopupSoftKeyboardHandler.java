/*
 * Builds a popup soft keyboard lazily from a keyboard XML resource and dismisses it through a
 * popup view manager. On its first call, getKeyboardView parses the XML into KeyboardOptions and
 * instantiates the keyboard class named there. It then wires that keyboard to a KeyboardViewHelper
 * and a MotionEventDispatcher, both of which use this handler's delegates. The view it creates is
 * cached and activated. popupViewManager is not set by the constructor and must be assigned before
 * dismissPopup runs. The Delegate interface declares the callbacks for soft key events and for
 * view creation and discard.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.ComponentSettings;
import unnamed.EventReporters;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.KeyboardOptionsBuilder;
import unnamed.KeyboardXmlHandler;
import unnamed.Layout2;
import unnamed.Logger;
import unnamed.Metrics;
import unnamed.MotionEventDispatcher;
import unnamed.PooledKeyEvent;
import unnamed.PopupKeyboardDelegate;
import unnamed.PopupKeyboardViewDelegate;

/**
 * Helper class that creates a popup soft keyboard view and dismisses it.
 */
public final class PopupSoftKeyboardHandler {

  /**
   * Delegate interface to track popup events
   */
  public interface Delegate {

    void dispatchSoftKeyEvent(PooledKeyEvent keyEvent);

    /**
     * This method is called when a popup view is created.
     */
    void onKeyboardViewCreated(SoftKeyboardView softKeyboardView);

    /**
     * This method is called when a popup view is discarded.
     */
    void onKeyboardViewDiscarded();
  }

  public final Context context;
  public final Delegate delegate;
  /**
   * Assigned from outside after construction; dismissPopup dereferences it.
   */
  public IPopupViewManager popupViewManager;

  public final int keyboardViewId;
  public final int keyboardXmlResId;
  public final Metrics metrics;
  /**
   * Null until getKeyboardView creates it; later calls return the cached view.
   */
  public SoftKeyboardView keyboardView;
  public IKeyboard keyboard;
  public KeyboardOptions keyboardOptions;
  public KeyboardViewHelper keyboardViewHelper;
  /**
   * Both delegates are constructed with this handler, so the keyboard and the view helper can
   * reach it.
   */
  public final IKeyboardDelegate keyboardDelegate = new PopupKeyboardDelegate(this);
  public final KeyboardViewHelper.Delegate keyboardViewDelegate =
      new PopupKeyboardViewDelegate(this);

  public PopupSoftKeyboardHandler(Context context, Delegate delegate, int keyboardXmlResId,
      int keyboardViewId) {
    this.context = context;
    this.delegate = delegate;
    this.keyboardXmlResId = keyboardXmlResId;
    this.keyboardViewId = keyboardViewId;
    this.metrics = EventReporters.INSTANCE;
  }

  /**
   * Get the keyboard view of this popup, will reuse the view each time called.
   */
  public SoftKeyboardView getKeyboardView() {
    // The options, keyboard and helper are built together once; a non-null keyboard marks that
    // setup is done.
    if (keyboard == null) {
      keyboardOptions =
          loadKeyboardOptions(keyboardXmlResId);

      Layout2 keyboardViewArgs =
          keyboardOptions.findLayout(null, keyboardViewId);
      // The keyboard class comes from the className in the parsed XML and is loaded with the
      // context's class loader.
      keyboard = (IKeyboard) ComponentSettings.newInstance(context.getClassLoader(),
          keyboardOptions.className);
      keyboard.initialize(context, keyboardDelegate,
          keyboardOptions, null, Keyboard2.create("popup"));

      keyboardViewHelper = new KeyboardViewHelper(context, keyboardViewDelegate,
          keyboardViewArgs, new MotionEventDispatcher(
              context, keyboardDelegate, keyboardOptions, keyboardViewArgs, keyboard));
    }
    // The view is checked apart from the keyboard, so when it is null it is rebuilt from the
    // existing helper and no reparse happens.
    if (keyboardView == null) {
      keyboardView = (SoftKeyboardView) keyboardViewHelper.getView(null);
      // Its motion event handlers take the touches only once activated.
      keyboardViewHelper.activate();
    }
    return keyboardView;
  }

  private KeyboardOptions loadKeyboardOptions(int keyboardXml) {
    KeyboardOptions keyboardOptions;
    SimpleXmlParser xmlParser = SimpleXmlParser.create(context, keyboardXml);
    KeyboardOptionsBuilder builder = KeyboardOptions.newBuilder();
    // A parse failure is logged, not thrown, and the builder still builds options from whatever
    // was parsed before the error.
    try {
      xmlParser.parse(new KeyboardXmlHandler(builder));
    } catch (Exception e) {
      Logger.logException(e, "Failed to load %s",
          ComponentSettings.getResourceName(context, keyboardXml));
    } finally {
      // The parser is closed on both success and failure.
      xmlParser.close();
    }
    keyboardOptions = builder.build();
    return keyboardOptions;
  }

  public void dismissPopup() {
    // Dismisses only while this popup's own view is showing.
    if (popupViewManager.isPopupViewShowing(keyboardView)) {
      popupViewManager.dismissPopupView(keyboardView, null, true);
    }
  }
}
