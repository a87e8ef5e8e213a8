/*
 * Describes one input method from an IME definition, a language tag, a variant and a set of named
 * conditions. Equality and hashing rest on five values: the language tag, the variant, the
 * definition's name and tag, and the conditions key. Most getters read fields of the definition
 * directly. Additional definitions and display names are left to the delegate. Each call to
 * getStatementNodeHandlerManager builds a new manager from the condition data.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import unnamed.LanguageTag;
import unnamed.SoftKeyProperties;
import unnamed.StatementNodeHandlerManager;

/**
 * {@link IInputMethodEntry} backed by an IME definition and a language tag.
 */
public final class InputMethodEntry implements IInputMethodEntry {

  /**
   * Delegate for processing supplementary details associated with an {@code InputMethodEntry}.
   */
  public interface Delegate {
    /** Returns additional IME definitions. */
    List<SoftKeyProperties> getAdditionalImeDefs(IInputMethodEntry inputMethodEntry);

    /** Returns the display name of the entry for the given index. */
    String getDisplayName(IInputMethodEntry inputMethodEntry, int index);
  }

  public final Delegate delegate;
  public final SoftKeyProperties imeDef;
  public final String variant;
  public final LanguageTag languageTag;

  // Map of conditions by name.
  public final ImmutableMap<String, IConditionMatcher> conditionsMap;

  public final ImmutableSet<String> statementNodeNames;

  // Key of the conditions, also used in equals()/hashCode().
  public final String conditionsCacheKey;

  public InputMethodEntry(
      SoftKeyProperties imeDef,
      LanguageTag languageTag,
      String variant,
      ImmutableMap<String, IConditionMatcher> conditionsMap,
      String conditionsCacheKey,
      ImmutableSet<String> statementNodeNames,
      Delegate delegate) {
    this.imeDef = imeDef;
    this.variant = variant;
    this.languageTag = languageTag;
    this.conditionsMap = conditionsMap;
    this.conditionsCacheKey = conditionsCacheKey;
    this.statementNodeNames = statementNodeNames;
    this.delegate = delegate;
  }

  /**
   * {@inheritDoc}
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Any object that is not an InputMethodEntry, null included, is unequal.
    if (!(o instanceof InputMethodEntry)) {
      return false;
    }

    InputMethodEntry other = (InputMethodEntry) o;
    // TextUtils.equals treats two nulls as equal, so variant, name, tag and key may be null.
    // languageTag and imeDef must not be null, because they are dereferenced. The delegate, the
    // condition map and the node names are not compared, so entries that differ only there are
    // equal.
    return languageTag.equals(other.languageTag)
        && TextUtils.equals(variant, other.variant)
        && TextUtils.equals(imeDef.name, other.imeDef.name)
        && TextUtils.equals(imeDef.tag, other.imeDef.tag)
        && TextUtils.equals(conditionsCacheKey, other.conditionsCacheKey);
  }

  /**
   * {@inheritDoc}
   */
  public int hashCode() {
    // Hashes the same five values that equals compares, so equal entries get equal hashes.
    // Arrays.hashCode accepts null elements.
    return Arrays.hashCode(new Object[] {
        languageTag,
        variant,
        imeDef.name,
        imeDef.tag,
        conditionsCacheKey,
    });
  }

  /**
   * {@inheritDoc}
   */
  public SoftKeyProperties getImeDef() {
    return imeDef;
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
    return languageTag;
  }

  /**
   * {@inheritDoc}
   */
  public LanguageTag getImeLanguageTag() {
    // Read from the definition, not from the languageTag field, so this tag and getLanguageTag can
    // differ.
    return imeDef.keyCodeSpec;
  }

  /**
   * {@inheritDoc}
   */
  public String getVariant() {
    return variant;
  }

  /**
   * {@inheritDoc}
   */
  public boolean alwaysShowSuggestions() {
    // This flag and the two below map straight to fields of the definition.
    return imeDef.locked;
  }

  /**
   * {@inheritDoc}
   */
  public boolean useAsciiPasswordKeyboard() {
    return imeDef.hidden;
  }

  /**
   * {@inheritDoc}
   */
  public boolean isAsciiCapable() {
    return imeDef.shifted;
  }

  /**
   * {@inheritDoc}
   */
  public String getDisplayName(int index) {
    // The index is passed through with no range check.
    return delegate.getDisplayName(this, index);
  }

  /**
   * {@inheritDoc}
   */
  public int getPhenotypeFlagId() {
    // Always 0 for this type of entry.
    return 0;
  }

  @Override
  public StatementNodeHandlerManager getStatementNodeHandlerManager() {
    // A new manager is built on every call; nothing here caches it.
    return new StatementNodeHandlerManager(conditionsCacheKey, conditionsMap, statementNodeNames);
  }

  public String toString() {
    // The condition map and the node names are left out of the string.
    return MoreObjects.toStringHelper(this)
        .add("imedef", imeDef)
        .add("variant", variant)
        .add("languageTag", languageTag)
        .add("delegate", delegate)
        .add("conditionsCacheKey", conditionsCacheKey)
        .toString();
  }
}
