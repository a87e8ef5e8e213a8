package com.google.android.apps.inputmethod.libs.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.search.utils.ImageSearchFetcher;
import com.google.android.inputmethod.pinyin.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Asks the search server ({@code search_request_host}) for the completions of a query off the main
 * thread ({@code <host>/suggest?q=<query>} answers a JSON array of them); the listener gets the
 * answer on the main thread, unless a later request or a cancel came first.
 */
public final class SearchSuggestionsManager implements ISuggestionsManager {
  private final String host;
  private final ISuggestionsListener listener;
  private final Handler handler = new Handler(Looper.getMainLooper());
  /** Counts the requests and cancels; an answer counts only while it belongs to the last one. */
  private int generation;

  public SearchSuggestionsManager(Context context, ISuggestionsListener listener) {
    this.host = context.getResources().getString(R.string.search_request_host);
    this.listener = listener;
  }

  @Override
  public void getSuggestionsAsync(String query) {
    int request = ++generation;
    AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
      List<String> suggestions = new ArrayList<>();
      ErrorType error = null;
      try {
        JSONArray answer = new JSONArray(new String(ImageSearchFetcher.fetch(
            host + "/suggest?q=" + URLEncoder.encode(query, "UTF-8")), StandardCharsets.UTF_8));
        for (int i = 0; i < answer.length(); i++) {
          suggestions.add(answer.getString(i));
        }
      } catch (IOException e) {
        error = ErrorType.CONNECTION_FAILURE;
      } catch (JSONException e) {
        error = ErrorType.ILLEGAL_SERVER_RESPONSE;
      }
      ErrorType result = error;
      handler.post(() -> {
        if (request != generation) {
          return;
        }
        if (result == null) {
          listener.onResult(suggestions);
        } else {
          listener.onError(result);
        }
      });
    });
  }

  @Override
  public void cancel() {
    generation++;
  }
}
