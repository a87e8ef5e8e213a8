// Stand-in for the GIF/emoji search server: answers searches, query suggestions and images on loopback from a small table.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the table below: an entry matches a query that holds one of its words, or one of whose
 * words (split at spaces) begins one of them; entries with more such words come first.
 * {@code /gif?q=} answers the matches' images ({@code results}: {@code url}, {@code description}),
 * three each, their GIFs served under {@code /image/}, drawn in the entry's colour at three sizes;
 * {@code /emoji?q=} answers their emoji (as the {@code description} of results without a
 * {@code url}); {@code /suggest?q=} the table's words that begin with the query.
 */
public final class LocalSearchServer {
  /** Words of an entry, its emoji and colour (RGB). */
  private static final Object[][] TABLE = {
      {new String[] {"cat", "kitten", "猫"}, "🐱", 0xFF9800},
      {new String[] {"dog", "puppy", "狗"}, "🐶", 0x8D6E63},
      {new String[] {"hello", "hi", "你好"}, "👋", 0x4CAF50},
      {new String[] {"thanks", "thank you", "谢谢"}, "🙏", 0x3F51B5},
      {new String[] {"happy", "smile", "开心"}, "😀", 0xFFEB3B},
      {new String[] {"sad", "cry", "难过"}, "😢", 0x2196F3},
      {new String[] {"love", "heart", "爱"}, "❤", 0xE91E63},
      {new String[] {"party", "celebrate", "庆祝"}, "🎉", 0x9C27B0},
      {new String[] {"sleep", "tired", "睡觉"}, "😴", 0x607D8B},
      {new String[] {"food", "pizza", "吃饭"}, "🍕", 0xF44336},
  };
  /** Width and height of an entry's three images. */
  private static final int[][] SIZES = {{160, 120}, {120, 120}, {200, 100}};

  private HttpServer server;
  private String host;

  /** Starts serving on the loopback port (0 for any free one) and returns the host URL. */
  public String start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
    host = "http://127.0.0.1:" + server.getAddress().getPort();
    return host;
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String query = LocalTranslateServer.parseQuery(exchange.getRequestURI().getRawQuery()).get("q");
    byte[] body;
    String type = "application/json; charset=UTF-8";
    int status = 200;
    try {
      if (path.startsWith("/image/")) {
        body = image(path.substring("/image/".length()));
        type = "image/gif";
        if (body == null) {
          status = 404;
          body = new byte[0];
        }
      } else if (query == null) {
        status = 400;
        body = "missing q".getBytes(StandardCharsets.UTF_8);
      } else if (path.equals("/gif") || path.equals("/emoji")) {
        body = search(query, path.equals("/gif")).toString().getBytes(StandardCharsets.UTF_8);
      } else if (path.equals("/suggest")) {
        body = suggest(query).toString().getBytes(StandardCharsets.UTF_8);
      } else {
        status = 404;
        body = new byte[0];
      }
    } catch (JSONException e) {
      status = 500;
      body = e.toString().getBytes(StandardCharsets.UTF_8);
    }
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private JSONObject search(String query, boolean gif) throws JSONException {
    List<Integer> entries = new ArrayList<>();
    List<Integer> scores = new ArrayList<>();
    for (int i = 0; i < TABLE.length; i++) {
      int score = score((String[]) TABLE[i][0], query.toLowerCase(Locale.ROOT));
      if (score > 0) {
        int at = 0;
        while (at < scores.size() && scores.get(at) >= score) {
          at++;
        }
        entries.add(at, i);
        scores.add(at, score);
      }
    }
    JSONArray results = new JSONArray();
    for (int entry : entries) {
      String word = ((String[]) TABLE[entry][0])[0];
      if (!gif) {
        results.put(new JSONObject().put("description", TABLE[entry][1]));
        continue;
      }
      for (int size = 0; size < SIZES.length; size++) {
        results.put(new JSONObject()
            .put("url", host + "/image/" + entry + "_" + size + ".gif")
            .put("description", word));
      }
    }
    return new JSONObject().put("results", results);
  }

  /** How many of the entry's words the query holds, or begins with one of its (space-split) words. */
  private static int score(String[] words, String query) {
    String[] parts = query.trim().split("\\s+");
    int score = 0;
    for (String word : words) {
      boolean match = query.contains(word);
      for (String part : parts) {
        match |= !part.isEmpty() && word.startsWith(part);
      }
      if (match) {
        score++;
      }
    }
    return score;
  }

  private static JSONArray suggest(String query) {
    JSONArray words = new JSONArray();
    String prefix = query.trim().toLowerCase(Locale.ROOT);
    for (Object[] entry : TABLE) {
      for (String word : (String[]) entry[0]) {
        if (!prefix.isEmpty() && word.startsWith(prefix)) {
          words.put(word);
        }
      }
    }
    return words;
  }

  /** The GIF of "entry_size.gif": the entry's colour with a lighter disc in the middle. */
  private static byte[] image(String name) throws IOException {
    String[] parts = name.replace(".gif", "").split("_");
    int entry;
    int size;
    try {
      entry = Integer.parseInt(parts[0]);
      size = Integer.parseInt(parts[1]);
    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
      return null;
    }
    if (entry < 0 || entry >= TABLE.length || size < 0 || size >= SIZES.length) {
      return null;
    }
    int width = SIZES[size][0];
    int height = SIZES[size][1];
    int color = (Integer) TABLE[entry][2];
    int light = ((color >> 1) & 0x7F7F7F) + 0x808080;
    int radius = Math.min(width, height) / 3;
    BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int dx = x - width / 2;
        int dy = y - height / 2;
        picture.setRGB(x, y, dx * dx + dy * dy < radius * radius ? light : color);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(picture, "gif", out);
    return out.toByteArray();
  }
}
