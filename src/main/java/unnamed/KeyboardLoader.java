package unnamed;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Pair;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;

/** Loads keyboards for an InputBundle. */
public final class KeyboardLoader {
  public final Context context;
  public final SoftKeyProperties imeSettings;
  public final InputBundleDelegate bundleDelegate;
  public final IKeyboardDelegate keyboardDelegate;
  /**
   * Keyboards that finished initialization, together with their options, keyed by type.
   */
  public final ArrayMap<Keyboard2, Pair<IKeyboard, KeyboardOptions>> keyboardCache =
      new ArrayMap<>();
  /**
   * Once set, definition requests throw, and keyboards that arrive later are closed and reported
   * as null.
   */
  public boolean closed;

  public KeyboardLoader(Context context, SoftKeyProperties imeSettings,
      InputBundleDelegate bundleDelegate, IKeyboardDelegate keyboardDelegate) {
    this.context = context;
    this.imeSettings = imeSettings;
    this.bundleDelegate = bundleDelegate;
    this.keyboardDelegate = keyboardDelegate;
  }

  public String getThemeCacheKey() {
    IKeyboardTheme keyboardTheme = bundleDelegate.getKeyboardTheme();
    return keyboardTheme == null ? "" : keyboardTheme.getResourceCacheKey();
  }

  /**
   * Requests the definition of a keyboard from the keyboard definition manager.
   *
   * @param id the ID of keyboard to fetch
   * @param keyboardDefReceiver handles retrieved KeyboardOptions when it is ready
   * @return {@code true} if the request is sent, otherwise {@code false}.
   */
  public boolean loadKeyboardDef(Keyboard2 id,
      KeyboardDefManager.IKeyboardDefReceiver keyboardDefReceiver) {
    if (closed) {
      throw new RuntimeException("requestBuiltInKeyboardDef is called after all keyboards are"
          + " closed.");
    }

    // Types this IME does not define return false without sending a request.
    if (!imeSettings.subKeys.hasKeyData(id)) {
      return false;
    }

    final long languageStateMask, languageStateValues;
    // Language states are filtered only for language-dependent keyboards, and only when the
    // entry's language state is constant; otherwise mask and values are both 0.
    if (id != Keyboard2.LANGUAGE_NEUTRAL && bundleDelegate.isInputMethodEntryLanguageStateConstant()) {
      languageStateMask = KeyboardState.LANG_STATES_MASK;
      // Only the language states of the current entry are passed on.
      languageStateValues =
          bundleDelegate.getCurrentInputMethodEntryLanguageState() & languageStateMask;
    } else {
      languageStateMask = 0;
      languageStateValues = 0;
    }

    KeyboardDefManager keyboardDefManager = KeyboardDefManager.forContext(context);
    // The true result only means the request was sent; the definition arrives later through
    // keyboardDefReceiver.
    keyboardDefManager.requestKeyboardDef(
        keyboardDefReceiver, Environment.getDensityDpi(context),
        getThemeCacheKey(), languageStateValues, languageStateMask,
        bundleDelegate.getStatementNodeHandlerManager(), imeSettings.subKeys, id);
    return true;
  }

  /** Initializes and caches the keyboard, or reports null to the receiver if it can't be used. */
  public void initializeKeyboard(Keyboard2 id, IKeyboard keyboard,
      KeyboardOptions keyboardOptions, InputBundle.IKeyboardReceiver receiver) {
    // Every path calls the receiver exactly once. A keyboard that arrives after close or without
    // options is closed rather than cached.
    if (closed || keyboard == null || keyboardOptions == null) {
      receiver.onKeyboardReady(null, null, id);
      if (keyboard != null) {
        keyboard.close();
      }
      return;
    }
    // Initialization and initial states are applied before caching and notifying, so the receiver
    // gets a keyboard that is ready to use.
    keyboard.initialize(context, keyboardDelegate, keyboardOptions, imeSettings, id);
    keyboard.setImeSpecificInitialStates(imeSettings.subKeys.getTimeFor(id));
    keyboardCache.put(id, Pair.create(keyboard, keyboardOptions));
    receiver.onKeyboardReady(keyboard, keyboardOptions, id);
  }
}
