/*
 * Fixed snapshot of a translation request copied from TranslateQueryParams, with a readable
 * toString and a cache key.
 */
package unnamed;

public final class TranslateQuery {
  public final String text;
  public final String sourceLanguage;
  public final String targetLanguage;

  public TranslateQuery(TranslateQueryParams p) {
    this.text = p.text;
    this.sourceLanguage = p.sourceLanguage;
    this.targetLanguage = p.targetLanguage;
  }

  @Override
  public final String toString() {
    return new StringBuilder()
        .append("(").append(text).append(")")
        .append(" from ").append(sourceLanguage)
        .append(" to ").append(targetLanguage).toString();
  }

  public final String getCacheKey() {
    // Joins source, target and text with colons, for example "auto:en:hello"; text comes last, so
    // colons in it leave the language parts first.
    StringBuilder sb = new StringBuilder(sourceLanguage);
    sb.append(":").append(targetLanguage).append(":").append(text);
    return sb.toString();
  }

}
