/*
 * Adapts a platform InputMethodSubtype, paired with an auxiliary flag, to the input method entry
 * interface. The language tags, the variant and the boolean flags are all read from the subtype's
 * locale and extra values. The IME definitions, the display name and the statement node manager
 * all come from the delegate. Two entries are equal when their subtypes are equal and their
 * auxiliary flags match.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.inputmethod.InputMethodSubtype;

import java.util.Arrays;
import java.util.List;

import unnamed.LanguageCodes;
import unnamed.LanguageTag;
import unnamed.SoftKeyProperties;
import unnamed.StatementNodeHandlerManager;

/**
 * {@link IInputMethodEntry} backed by an {@link InputMethodSubtype}.
 */
public final class InputMethodSubtypeEntry implements IInputMethodEntry {

  public final Delegate delegate;
  public final InputMethodSubtype subtype;

  // Part of equals()/hashCode() along with the subtype.
  public final boolean auxiliary;

  public InputMethodSubtypeEntry(Delegate delegate, InputMethodSubtype subtype, boolean auxiliary) {
    this.delegate = delegate;
    this.subtype = subtype;
    this.auxiliary = auxiliary;
  }

  /**
   * Delegate for processing supplementary details associated with an
   * {@code InputMethodSubtypeEntry}.
   */
  public interface Delegate {
    SoftKeyProperties getImeDef(InputMethodSubtypeEntry inputMethodEntry);

    List<SoftKeyProperties> getAdditionalImeDefs(IInputMethodEntry inputMethodEntry);

    String getDisplayName(InputMethodSubtype inputMethodSubtype);

    StatementNodeHandlerManager getStatementNodeHandlerManager(IInputMethodEntry inputMethodEntry);
  }

  /**
   * {@inheritDoc}
   */
  public synchronized SoftKeyProperties getImeDef() {
    // Synchronized on this entry. The delegate is asked again on every call.
    return delegate.getImeDef(this);
  }

  /**
   * {@inheritDoc}
   */
  public List<SoftKeyProperties> getAdditionalImeDefs() {
    return delegate.getAdditionalImeDefs(this);
  }

  /**
   * {@inheritDoc}
   */
  public LanguageTag getLanguageTag() {
    // Built from the subtype's locale. getImeLanguageTag derives its tag through LanguageCodes
    // instead, so the two can differ.
    return LanguageTag.fromLocale(subtype.getLocale());
  }

  /**
   * {@inheritDoc}
   */
  public LanguageTag getImeLanguageTag() {
    return LanguageTag.fromString(LanguageCodes.fromSubtype(subtype));
  }

  /**
   * {@inheritDoc}
   */
  public String getVariant() {
    // Null when the subtype has no "Variant" extra value.
    return subtype.getExtraValueOf("Variant");
  }

  /**
   * {@inheritDoc}
   */
  public boolean alwaysShowSuggestions() {
    // Only the presence of the key counts, not its value. The same holds for the two flags below.
    return subtype.containsExtraValueKey("IsTransliteration");
  }

  /**
   * {@inheritDoc}
   */
  public boolean useAsciiPasswordKeyboard() {
    return subtype.containsExtraValueKey("UseAsciiPasswordKeyboard");
  }

  /**
   * {@inheritDoc}
   */
  public boolean isAsciiCapable() {
    return subtype.containsExtraValueKey("AsciiCapable");
  }

  /**
   * {@inheritDoc}
   */
  public String getDisplayName(int index) {
    // Only index 0 is supported. Any other index throws UnsupportedOperationException.
    switch (index) {
      case 0:
        return delegate.getDisplayName(subtype);
      default:
        throw new UnsupportedOperationException();
    }
  }

  /**
   * {@inheritDoc}
   */
  public int getPhenotypeFlagId() {
    return 0;
  }

  @Override
  public StatementNodeHandlerManager getStatementNodeHandlerManager() {
    return delegate.getStatementNodeHandlerManager(this);
  }

  @Override
  public int hashCode() {
    // Combines the subtype's hash with the boxed auxiliary flag, the same two values that equals
    // compares.
    return Arrays.hashCode(new Object[]{subtype.hashCode(), auxiliary});
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof InputMethodSubtypeEntry)) {
      return false;
    }
    InputMethodSubtypeEntry other = (InputMethodSubtypeEntry) obj;
    // The same subtype with a different auxiliary flag gives a distinct entry.
    return auxiliary == other.auxiliary && subtype.equals(other.subtype);
  }
}
