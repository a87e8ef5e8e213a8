/*
 * Handles the provider response for one query: it reports completion to the query tracker, logs
 * the result and latency, caches successful responses by query key, and always forwards the
 * response to the extension with the original start time, text and language.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.ITranslateProvider;
import com.google.android.apps.inputmethod.libs.translate.TranslateResponse;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

public final class TranslateResultCallback implements ITranslateProvider.TranslateCallback {
  public final TranslateUIExtension extension;
  public final long startTimeMillis;
  public final TranslateQuery query;
  public final String text;
  public final String language;

  public TranslateResultCallback(TranslateUIExtension extension, long startTimeMillis,
      TranslateQuery query, String text, String language) {
    this.extension = extension;
    this.startTimeMillis = startTimeMillis;
    this.query = query;
    this.text = text;
    this.language = language;
  }

  @Override
  public final void onTranslated(TranslateResponse response) {
    if (response != null) {
      // Only status 1 counts as failure for the tracker, yet only status 0 is logged and cached as
      // success, so any other status is a success here and a failure below.
      extension.queryTracker.onQueryFinished(response.status != 1);
    }
    if (response != null && response.status == 0) {
      extension.metrics.logEventValue(TranslateEvent.QUERY_RESULT, Integer.valueOf(2));
      long latency = System.currentTimeMillis() - startTimeMillis;
      // Clamped at zero so a clock change never logs a negative latency.
      extension.metrics.logEventValue(TranslateEvent.QUERY_LATENCY, Long.valueOf(latency > 0 ? latency : 0));
      extension.responseCache.put(query.getCacheKey(), response);
    } else {
      extension.metrics.logEventValue(TranslateEvent.QUERY_RESULT, Integer.valueOf(1));
    }
    extension.onTranslateResponse(startTimeMillis, text, language, response);
  }
}
