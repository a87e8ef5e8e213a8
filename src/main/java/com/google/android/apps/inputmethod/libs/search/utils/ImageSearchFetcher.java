package com.google.android.apps.inputmethod.libs.search.utils;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.Image;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * Asks the search server ({@code search_request_host}) for the images of a query in one corpus
 * ({@code gif}, {@code emoji}): {@code <host>/<corpus>?q=<query>} answers {@code {"results":
 * [{"url", "description"}]}}, and each image is fetched from its url; a result without one (an
 * emoji) is its description alone.
 */
public final class ImageSearchFetcher implements IServerResponseFetcher<Image> {
  private static final String TAG = "ImageSearchFetcher";
  private static final int TIMEOUT_MS = 5000;

  private final String host;
  private final String corpus;

  public ImageSearchFetcher(Context context, String corpus) {
    this.host = context.getResources().getString(R.string.search_request_host);
    this.corpus = corpus;
  }

  @Override
  public List<Image> getServerResponse(String query) {
    try {
      String answer = new String(
          fetch(host + "/" + corpus + "?q=" + URLEncoder.encode(query, "UTF-8")),
          StandardCharsets.UTF_8);
      JSONArray results = new JSONObject(answer).getJSONArray("results");
      List<Image> images = new ArrayList<>();
      for (int i = 0; i < results.length(); i++) {
        JSONObject result = results.getJSONObject(i);
        String url = result.optString("url", null);
        byte[] data = url == null ? null : fetch(url);
        images.add(new Image(url, result.optString("description"), data));
      }
      return images;
    } catch (IOException | JSONException e) {
      Logger.warn(TAG, e, "Search for [%s] failed", query);
      return null;
    }
  }

  @Override
  public void reset() {
  }

  /** The body that the url answers. */
  public static byte[] fetch(String url) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setConnectTimeout(TIMEOUT_MS);
    connection.setReadTimeout(TIMEOUT_MS);
    try (InputStream in = connection.getInputStream()) {
      return ByteStreams.toByteArray(in);
    } finally {
      connection.disconnect();
    }
  }
}
