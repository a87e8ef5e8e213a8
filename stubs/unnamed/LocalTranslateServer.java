// Stand-in for the translate server: answers /translate_a/single on loopback by mapping words through a small table.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translates between Chinese ("zh-CN") and English ("en") word by word through the table below;
 * words it doesn't know stay as they are. Source "auto" is detected from the text: any Han
 * character makes it Chinese. The answer holds the translation ("sentences"), the source language
 * ("ld_result") and, for a single known word, its other meanings ("dict").
 */
public final class LocalTranslateServer {
  /** Chinese word to its English meanings, the first being the translation. */
  private static final String[][] WORDS = {
      {"你好", "hello", "hi"},
      {"谢谢", "thanks", "thank you"},
      {"世界", "world"},
      {"早上好", "good morning"},
      {"再见", "goodbye", "bye"},
      {"我", "I", "me"},
      {"爱", "love"},
      {"你", "you"},
      {"猫", "cat"},
      {"狗", "dog"},
  };

  private final Map<String, String[]> zhToEn = new HashMap<>();
  private final Map<String, String> enToZh = new HashMap<>();
  private HttpServer server;

  public LocalTranslateServer() {
    for (String[] entry : WORDS) {
      String[] meanings = new String[entry.length - 1];
      System.arraycopy(entry, 1, meanings, 0, meanings.length);
      zhToEn.put(entry[0], meanings);
      for (String meaning : meanings) {
        enToZh.put(meaning.toLowerCase(), entry[0]);
      }
    }
  }

  /** Starts serving on the loopback port (0 for any free one) and returns the host URL. */
  public String start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/translate_a/single", this::handle);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
    String text = params.get("q");
    String target = params.get("tl");
    byte[] body;
    int status = 200;
    if (text == null || target == null) {
      status = 400;
      body = "missing q or tl".getBytes(StandardCharsets.UTF_8);
    } else {
      try {
        body = answer(text, params.get("sl"), target).toString().getBytes(StandardCharsets.UTF_8);
      } catch (JSONException e) {
        status = 500;
        body = e.toString().getBytes(StandardCharsets.UTF_8);
      }
    }
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private JSONObject answer(String text, String source, String target) throws JSONException {
    boolean chinese = hasHan(text);
    String detected = chinese ? "zh-CN" : "en";
    if (source == null || "auto".equals(source)) {
      source = detected;
    }
    String translation = text;
    String[] alternatives = null;
    if (source.startsWith("zh") && target.startsWith("en")) {
      translation = toEnglish(text);
      alternatives = zhToEn.get(text.trim());
    } else if (source.startsWith("en") && target.startsWith("zh")) {
      translation = toChinese(text);
      String word = enToZh.get(text.trim().toLowerCase());
      alternatives = word == null ? null : new String[] {word};
    }
    JSONObject root = new JSONObject();
    root.put("sentences", new JSONArray().put(new JSONObject().put("trans", translation).put("orig", text)));
    root.put("ld_result", new JSONObject().put("srclangs", new JSONArray().put(detected)));
    if (alternatives != null) {
      JSONArray terms = new JSONArray();
      for (String alternative : alternatives) {
        terms.put(alternative);
      }
      root.put("dict", new JSONArray().put(new JSONObject().put("terms", terms)));
    }
    return root;
  }

  /** Longest known word first, from left to right; unknown characters stay. */
  private String toEnglish(String text) {
    StringBuilder out = new StringBuilder();
    int i = 0;
    while (i < text.length()) {
      String match = null;
      for (int end = text.length(); end > i && match == null; end--) {
        if (zhToEn.containsKey(text.substring(i, end))) {
          match = text.substring(i, end);
        }
      }
      if (match == null) {
        out.append(text.charAt(i));
        i++;
      } else {
        if (out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
          out.append(' ');
        }
        out.append(zhToEn.get(match)[0]);
        i += match.length();
      }
    }
    return out.toString();
  }

  private String toChinese(String text) {
    StringBuilder out = new StringBuilder();
    for (String word : text.trim().split("\\s+")) {
      String known = enToZh.get(word.toLowerCase());
      out.append(known != null ? known : word);
    }
    return out.toString();
  }

  private static boolean hasHan(String text) {
    for (int i = 0; i < text.length(); i++) {
      if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
        return true;
      }
    }
    return false;
  }

  static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
    Map<String, String> params = new HashMap<>();
    if (query != null) {
      for (String pair : query.split("&")) {
        int equals = pair.indexOf('=');
        if (equals > 0) {
          params.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
              URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
      }
    }
    return params;
  }
}
