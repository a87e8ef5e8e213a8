// Stand-in for the Omaha update server: answers update checks (protocol 3.0, XML) for the apps it holds and serves their files on loopback.
package com.google.android.apps.inputmethod.libs.omaha;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.android.apps.inputmethod.libs.dataservice.download.LocalPackServer;

import unnamed.VersionNumber;

/**
 * POST /omaha/update answers each app of the request: "ok" with the manifest of the version held
 * when it is newer than the one sent, "noupdate" when not, "error-unknownApplication" for an app
 * it does not hold. GET /omaha/files/NAME answers the file's bytes.
 */
public final class LocalOmahaServer {
  private static final Pattern APP =
      Pattern.compile("<app appid=\"\\{?([0-9a-fA-F-]+)\\}?\" version=\"([^\"]*)\"");
  private final Map<String, String[]> apps = new HashMap<>();
  private final Map<String, byte[]> files = new HashMap<>();
  private HttpServer server;
  private String base;

  /** Starts serving on a free loopback port and returns the update check URL. */
  public String start() throws IOException {
    server = LocalPackServer.serve("/omaha/", this::handle);
    base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
        + server.getAddress().getPort() + "/omaha/";
    return base + "update";
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
    }
  }

  /** Offers the app's file under the given version. */
  public synchronized void addApp(String appId, String version, String fileName, byte[] data) {
    apps.put(appId.toLowerCase(), new String[] {version, fileName});
    files.put(fileName, data);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring("/omaha/".length());
    byte[] body;
    synchronized (this) {
      if ("update".equals(path) && "POST".equals(exchange.getRequestMethod())) {
        try (InputStream in = exchange.getRequestBody()) {
          body = answer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
      } else {
        body = path.startsWith("files/") ? files.get(path.substring("files/".length())) : null;
      }
    }
    LocalPackServer.reply(exchange, body);
  }

  private byte[] answer(String request) {
    StringBuilder response = new StringBuilder(
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response protocol=\"3.0\">");
    Matcher app = APP.matcher(request);
    while (app.find()) {
      String id = app.group(1).toLowerCase();
      String[] held = apps.get(id);
      response.append("<app appid=\"{").append(id).append("}\" status=\"");
      if (held == null) {
        response.append("error-unknownApplication\"/>");
        continue;
      }
      response.append("ok\">");
      if (VersionNumber.parse(app.group(2)).compareVersion(VersionNumber.parse(held[0])) >= 0) {
        response.append("<updatecheck status=\"noupdate\"/></app>");
        continue;
      }
      byte[] data = files.get(held[1]);
      response.append("<updatecheck status=\"ok\"><urls><url codebase=\"").append(base)
          .append("files/\"/></urls><manifest version=\"").append(held[0])
          .append("\"><packages><package name=\"").append(held[1])
          .append("\" size=\"").append(data.length)
          .append("\" hash_sha256=\"").append(LocalPackServer.sha256(data))
          .append("\"/></packages></manifest></updatecheck></app>");
    }
    return response.append("</response>").toString().getBytes(StandardCharsets.UTF_8);
  }
}
