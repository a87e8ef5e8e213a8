package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.omaha.IOmahaClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the update server named by the {@link #SERVER_URL_KEY} setting, in the Omaha protocol
 * (version 3, XML over an HTTP POST), for updates of the request's applications. Each app is sent
 * with its id and version; the answer gives each app's update check status and, with an update,
 * the new version and its files (the url's codebase joined with each package name).
 */
public final class DefaultOmahaClient implements IOmahaClient {
  /** The setting that names the update server. */
  public static final String SERVER_URL_KEY = "omaha_server_url";

  private final String serverUrl;

  public DefaultOmahaClient() {
    // The checks run for the downloadable data manager, which holds the application context.
    Context context =
        ((AbstractDownloadableDataManager) DownloadableDataManagerHolder.getDataManager()).appContext;
    serverUrl = context == null
        ? null : Preferences.getInstance(context).getString(SERVER_URL_KEY, null);
  }

  /**
   * A foreground check is sent as an on-demand one; this client keeps no schedule of its own, so
   * a forced check goes out like any other. Gives null when no server is set or it can't be read.
   */
  @Override
  public OmahaResponse checkUpdate(OmahaRequest spec, boolean foreground, boolean forcedCheck) {
    if (TextUtils.isEmpty(serverUrl)) {
      Logger.warn("DefaultOmahaClient", "No update server is set", new Object[0]);
      return null;
    }
    StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
        .append("<request protocol=\"3.0\"")
        .append(foreground ? " installsource=\"ondemand\">" : ">");
    for (OmahaApp app : spec.apps) {
      body.append("<app appid=\"{").append(app.appId).append("}\" version=\"")
          .append(TextUtils.htmlEncode(String.valueOf(app.version)))
          .append("\"><updatecheck/></app>");
    }
    body.append("</request>");
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(serverUrl).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/xml");
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
      }
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        Logger.warn("DefaultOmahaClient", "Update server answered %d",
            new Object[] {connection.getResponseCode()});
        return null;
      }
      try (InputStream in = connection.getInputStream()) {
        return parse(in);
      }
    } catch (IOException | XmlPullParserException | IllegalArgumentException e) {
      Logger.warn("DefaultOmahaClient", e, "Update check failed", new Object[0]);
      return null;
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private static OmahaResponse parse(InputStream in) throws IOException, XmlPullParserException {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(in, "UTF-8");
    OmahaResponse response = new OmahaResponse();
    OmahaAppResponse app = null;
    String codebase = "";
    for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      if (event != XmlPullParser.START_TAG) {
        continue;
      }
      switch (parser.getName()) {
        case "app":
          app = new OmahaAppResponse();
          app.status = parser.getAttributeValue(null, "status");
          String id = parser.getAttributeValue(null, "appid").replace("{", "").replace("}", "");
          response.appResponses.put(UUID.fromString(id), app);
          break;
        case "updatecheck":
          // The app's status says whether it is known; the update check's whether there is one.
          app.status = parser.getAttributeValue(null, "status");
          break;
        case "url":
          codebase = parser.getAttributeValue(null, "codebase");
          break;
        case "manifest":
          app.manifest = new OmahaAppResponse.Manifest();
          app.manifest.version = parser.getAttributeValue(null, "version");
          break;
        case "package":
          String size = parser.getAttributeValue(null, "size");
          app.manifest.files.add(new OmahaFileInfo(
              codebase + parser.getAttributeValue(null, "name"),
              size == null ? -1 : Long.parseLong(size),
              parser.getAttributeValue(null, "hash_sha256")));
          break;
        default:
          break;
      }
    }
    return response;
  }
}
