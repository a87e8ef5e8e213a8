// Stand-in for the user dictionary sync server: keeps each account's words and answers Download, Upload and Clear on loopback.
package com.google.android.apps.inputmethod.preference;

import com.google.common.io.protocol.ProtoBuf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests are a 4-byte little-endian header length, the header (field 1: the procedure) and the
 * request message; answers have the same layout. Words live per account, each under the server
 * revision at which it was last written; a download returns the words written after its revision,
 * a page at a time. Codes: 1 done, 3 unknown token, 5 more to download.
 */
public final class LocalSyncServer {
  private static final int SYNC_OK = 1;
  private static final int SYNC_INVALID_AUTH = 3;
  private static final int SYNC_OK_MORE_DATA = 5;

  private final Map<String, String> accountsByToken = new HashMap<>();
  /** Per account, "pinyin,word" to {commonness, revision}, in order of writing. */
  private final Map<String, LinkedHashMap<String, long[]>> words = new HashMap<>();
  private long revision = 1;
  private HttpServer server;

  /** Lets requests that carry this token reach the account's words. */
  public synchronized void addToken(String token, String account) {
    accountsByToken.put(token, account);
  }

  /** The account's words as "pinyin,word,commonness", in order of writing. */
  public synchronized List<String> wordsOf(String account) {
    List<String> list = new ArrayList<>();
    LinkedHashMap<String, long[]> entries = words.get(account);
    if (entries != null) {
      for (Map.Entry<String, long[]> entry : entries.entrySet()) {
        list.add(entry.getKey() + "," + entry.getValue()[0]);
      }
    }
    return list;
  }

  /** Starts serving on a free loopback port and returns the sync URL. */
  public String start() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/imesync/sync", this::handle);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/imesync/sync";
  }

  public void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  private void handle(HttpExchange exchange) throws IOException {
    byte[] request = readAll(exchange.getRequestBody());
    int headerLength = (request[0] & 0xff) | (request[1] & 0xff) << 8
        | (request[2] & 0xff) << 16 | (request[3] & 0xff) << 24;
    ProtoBuf header = new ProtoBuf(MessageTypes.TYPE_CSRPC_REQUEST)
        .parse(Arrays.copyOfRange(request, 4, 4 + headerLength));
    byte[] body = Arrays.copyOfRange(request, 4 + headerLength, request.length);
    String procedure = header.getString(1);
    ProtoBuf answer;
    if ("Download".equals(procedure)) {
      answer = download(new ProtoBuf(MessageTypes.TYPE_DOWNLOAD_REQUEST).parse(body));
    } else if ("Upload".equals(procedure)) {
      answer = upload(new ProtoBuf(MessageTypes.TYPE_UPLOAD_REQUEST).parse(body));
    } else if ("Clear".equals(procedure)) {
      answer = clear(new ProtoBuf(MessageTypes.TYPE_CLEAR_REQUEST).parse(body));
    } else {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    ProtoBuf responseHeader = new ProtoBuf(MessageTypes.TYPE_CSRPC_RESPONSE);
    responseHeader.setInt(1, 0);
    byte[] headerBytes = responseHeader.toByteArray();
    byte[] answerBytes = answer.toByteArray();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    for (int shift = 0; shift < 32; shift += 8) {
      out.write((headerBytes.length >> shift) & 0xff);
    }
    out.write(headerBytes);
    out.write(answerBytes);
    byte[] response = out.toByteArray();
    exchange.sendResponseHeaders(200, response.length);
    try (OutputStream stream = exchange.getResponseBody()) {
      stream.write(response);
    }
  }

  /** The account that the request's sign-in token belongs to, or null. */
  private String accountOf(ProtoBuf request) {
    if (!request.has(2)) {
      return null;
    }
    ProtoBuf gaia = request.getProtoBuf(2).getProtoBuf(1);
    return accountsByToken.get(gaia.getString(1));
  }

  private synchronized ProtoBuf download(ProtoBuf request) {
    ProtoBuf answer = new ProtoBuf(MessageTypes.TYPE_DOWNLOAD_RESPONSE);
    String account = accountOf(request);
    if (account == null) {
      answer.setInt(1, SYNC_INVALID_AUTH);
      return answer;
    }
    long from = request.getLong(3);
    int limit = request.has(8) ? request.getInt(8) : Integer.MAX_VALUE;
    List<Map.Entry<String, long[]>> newer = new ArrayList<>();
    LinkedHashMap<String, long[]> entries = words.get(account);
    if (entries != null) {
      for (Map.Entry<String, long[]> entry : entries.entrySet()) {
        if (entry.getValue()[1] > from) {
          newer.add(entry);
        }
      }
    }
    newer.sort((a, b) -> Long.compare(a.getValue()[1], b.getValue()[1]));
    int count = Math.min(limit, newer.size());
    long reached =
        count == newer.size() ? revision : count > 0 ? newer.get(count - 1).getValue()[1] : from;
    for (int i = 0; i < count; i++) {
      String[] key = newer.get(i).getKey().split(",", 2);
      long[] value = newer.get(i).getValue();
      ProtoBuf userKey = new ProtoBuf(MessageTypes.TYPE_USER_DICTIONARY_KEY);
      userKey.setString(1, key[0]);
      userKey.setString(2, key[1]);
      ProtoBuf syncKey = new ProtoBuf(MessageTypes.TYPE_SYNC_KEY);
      syncKey.setProtoBuf(1, userKey);
      ProtoBuf userValue = new ProtoBuf(MessageTypes.TYPE_USER_DICTIONARY_VALUE);
      userValue.setInt(1, (int) value[0]);
      ProtoBuf syncValue = new ProtoBuf(MessageTypes.TYPE_SYNC_VALUE);
      syncValue.setProtoBuf(1, userValue);
      ProtoBuf item = new ProtoBuf(MessageTypes.TYPE_SYNC_ITEM);
      item.setInt(1, (int) value[1]);
      item.setProtoBuf(2, syncKey);
      item.setProtoBuf(3, syncValue);
      item.setLong(5, value[1]);
      answer.addProtoBuf(3, item);
    }
    answer.setInt(1, count < newer.size() ? SYNC_OK_MORE_DATA : SYNC_OK);
    answer.setLong(2, reached);
    return answer;
  }

  private synchronized ProtoBuf upload(ProtoBuf request) {
    ProtoBuf answer = new ProtoBuf(MessageTypes.TYPE_UPLOAD_RESPONSE);
    String account = accountOf(request);
    if (account == null) {
      answer.setInt(1, SYNC_INVALID_AUTH);
      return answer;
    }
    LinkedHashMap<String, long[]> entries = words.computeIfAbsent(account, a -> new LinkedHashMap<>());
    for (int i = 0; i < request.getCount(3); i++) {
      ProtoBuf item = request.getProtoBuf(3, i);
      ProtoBuf userKey = item.getProtoBuf(2).getProtoBuf(1);
      String key = userKey.getString(1) + "," + userKey.getString(2);
      int commonness = item.getProtoBuf(3).getProtoBuf(1).getInt(1);
      entries.remove(key);
      entries.put(key, new long[] {commonness, ++revision});
    }
    answer.setInt(1, SYNC_OK);
    return answer;
  }

  private synchronized ProtoBuf clear(ProtoBuf request) {
    ProtoBuf answer = new ProtoBuf(MessageTypes.TYPE_CLEAR_RESPONSE);
    String account = accountOf(request);
    if (account == null) {
      answer.setInt(1, SYNC_INVALID_AUTH);
      return answer;
    }
    words.remove(account);
    answer.setInt(1, SYNC_OK);
    return answer;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int n;
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
    return out.toByteArray();
  }
}
