// Stand-in for the account sign-in server: answers form sign-ins for the accounts it was given, on loopback.
package com.google.android.apps.inputmethod.pinyin.preference;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Takes a url-encoded form with Email and Passwd and, when they match an account, answers 200 with
 * "Auth=" a fresh token; otherwise 403 with "Error=BadAuthentication".
 */
public final class LocalLoginServer {
  private final Map<String, String> passwords = new ConcurrentHashMap<>();
  private final Map<String, String> tokens = new ConcurrentHashMap<>();
  private HttpServer server;

  public void addAccount(String email, String password) {
    passwords.put(email, password);
  }

  /** The token last issued to the account, or null. */
  public String tokenOf(String email) {
    return tokens.get(email);
  }

  /** Starts serving on a free loopback port and returns the sign-in URL. */
  public String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/accounts/ClientLogin", this::handle);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/accounts/ClientLogin";
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
    String email = form.get("Email");
    String expected = email == null ? null : passwords.get(email);
    int status;
    String body;
    if ("POST".equals(exchange.getRequestMethod()) && expected != null
        && expected.equals(form.get("Passwd"))) {
      String token = UUID.randomUUID().toString();
      tokens.put(email, token);
      status = 200;
      body = "SID=" + UUID.randomUUID() + "\nLSID=" + UUID.randomUUID() + "\nAuth=" + token + "\n";
    } else {
      status = 403;
      body = "Error=BadAuthentication\n";
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static String readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    return out.toString("UTF-8");
  }

  private static Map<String, String> parseForm(String body) throws IOException {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    }
    return form;
  }
}
