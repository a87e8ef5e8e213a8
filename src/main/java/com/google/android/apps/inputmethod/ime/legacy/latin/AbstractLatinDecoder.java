package com.google.android.apps.inputmethod.ime.legacy.latin;

import com.android.inputmethod.latin.LatinIME;
import com.google.android.apps.inputmethod.ime.legacy.AbstractDecoder;

/**
 * Provides a common base for decoders wrapping old-style Latin IMEs.
 */
public abstract class AbstractLatinDecoder extends AbstractDecoder {
  /**
   * Static, so all Latin decoders share one instance, created from the context of the first
   * caller.
   */
  private static LatinIME latinIme;

  /** Indicates whether spell correction is turned on. */
  protected boolean mIsSpellCorrectionEnabled;

  protected LatinIME getLatinIME() {
    if (latinIme == null) {
      latinIme = new LatinIME(getContext());
      // Runs only once, right after creation.
      latinIme.setLocale("en");
    }
    return latinIme;
  }

  public void setSpellCorrectionEnabled(boolean isEnabled) {
    mIsSpellCorrectionEnabled = isEnabled;
  }
}
