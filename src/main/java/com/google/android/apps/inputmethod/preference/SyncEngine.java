/*
 * Sends the pinyin user-dictionary sync calls (download, upload, clear) to an HTTP server as
 * framed protobuf RPCs and turns the replies into results. Each public call builds a request
 * message, resets the shared error code, sends it through sendRpc, then hands the returned stream
 * to a matching parser. The parsers record the server's result code in lastError, and the download
 * parser also records the server's timestamp. Callers read these fields through the getters right
 * after a call, so the fields hold only the latest call's outcome. Lemmas move in both directions
 * as a text list of "pinyin,word,commonness,timestamp;" records.
 */
package com.google.android.apps.inputmethod.preference;

import android.util.Log;

import com.google.common.io.ByteStreams;
import com.google.common.io.protocol.ProtoBuf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import unnamed.IoUtils;

public class SyncEngine {
  static final String TAG = "SyncEngine";
  private static SyncEngine instance = null;
  /**
   * Result code of the latest call, read after each call through getLastError. It holds 4 whenever
   * the reply was missing or could not be parsed.
   */
  private int lastError = 1;
  /**
   * Timestamp from the latest download reply that carried one. It is left unchanged when a reply
   * omits that field.
   */
  private long downloadTimestamp = 1;

  /** The sync server; the tasks point it at the setting under SYNC_SERVER_URL_KEY. */
  public static final String SYNC_SERVER_URL = "https://sync.example/imesync/sync";
  public static final String SYNC_SERVER_URL_KEY = "sync_server_url";
  /**
   * Package-visible so the sync task can point it at the configured server before each cycle. It
   * is read on every sendRpc.
   */
  String serverUrl = SYNC_SERVER_URL;

  /**
   * Lazily creates the one shared engine on first use and returns that same object afterward.
   */
  public static SyncEngine getInstance() {
    if (instance == null) {
      instance = new SyncEngine();
    }
    return instance;
  }

  protected SyncEngine() {
  }

  /*
   * Request layout: 4-byte little-endian header length, header, body.
   * The response carries the same length prefix before its header.
   */
  private InputStream sendRpc(HttpClient httpClient, String procedureName, ProtoBuf pbBody) {
    // Stays null on every failure path. On success it is the response stream positioned at the
    // start of the body, and the parse method that receives it closes it.
    InputStream serverStream = null;

    if(Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d("SyncEngine", "executing RPC call <" + procedureName + "> ...");
    }

    // The RPC header only carries the procedure name in field 1. The server uses it to pick which
    // call the body belongs to.
    ProtoBuf pbHeader = new ProtoBuf(MessageTypes.TYPE_CSRPC_REQUEST);
    pbHeader.setString(1, procedureName);
    byte[] header, body;
    try {
      header = pbHeader.toByteArray();
      body = pbBody.toByteArray();
    } catch (IOException e) {
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, e.getMessage());
      }
      return serverStream;
    }

    // The header length goes in first as four little-endian bytes. For example, a 300-byte header
    // (0x012C) gives the bytes 0x2C, 0x01, 0x00, 0x00, followed by the header and then the body.
    byte[] request = new byte[header.length + body.length + 4];
    final int headerLength = header.length;
    request[0] = (byte) ((headerLength >> 0) & 0x0FF);
    request[1] = (byte) ((headerLength >> 8) & 0x0FF);
    request[2] = (byte) ((headerLength >> 16) & 0x0FF);
    request[3] = (byte) ((headerLength >> 24) & 0x0FF);
    System.arraycopy(header, 0, request, 4, header.length);
    System.arraycopy(body, 0, request, 4 + header.length, body.length);

    HttpPost httppost = new HttpPost(serverUrl);
    HttpEntity ent = new ByteArrayEntity(request);
    httppost.setEntity(ent);
    IOException caughtException = null;
    InputStream responseStream = null;
    try {
      HttpResponse response = httpClient.execute(httppost);
      // Only an HTTP 200 reply with a non-null response is read. Any other status is logged and
      // gives a null result.
      if (null != response && 200 == response.getStatusLine().getStatusCode()) {
        responseStream = response.getEntity().getContent();
        if (null == responseStream) {
          if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "No input stream");
          }
        } else {
          // Skip the response header, whose length is in the first four bytes.
          byte[] lenbuf = new byte[4];
          ByteStreams.readFully(responseStream, lenbuf);
          int respLen = 0;
          // Rebuilds the response header length from the same four-byte little-endian prefix that
          // requests use.
          respLen += (lenbuf[0] & 0xFF) << 0;
          respLen += (lenbuf[1] & 0xFF) << 8;
          respLen += (lenbuf[2] & 0xFF) << 16;
          respLen += (lenbuf[3] & 0xFF) << 24;
          // If the stream ends before the prefix or the header is fully read, the ByteStreams
          // calls throw EOFException. That goes to the catch below, so serverStream stays null.
          ByteStreams.skipFully(responseStream, respLen);
          serverStream = responseStream;
        }
      } else {
        if (null == response) {
          if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "No response returned.");
          }
        } else {
          if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Response error <" + response.getStatusLine().toString() + ">");
          }
          // Consuming the error entity frees the response content before the method returns null.
          HttpEntity errorEntity = response.getEntity();
          if (null != errorEntity) {
            errorEntity.consumeContent();
          }
        }
      }
    } catch (IOException e) {
      caughtException = e;
      // The stream is closed here because serverStream was never set on this path, so no caller
      // will receive it or close it.
      IoUtils.closeQuietly(responseStream);
    }
    if (null != caughtException) {
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, caughtException.getMessage());
      }
    }

    return serverStream;
  }

  /**
   * Parses a download reply and flattens its repeated sync items (field 3) into records of the
   * form pinyin,word,commonness,timestamp;. It returns "" for a null stream or a parse failure.
   */
  private String parseDownloadResponse(InputStream stream) {
    lastError = 4;

    if(null == stream) {
      return "";
    }

    final ProtoBuf proDownloadResp = new ProtoBuf(MessageTypes.TYPE_DOWNLOAD_RESPONSE);
    try {
      proDownloadResp.parse(stream);
      stream.close();
    } catch (IOException e) {
      IoUtils.closeQuietly(stream);
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, e.toString());
      }
      return "";
    }

    // The server's code is stored before any items are read. The caller uses it to tell whether
    // more pages remain.
    lastError = proDownloadResp.getInt(1);
    if(Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Error code is " + lastError);
    }
    if (proDownloadResp.has(2)) {
      downloadTimestamp = proDownloadResp.getLong(2);
    }

    int len = proDownloadResp.getCount(3);
    if(Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Error=" + lastError + " TS=" + downloadTimestamp + " Count=" + len);
    }

    StringBuffer sb = new StringBuffer("");

    for (int i=0; i<len; i++) {
      ProtoBuf syncItem = proDownloadResp.getProtoBuf(3, i);
      int id = syncItem.getInt(1);
      ProtoBuf spbKey = syncItem.getProtoBuf(2);
      ProtoBuf spbValue = syncItem.getProtoBuf(3);

      // An item without field 5, or one whose timestamp can't be read, is written with timestamp
      // 0.
      long ts = 0;
      try {
        if(syncItem.has(5))
        ts = syncItem.getLong(5);
      } catch (Exception e) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, e.getMessage());
        }
      }

      ProtoBuf udpbKey = spbKey.getProtoBuf(1);
      ProtoBuf udpbValue = spbValue.getProtoBuf(1);

      String pinyin = udpbKey.getString(1).trim();
      String word = udpbKey.getString(2).trim();
      int commonness = udpbValue.getInt(1);

      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "<" + id + "> '" + pinyin + "' '" + word + "' " + commonness + " " + ts);
      }

      // Items whose pinyin or word is empty after trimming are dropped and never reach the output.
      if(0 == pinyin.length() || 0 == word.length()) {
        continue;
      }

      // For example, pinyin "ni hao", word W, commonness 7 and timestamp 0 become "ni hao,W,7,0;".
      sb.append(pinyin).append(",").append(word).append(",");
      sb.append(commonness).append(",").append(ts);
      sb.append(";");
    }

    return sb.toString();
  }

  /**
   * Returns true as soon as the reply parses, whatever result code the server sent. That code is
   * left in lastError.
   */
  private boolean parseUploadResponse(InputStream stream) {
    lastError = 4;

    if(null == stream) {
      return false;
    }

    final ProtoBuf proUploadResp = new ProtoBuf(MessageTypes.TYPE_UPLOAD_RESPONSE);
    try {
      proUploadResp.parse(stream);
      stream.close();
    } catch (IOException e) {
      IoUtils.closeQuietly(stream);
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, e.toString());
      }
      return false;
    }

    lastError = proUploadResp.getInt(1);

    return true;
  }

  /**
   * Works the same way as parseUploadResponse: true means the reply parsed, and the server's code
   * is in lastError.
   */
  private boolean parseClearResponse(InputStream stream) {
    lastError = 4;

    if(null == stream) {
      return false;
    }

    final ProtoBuf proClearResp = new ProtoBuf(MessageTypes.TYPE_CLEAR_RESPONSE);
    try {
      proClearResp.parse(stream);
      stream.close();
    } catch (IOException e) {
      IoUtils.closeQuietly(stream);
      if(Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, e.toString());
      }
      return false;
    }

    lastError = proClearResp.getInt(1);

    return true;
  }


  /**
   * Field 9 (capacity) is sent only when capacity is positive. The sync task passes 0 for every
   * page after the first.
   */
  private ProtoBuf buildDownloadRequest(String token, long timestamp,
                                        String guid, int capacity) {
    final ProtoBuf proDownloadReq = new ProtoBuf(MessageTypes.TYPE_DOWNLOAD_REQUEST);

    proDownloadReq.setInt(1, 1);
    proDownloadReq.setLong(3, timestamp);

    final ProtoBuf proAuth = new ProtoBuf(MessageTypes.TYPE_AUTH);
    final ProtoBuf proGaia = new ProtoBuf(MessageTypes.TYPE_GAIA);
    // Download, upload and clear requests all carry the token and guid inside the same nested auth
    // message in field 2.
    proGaia.setString(1, token);
    proGaia.setString(2, guid);
    proAuth.setProtoBuf(1, proGaia);

    proDownloadReq.setProtoBuf(2, proAuth);
    proDownloadReq.addInt(7, 0);
    proDownloadReq.setInt(8, 32);
    proDownloadReq.setInt(10, 1);
    if (capacity > 0) {
      proDownloadReq.setInt(9, capacity);
    }
    return proDownloadReq;
  }

  /**
   * Parses the same semicolon and comma record format that parseDownloadResponse produces, and
   * adds one sync item to field 3 for each valid record.
   */
  private ProtoBuf buildUploadRequest(String dataStr, String token, String guid) {
    final ProtoBuf proUploadReq = new ProtoBuf(MessageTypes.TYPE_UPLOAD_REQUEST);

    proUploadReq.setInt(1, 1);

    final ProtoBuf proAuth = new ProtoBuf(MessageTypes.TYPE_AUTH);
    final ProtoBuf proGaia = new ProtoBuf(MessageTypes.TYPE_GAIA);
    proGaia.setString(1, token);
    proGaia.setString(2, guid);
    proAuth.setProtoBuf(1, proGaia);

    proUploadReq.setProtoBuf(2, proAuth);
    proUploadReq.setInt(5, 1);

    String[] dataLines = dataStr.split(";");
    for (int i=0; i<dataLines.length; i++) {
      String[] parts = dataLines[i].split(",");
      // Records that don't split into exactly four comma-separated parts are skipped, including an
      // empty trailing record after the last ";".
      if(4 != parts.length) {
        continue;
      }

      String pinyin = parts[0];
      String word = parts[1];

      // A non-numeric commonness or timestamp throws NumberFormatException, which propagates out
      // of upload.
      final int commonness = new Integer(parts[2]);
      final long timestamp = new Long(parts[3]);

      final ProtoBuf proSyncItem = new ProtoBuf(MessageTypes.TYPE_SYNC_ITEM);
      final ProtoBuf proSyncKey = new ProtoBuf(MessageTypes.TYPE_SYNC_KEY);
      final ProtoBuf proSyncValue = new ProtoBuf(MessageTypes.TYPE_SYNC_VALUE);
      final ProtoBuf proUserKey = new ProtoBuf(MessageTypes.TYPE_USER_DICTIONARY_KEY);
      final ProtoBuf proUserValue = new ProtoBuf(MessageTypes.TYPE_USER_DICTIONARY_VALUE);

      proUserKey.setString(1, pinyin);
      proUserKey.setString(2, word);
      // User dictionary value
      proUserValue.setInt(1, commonness);

      proSyncKey.setProtoBuf(1, proUserKey);
      proSyncValue.setProtoBuf(1, proUserValue);

      proSyncItem.setInt(1, 0);
      proSyncItem.setProtoBuf(2, proSyncKey);
      proSyncItem.setProtoBuf(3, proSyncValue);
      proSyncItem.setBool(4, false);
      proSyncItem.setLong(5, timestamp);
      proSyncItem.setString(6, guid);

      proUploadReq.addProtoBuf(3, proSyncItem);
    }

    return proUploadReq;
  }

  private ProtoBuf buildClearRequest(String token, String guid) {
    final ProtoBuf pbClearRequest = new ProtoBuf(MessageTypes.TYPE_CLEAR_REQUEST);

    pbClearRequest.setInt(1, 1);

    final ProtoBuf proAuth = new ProtoBuf(MessageTypes.TYPE_AUTH);
    final ProtoBuf proGaia = new ProtoBuf(MessageTypes.TYPE_GAIA);
    proGaia.setString(1, token);
    proGaia.setString(2, guid);
    proAuth.setProtoBuf(1, proGaia);

    pbClearRequest.setProtoBuf(2, proAuth);
    pbClearRequest.addInt(3, 0);
    pbClearRequest.setInt(4, 1);
    return pbClearRequest;
  }

  /**
   * Builds the request, sends it, and parses the reply. The result is "" when the RPC fails, and
   * lastError and getDownloadTimestamp should be read right after this call.
   */
  public String download(HttpClient httpClient, String token,
                         long timestamp, String guid, int capacity) {

    ProtoBuf pbBody = buildDownloadRequest(token, timestamp, guid, capacity);

    // Reset before sending so that a failed RPC leaves code 4 rather than the previous call's
    // result.
    lastError = 4;

    InputStream serverStream = sendRpc(httpClient, "Download", pbBody);
    return parseDownloadResponse(serverStream);
  }

  public boolean upload(HttpClient httpClient, String data, String token, String guid) {

    ProtoBuf pbBody = buildUploadRequest(data, token, guid);

    lastError = 4;

    InputStream serverStream = sendRpc(httpClient, "Upload", pbBody);
    return parseUploadResponse(serverStream);
  }

  public boolean clear(HttpClient httpClient, String token, String guid) {

    ProtoBuf pbBody = buildClearRequest(token, guid);

    lastError = 4;

    InputStream serverStream = sendRpc(httpClient, "Clear", pbBody);
    return parseClearResponse(serverStream);
  }

  /**
   * This only reflects the most recent download, upload or clear.
   */
  public int getLastError() {
    return lastError;
  }
  public long getDownloadTimestamp() {
    return downloadTimestamp;
  }
}
