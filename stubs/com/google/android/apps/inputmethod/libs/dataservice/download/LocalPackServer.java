// Stand-in for the data pack update server: lists the packs it holds as JSON and serves their files on loopback.
package com.google.android.apps.inputmethod.libs.dataservice.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET /packs/update.json answers [{"package_id", "version", "url", "filesize", "sha256hash"}, ...]
 * for every pack added; GET /packs/FILE answers the pack's bytes.
 */
public final class LocalPackServer {
  private final Map<String, String[]> packs = new LinkedHashMap<>();
  private final Map<String, byte[]> files = new LinkedHashMap<>();
  private HttpServer server;
  private String base;

  /** Starts serving on a free loopback port and returns the update check URL. */
  public String start() throws IOException {
    server = serve("/packs/", this::handle);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/packs/";
    return base + "update.json";
  }

  /** Starts a server on a free loopback port that hands the requests under the path on. */
  public static HttpServer serve(String path, HttpHandler handler) throws IOException {
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext(path, handler);
    server.start();
    return server;
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
    }
  }

  /** Offers the pack's file under the given version. */
  public synchronized void addPack(String packageId, String version, String fileName, byte[] data) {
    packs.put(packageId, new String[] {version, fileName});
    files.put(fileName, data);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring("/packs/".length());
    byte[] body;
    synchronized (this) {
      body = "update.json".equals(name) ? listing() : files.get(name);
    }
    reply(exchange, body);
  }

  /** Answers the body, or 404 when there is none. */
  public static void reply(HttpExchange exchange, byte[] body) throws IOException {
    if (body == null) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private byte[] listing() {
    JSONArray list = new JSONArray();
    try {
      for (Map.Entry<String, String[]> pack : packs.entrySet()) {
        byte[] data = files.get(pack.getValue()[1]);
        list.put(new JSONObject()
            .put("package_id", pack.getKey())
            .put("version", pack.getValue()[0])
            .put("url", base + pack.getValue()[1])
            .put("filesize", data.length)
            .put("sha256hash", sha256(data)));
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return list.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
  }

  /** The SHA-256 of the data in hex, as update answers give it. */
  public static String sha256(byte[] data) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
        hex.append(String.format("%02x", b));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
