package com.google.android.apps.inputmethod.keyboard.voice;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;
import java.util.Map;

/**
 * Helper class that provides functions for starting Google voice input bundled within the Android
 * system. For JB+ only.
 */
public class SystemVoiceImeLauncher {

  /**
   * A helper method to start Google voice recognition for Android 4.1 (API 16) and later.
   *
   * @param context The current {@link Context}.
   * @return true if successful.
   */
  public static boolean startRecognitionForJB(Context context) {
    // Any exception, including one from a system service, gives false instead of propagating.
    try {
      // API 15 and below always give false.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
        return false;
      }
      InputMethodManager imm = (InputMethodManager) context.getSystemService(
          Context.INPUT_METHOD_SERVICE);
      InputMethodInfo imi = findVoiceInputMethod(imm);
      if (imi == null) {
        return false;
      }
      if (imi.getSubtypeCount() == 0) {
        return false;
      }
      // The window token comes from the IME's own window, so only an InputMethodService context
      // can switch.
      if (!(context instanceof InputMethodService)) {
        return false;
      }

      InputMethodService ims = (InputMethodService) context;
      Window window = ims.getWindow().getWindow();
      WindowManager.LayoutParams attrs = window.getAttributes();
      // The subtype is null when no shortcut subtype is listed for imi.
      imm.setInputMethodAndSubtype(attrs.token, imi.getId(), getVoiceSubtype(imm, imi));
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * A helper method to find Google voice input method in Android 4.1 (API 16) and later.
   *
   * @param imm The current {@link InputMethodManager}.
   * @return An instance of {@link InputMethodInfo} if found. Otherwise null.
   */
  private static InputMethodInfo findVoiceInputMethod(InputMethodManager imm) {
    // Returns the first enabled input method that has a "voice" mode subtype and a package
    // starting with com.google.android.
    for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
      for (int i = 0; i < imi.getSubtypeCount(); i++) {
        InputMethodSubtype subtype = imi.getSubtypeAt(i);
        if ("voice".equals(subtype.getMode())
            && imi.getComponent().getPackageName().startsWith("com.google.android")) {
          return imi;
        }
      }
    }
    return null;
  }

  /**
   * A helper method to find appropriate voice input subtype in Android 4.1 (API 16) and later.
   *
   * @param imm The current {@link InputMethodManager}.
   * @param imi The current {@link InputMethodInfo}.
   * @return An instance of {@link InputMethodSubtype} if found. Otherwise null.
   */
  private static InputMethodSubtype getVoiceSubtype(InputMethodManager imm, InputMethodInfo imi) {
    // Only the first listed shortcut subtype is used; null when imi has none.
    Map<InputMethodInfo, List<InputMethodSubtype>> map = imm.getShortcutInputMethodsAndSubtypes();
    List<InputMethodSubtype> subtypes = map.get(imi);
    return (subtypes != null && subtypes.size() > 0 ? subtypes.get(0) : null);
  }
}
