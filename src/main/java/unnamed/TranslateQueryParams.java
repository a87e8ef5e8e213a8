/*
 * Mutable fields for a TranslateQuery, defaulting to empty text, source "auto" and target "en".
 */
package unnamed;

public final class TranslateQueryParams {
  public String text = "";
  public String sourceLanguage = "auto";
  public String targetLanguage = "en";
}
