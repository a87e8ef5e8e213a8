/*
 * Holds one translation result: a status code plus the translated text, suggestions and
 * alternatives, all set through public fields.
 */
package com.google.android.apps.inputmethod.libs.translate;

import java.util.List;

/**
 * Stores translated text information.
 */
public final class TranslateResponse {

  /**
   * Translate response status code.
   */
  public @interface Status {
  }

  public int status = 0;
  public String translatedText;
  public List<String> suggestions;
  public List<String> alternatives;

  public TranslateResponse(@Status int status) {
    this.status = status;
  }
}
