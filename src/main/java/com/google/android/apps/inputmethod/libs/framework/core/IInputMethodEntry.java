/*
 * Describes one selectable input method entry. It carries its language and IME language tags, a
 * variant, the main and additional SoftKeyProperties definitions, a handler manager, a flag id and
 * behavior switches. getDisplayName takes one of FULL_NAME, LANGUAGE_NAME or VARIANT_NAME.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.List;

import unnamed.LanguageTag;
import unnamed.SoftKeyProperties;
import unnamed.StatementNodeHandlerManager;

public abstract interface IInputMethodEntry
{
  public static final int FULL_NAME = 0;
  public static final int LANGUAGE_NAME = 1;
  public static final int VARIANT_NAME = 2;
  
  public abstract boolean alwaysShowSuggestions();
  
  public abstract List<SoftKeyProperties> getAdditionalImeDefs();
  
  public abstract String getDisplayName(int displayNameType);
  
  public abstract SoftKeyProperties getImeDef();
  
  public abstract LanguageTag getImeLanguageTag();
  
  public abstract LanguageTag getLanguageTag();
  
  public abstract int getPhenotypeFlagId();
  
  public abstract StatementNodeHandlerManager getStatementNodeHandlerManager();
  
  public abstract String getVariant();
  
  public abstract boolean isAsciiCapable();
  
  public abstract boolean useAsciiPasswordKeyboard();
  
  /**
   * Annotation that groups the three display-name constants above; it declares no retention or
   * target.
   */
  public static @interface DisplayNameType {}
}
