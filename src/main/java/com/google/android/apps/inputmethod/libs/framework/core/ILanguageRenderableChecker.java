package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Interface between portable module and platform to check if a language can be rendered.
 */
public interface ILanguageRenderableChecker {

  /**
   * A service interface to check if a language is renderable.
   *
   * @param language the language code to be checked.
   *
   * @return true if the language is renderable.
   */
  boolean isRenderable(String language);
}
