/*
 * Fetches translations from a web translation endpoint and lists the supported languages.
 * translate skips empty text and otherwise hands the query to a TranslateTask on the
 * TaskScheduler, whose worker thread calls requestTranslation. That method builds a GET URL, sends
 * it synchronously with the shared OkHttpClient, and parses the JSON reply into a
 * TranslateResponse holding the joined translation, the detected source languages and dictionary
 * alternatives. Failures come back as a response status instead of an exception: 1 for HTTP
 * errors, timeouts and I/O, and 3 for malformed JSON.
 */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.translate.ITranslateProvider;
import com.google.android.apps.inputmethod.libs.translate.TranslateResponse;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleTranslateProvider implements ITranslateProvider {

    public Context context;
    public OkHttpClient httpClient;
    public String nidCookie;
    public String userAgent;

    public GoogleTranslateProvider(Context context) {
        this.context = context;
        // The user GUID is read once here and sent as the NID cookie on every request.
        nidCookie = UserGuidProvider.getUserGuid(context);
        StringBuilder sb = new StringBuilder();
        sb.append("GoogleTranslate");
        sb.append('/').append(Environment.getAppVersionName(context));
        // The user agent combines the app version, the Android release and the device model, and
        // stays fixed for the provider's lifetime.
        sb.append(" (Linux; U; Android").append(Build.VERSION.RELEASE).append("; ")
                .append(Build.MODEL).append(")");
        this.userAgent = sb.toString();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(2000L, TimeUnit.MILLISECONDS)
                .writeTimeout(2000L, TimeUnit.MILLISECONDS);
        // Redirects are not followed, so a 3xx reply reaches the status check in
        // requestTranslation and is reported as status 1.
        clientBuilder.followRedirects(false);
        this.httpClient = clientBuilder.build();
    }

    /**
     * Blocks on network I/O, so it is called from TranslateTask's background thread and not from
     * translate itself.
     */
    final TranslateResponse requestTranslation(TranslateQuery query) {
        // Tags this thread's socket traffic with 8; the finally block restores the previous tag on
        // every return and exception path.
        int oldTag = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(8);

        try {
            Request.Builder requestBuilder = new Request.Builder();
            // Only the query text is URL-encoded, in form encoding with spaces written as '+'.
            String requestUrl = new StringBuilder()
                    .append(this.context.getResources().getString(R.string.translate_request_host))
                    .append("/translate_a/single?client=ak")
                    .append("&dt=t")
                    .append("&dt=ld")
                    .append("&dt=qca")
                    .append("&dt=rm")
                    .append("&dt=bd")
                    .append("&dj=1")
                    .append("&sl=").append(query.sourceLanguage)
                    .append("&tl=").append(query.targetLanguage)
                    .append("&hl=en")
                    .append("&ie=UTF-8")
                    .append("&oe=").append("UTF-8")
                    .append("&q=").append(URLEncoder.encode(query.text, "UTF-8"))  // Text goes in the end
                    .toString();
            if (requestUrl == null) {
                throw new NullPointerException("url == null");
            }
            // WebSocket schemes are requested over plain HTTP(S)
            if (requestUrl.regionMatches(true, 0, "ws:", 0, 3)) {
                requestUrl = "http:" + requestUrl.substring(3);
            } else if (requestUrl.regionMatches(true, 0, "wss:", 0, 4)) {
                requestUrl = "https:" + requestUrl.substring(4);
            }
            HttpUrl url = HttpUrl.parse(requestUrl);
            if (url == null) {
                throw new IllegalArgumentException("unexpected url: " + requestUrl);
            }
            Request.Builder urlRequestBuilder = requestBuilder.url(url);
            // Builds a CacheControl with no directives; if its string form is empty the header is
            // removed, otherwise it is set to that string.
            String cacheControl = new CacheControl.Builder().build().toString();
            Request request = (cacheControl.isEmpty()
                    ? urlRequestBuilder.removeHeader("Cache-Control")
                    : urlRequestBuilder.header("Cache-Control", cacheControl))
                    .header("User-Agent", this.userAgent)
                    .header("Accept-Charset", "UTF-8")
                    .header("Cookie", TextUtils.concat(new CharSequence[]{"NID=", this.nidCookie}).toString())
                    .build();
            // execute() runs synchronously on the calling thread, and the client's 5 s connect
            // timeout and 2 s read and write timeouts bound the wait.
            Response response = this.httpClient.newCall(request).execute();
            TranslateResponse transResponse;
            if (!(response.code() >= 200 && response.code() < 300)) {
                Logger.w("TwsTranslator", "Http Error code: %d", response.code());
                // Closing the body on the error path releases the connection; on success,
                // body().string() reads and closes it.
                response.body().close();
                transResponse = new TranslateResponse(1);
                return transResponse;
            }
            transResponse = new TranslateResponse(0);
            // A reply without a "sentences" array makes getJSONArray throw, which ends in status
            // 3.
            JSONObject rootObj = new JSONObject(response.body().string());
            StringBuilder translatedTextBuilder = new StringBuilder();
            JSONArray sentences = rootObj.getJSONArray("sentences");
            int sentencesLength = sentences.length();
            // Sentence pieces are joined in order with nothing in between, skipping null entries
            // and entries without "trans"; for example, "Hello " and "world" give "Hello world".
            for (int i = 0; i < sentencesLength; i++) {
                if (!sentences.isNull(i)) {
                    JSONObject sentObj = sentences.getJSONObject(i);
                    if (!sentObj.isNull("trans")) {
                        translatedTextBuilder.append(sentObj.getString("trans"));
                    }
                }
            }
            transResponse.translatedText = translatedTextBuilder.toString();
            transResponse.status = 0;
            if (!rootObj.isNull("ld_result")) {
                JSONObject ldResult = rootObj.getJSONObject("ld_result");
                // suggestions is created whenever ld_result exists, so it is an empty list rather
                // than null when srclangs is absent or holds only empty strings.
                transResponse.suggestions = new ArrayList();
                if (!ldResult.isNull("srclangs")) {
                    JSONArray srcLangs = ldResult.getJSONArray("srclangs");
                    int srcLangsLength = srcLangs.length();
                    for (int i = 0; i < srcLangsLength; i++) {
                        String srcLang = srcLangs.getString(i);
                        if (!TextUtils.isEmpty(srcLang)) {
                            transResponse.suggestions.add(srcLang);
                        }
                    }
                }
            }
            if (!rootObj.isNull("dict")) {
                JSONArray dictArray = rootObj.getJSONArray("dict");
                int dictLength = dictArray.length();
                if (dictLength > 0) {
                    // LinkedHashSet keeps terms in first-seen order and drops repeats across
                    // dictionary entries: terms [a, b] and [b, c] give [a, b, c].
                    Set<String> termSet = new LinkedHashSet();
                    for (int i = 0; i < dictLength; i++) {
                        if (!dictArray.isNull(i)) {
                            JSONObject dictObj = dictArray.getJSONObject(i);
                            if (!dictObj.isNull("terms")) {
                                JSONArray termArray = dictObj.getJSONArray("terms");
                                int termLength = termArray.length();
                                for (int j = 0; j < termLength; j++) {
                                    String term = termArray.getString(j);
                                    if (!TextUtils.isEmpty(term)) {
                                        termSet.add(term);
                                    }
                                }
                            }
                        }
                    }
                    // alternatives stays null unless at least one non-empty term was found.
                    if (!termSet.isEmpty()) {
                        transResponse.alternatives = new ArrayList();
                        transResponse.alternatives.addAll(termSet);
                    }
                }
            }

            return transResponse;
        } catch (SocketTimeoutException e) {
            Logger.w("TwsTranslator", "Socket Timeout. %s", e.getMessage());
            return new TranslateResponse(1);
        } catch (IOException e) {
            Logger.w("TwsTranslator", "IO Exception. %s", e.getMessage());
            return new TranslateResponse(1);
        } catch (JSONException e) {
            Logger.w("TwsTranslator", "Json Exception %s", e.getMessage());
            return new TranslateResponse(3);
        } finally {
            TrafficStats.setThreadStatsTag(oldTag);
        }
    }

    @Override
    public final void translate(TranslateQuery query, TranslateCallback callback) {
        // Empty or null text is answered at once with a null response on the caller's thread, and
        // no request is sent.
        if (TextUtils.isEmpty(query.text)) {
            callback.onTranslated(null);
        } else {
            TaskScheduler.getInstance(this.context).execute(new TranslateTask(this, callback), 6, new TranslateQuery[]{query});
        }
    }

    @Override
    public final void getLanguages(Locale uiLocale, LanguageCallback callback) {
        Context context = this.context;
        Map<String, String> fromLanguages = new LinkedHashMap();
        // The auto-detect entry is put first, and LinkedHashMap keeps insertion order, so it heads
        // the source list.
        fromLanguages.put("auto", ThemeHelper.getAutoDetectLabel(context, R.string.translate_language_auto_detect, uiLocale));
        List<String> languageCodes = ThemeHelper.getExperimentValues(R.string.translate_source_language_list);
        if (!(languageCodes == null || languageCodes.isEmpty())) {
            for (String code : languageCodes) {
                // List entries named "auto" are skipped so they cannot replace the localized
                // auto-detect label.
                if (!"auto".equals(code)) {
                    // Source codes go through toIsoLanguage before they are normalized; target
                    // codes below are only normalized.
                    String isoCode = LanguageCodes.toIsoLanguage(code);
                    String normalizedCode = ThemeHelper.getNormalizedLanguage(isoCode);
                    // Codes that normalize to empty, or that have no display name, are left out; a
                    // repeated code keeps its first position and takes the later display name.
                    if (!TextUtils.isEmpty(normalizedCode)) {
                        String displayName = LanguageCodes.getDisplayName(normalizedCode, uiLocale);
                        if (!TextUtils.isEmpty(displayName)) {
                            fromLanguages.put(normalizedCode, displayName);
                        }
                    }
                }
            }
        }
        Map<String, String> toLanguages = new LinkedHashMap();
        languageCodes = ThemeHelper.getExperimentValues(R.string.translate_target_language_list);
        if (!(languageCodes == null || languageCodes.isEmpty())) {
            for (String code : languageCodes) {
                String normalizedCode = ThemeHelper.getNormalizedLanguage(code);
                if (!TextUtils.isEmpty(normalizedCode)) {
                    String displayName = LanguageCodes.getDisplayName(normalizedCode, uiLocale);
                    if (!TextUtils.isEmpty(displayName)) {
                        toLanguages.put(normalizedCode, displayName);
                    }
                }
            }
        }
        // Both maps are delivered synchronously; with a null callback they are built and then
        // discarded.
        if (callback != null) {
            callback.onGetLanguages(fromLanguages, toLanguages);
        }
    }

    @Override
    public final boolean isAvailable() {
        // Availability checks only network connectivity, not whether the endpoint answers.
        return Environment.isNetworkConnected(this.context);
    }
}
