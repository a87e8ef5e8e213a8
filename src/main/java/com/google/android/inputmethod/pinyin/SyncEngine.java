package com.google.android.inputmethod.pinyin;

import android.util.Log;

import com.google.common.io.ByteStreams;
import com.google.common.io.protocol.ProtoBuf;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import unnamed.IoUtils;

/**
 * 
 * SyncEngine: doing actual synchronization work with the sync server. It's a
 * singleton backend worker.
 * 
 */
public class SyncEngine {
  // Sync server URL.
  private static final String SYNC_SERVER_URL =
      "https://clients2.google.com/imesync/sync";

  private static final String TAG = "SyncEngine";

  /**
   * Created lazily by getInstance(). The last error and the download timestamp live in this one
   * instance, so every caller sees the values left by the most recent call.
   */
  private static SyncEngine mInstance = null;
  
  public static final String DELIMITER = ";";
  public static final String SEPARATOR = ",";

  // Version of the request/response, fixed to 1 now.
  private static final int VERSION = 1;

  // Next download time stamp
  private long mDownloadTimestamp;

  // Last error code
  private int mLastError;

  /**
   * Number of items we want to download from the server.
   */
  private static final int DOWNLOAD_AT_MOST = 32;

  /**
   * Both fields start at 1. getNextDownloadSince() therefore returns 1 until a download response
   * carries a timestamp.
   */
  protected SyncEngine() {
    mLastError = 1;
    mDownloadTimestamp = 1;
  }

  public static SyncEngine getInstance() {
    if (mInstance == null)
      mInstance = new SyncEngine();
    return mInstance;
  }

  /**
   * Execute RPC call. The post data buffer format is: [RPCHeader_buf_len:
   * 32bit little endian][RPCHeader_buf][RPCBody_buf]
   * 
   * The response buffer has the same format as the post buffer.
   * 
   * @return Returns the RPC response body if successful, or null if error was
   *         occurred.
   */
  private InputStream executeRPCCall(HttpClient client, String name,
      ProtoBuf data) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "executing RPC call <" + name + "> ...");
    }

    // Build rpc request header
    ProtoBuf csrpc = new ProtoBuf(MessageTypes.CSRPC_REQUEST);
    csrpc.setString(1, name);

    // Prepare buffers
    byte[] header_byte, body_byte;
    try {
      header_byte = csrpc.toByteArray();
      body_byte = data.toByteArray();
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, e.getMessage());
      return null;
    }

    // The frame is 4 length bytes, then the header, then the body. The length is written little
    // endian: a 300-byte header (0x12C) gives the bytes 0x2C, 0x01, 0x00, 0x00.
    byte[] result = new byte[header_byte.length + body_byte.length + 4];
    int headerLength = header_byte.length;
    result[0] = (byte) (headerLength & 0xff); // Byte 0
    headerLength >>= 8;
    result[1] = (byte) (headerLength & 0xff); // Byte 1
    headerLength >>= 8;
    result[2] = (byte) (headerLength & 0xff); // Byte 2
    headerLength >>= 8;
    result[3] = (byte) (headerLength & 0xff);
    // Fill header
    System.arraycopy(header_byte, 0, result, 4, header_byte.length);
    // Fill body
    System.arraycopy(body_byte, 0, result, header_byte.length + 4,
        body_byte.length);

    // Construct HTTP POST
    HttpPost method = new HttpPost(SYNC_SERVER_URL);
    method.setEntity(new ByteArrayEntity(result));

    // Execute
    try {
      HttpResponse response = client.execute(method);
      // A missing response or any status other than 200 falls through to return null, and each
      // parse method treats null as failure.
      if (response != null && response.getStatusLine().getStatusCode() == 200) {
        InputStream in = response.getEntity().getContent();
        if (in == null) {
          if (Log.isLoggable(TAG, Log.DEBUG))
            Log.d(TAG, "No input stream");
          return null;
        }

        // Skip the size and heading
        byte[] tmp = new byte[4];
        // The value assembled here is the length of the response's own RPC header, which uses the
        // same little-endian framing as the request. Skipping that many bytes leaves the stream at
        // the response body.
        int bodyLength = 0;
        ByteStreams.readFully(in, tmp);
        bodyLength += (tmp[0] & 0xff) << 0;
        bodyLength += (tmp[1] & 0xff) << 8;
        bodyLength += (tmp[2] & 0xff) << 16;
        bodyLength += (tmp[3] & 0xff) << 24;
        ByteStreams.skipFully(in, bodyLength);
        // Body follows heading directly
        return in;
      }

      if (response == null) {
        if (Log.isLoggable(TAG, Log.DEBUG))
          Log.d(TAG, "No response returned.");
      } else {
        if (Log.isLoggable(TAG, Log.DEBUG))
          Log.d(TAG, "Response error <" + response.getStatusLine().toString()
              + ">");
      }
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, e.getMessage());
    }

    // No response body or error was occurred
    return null;
  }

  /**
   * Parse the download response
   * 
   * @return If return "", it's an error. Otherwise, it return the string which
   *         contains the lemmas to be merged into user dictionary.
   */
  private String parseDownloadResponse(InputStream in) {
    String result = "";

    // Empty response is error
    mLastError = 4;
    // mLastError was preset to 4, so a null stream or a parse failure keeps that value. Only a
    // parsed response replaces it with the server's code.
    if (null == in)
      return result;

    // Parse the download response
    ProtoBuf dr = new ProtoBuf(MessageTypes.DOWNLOAD_RESPONSE);
    try {
      dr.parse(in);
    } catch (IOException e) {
      mLastError = 4;
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, e.toString());
      return "";
    } finally {
      IoUtils.closeQuietly(in);
    }

    // From here the error value comes from the server. SyncTask ends its download loop on anything
    // but 5, and it goes on to upload only on 1.
    mLastError = dr.getInt(1);
    if (Log.isLoggable(TAG, Log.DEBUG))
      Log.d(TAG, "Error code is " + mLastError);

    // Save returned timestamp.
    if (dr.has(2))
      mDownloadTimestamp = dr.getLong(2);

    // Count the number of items
    int n = dr.getCount(3);

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Error=" + mLastError + " TS=" + mDownloadTimestamp + " Count="
          + n);
    }

    // Return the encoded string
    StringBuffer sb_result = new StringBuffer("");

    // Each kept item becomes "pinyin,phrase,count,mt;". For example, pinyin "ni", phrase "你",
    // count 3 and no time field give "ni,你,3,0;". Zero items, or only skipped ones, also yield "",
    // so an empty result alone does not mean failure; check getLastError().
    for (int i = 0; i < n; i++) {
      // sync_item
      ProtoBuf item = dr.getProtoBuf(3, i);
      int component = item.getInt(1);
      // sync_key
      ProtoBuf synckey = item.getProtoBuf(2);
      // sync_value
      ProtoBuf syncvalue = item.getProtoBuf(3);

      // mt stays 0 when field 5 is missing or cannot be read.
      long mt = 0;
      try {
        // Last modification time
        if (item.has(5))
          mt = item.getLong(5);
      } catch (Exception e) {
        if (Log.isLoggable(TAG, Log.DEBUG))
          Log.d(TAG, e.getMessage());
      }

      // user_dictionary_key
      ProtoBuf key = synckey.getProtoBuf(1);
      // user_dictionary_value
      ProtoBuf value = syncvalue.getProtoBuf(1);

      String pinyin = key.getString(1).trim();
      String phrase = key.getString(2).trim();
      int count = value.getInt(1);

      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, "<" + component + "> " + "'" + pinyin + "' '" + phrase
            + "' " + count + " " + mt);

      // This test runs after trim(), so pinyin or phrase made only of whitespace is dropped too.
      if (pinyin.length() == 0 || phrase.length() == 0) {
        // Ignore empty items
        continue;
      }

      // Compile the information into final string
      sb_result.append(pinyin);
      sb_result.append(SEPARATOR);
      sb_result.append(phrase);
      sb_result.append(SEPARATOR);
      sb_result.append(count);
      sb_result.append(SEPARATOR);
      sb_result.append(mt);
      sb_result.append(DELIMITER);
    }
    result = sb_result.toString();
    return result;
  }

  /**
   * Parse the upload response
   * 
   * @return True if successfully
   */
  private boolean parseUploadResponse(InputStream in) {
    boolean result = false;

    if (null == in)
      return result;
    ProtoBuf ur = new ProtoBuf(MessageTypes.UPLOAD_RESPONSE);
    try {
      ur.parse(in);
    } catch (IOException e) {
      mLastError = 4;
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, e.toString());
      return false;
    } finally {
      IoUtils.closeQuietly(in);
    }
    // This returns true whenever the response parses. The server's code, which may still report an
    // error, is visible only through getLastError().
    mLastError = ur.getInt(1);
    result = true;
    return result;
  }

  /**
   * Parse the clear response
   */
  private boolean parseClearResponse(InputStream in) {
    boolean result = false;
    if (null == in)
      return result;
    ProtoBuf ur = new ProtoBuf(MessageTypes.CLEAR_RESPONSE);
    try {
      ur.parse(in);
    } catch (IOException e) {
      mLastError = 4;
      if (Log.isLoggable(TAG, Log.DEBUG))
        Log.d(TAG, e.toString());
      return false;
    } finally {
      IoUtils.closeQuietly(in);
    }

    // As with upload, true means only that the response parsed; the server's code is in
    // getLastError().
    mLastError = ur.getInt(1);
    result = true;
    return result;
  }

  /**
   * Build the download request for the user dictionary component.
   */
  private ProtoBuf prepareDownloadRequest(String token, long time_stamp,
      String guid, int remain_capacity) {
    // Set download request fields
    ProtoBuf download = new ProtoBuf(MessageTypes.DOWNLOAD_REQUEST);
    download.setInt(1, VERSION);
    download.setLong(3, time_stamp);

    // Authentication info
    ProtoBuf auth = new ProtoBuf(MessageTypes.AUTH);
    ProtoBuf gaia = new ProtoBuf(MessageTypes.GAIA);
    gaia.setString(1, token);
    gaia.setString(2, guid);
    auth.setProtoBuf(1, gaia);
    download.setProtoBuf(2, auth);

    // User dictionary component
    download.addInt(7, 0);
    download.setInt(8, DOWNLOAD_AT_MOST);
    download.setInt(10, 1);
    // Field 9 is sent only for a positive capacity. After its first download SyncTask passes 0, so
    // later pages omit the field.
    if (remain_capacity > 0)
      download.setInt(9, remain_capacity);

    return download;
  }

  /**
   * Build an upload request to upload user dictionary to cloud server
   * 
   * @param uploading_dic text of the user dictionary to be uploaded
   * @return The upload request
   */
  private ProtoBuf prepareUploadRequest(String uploading_dic, String token,
      String guid) {

    // Create upload request
    ProtoBuf upload = new ProtoBuf(MessageTypes.UPLOAD_REQUEST);
    upload.setInt(1, VERSION);

    // Username and guid
    ProtoBuf auth = new ProtoBuf(MessageTypes.AUTH);
    ProtoBuf gaia = new ProtoBuf(MessageTypes.GAIA);
    gaia.setString(1, token);
    gaia.setString(2, guid);
    auth.setProtoBuf(1, gaia);
    upload.setProtoBuf(2, auth);

    // Max age
    upload.setInt(5, 1);

    // Get number of words
    String[] words = uploading_dic.split(this.DELIMITER);

    // Build each word
    for (int i = 0; i < words.length; i++) {
      // split() drops trailing empty strings, so "a,b,1,2;" yields one word. Any entry without
      // exactly four fields is skipped silently. An input with no valid entry still produces a
      // request with no items.
      String[] items = words[i].split(this.SEPARATOR);

      // Each word is "pinyin,phrase,count,last_modification"
      if (4 == items.length) {
        // Construct with the field value
        String pinyin = items[0];
        String phrase = items[1];
        // A non-numeric count or time throws NumberFormatException, which neither this method nor
        // upload() catches.
        int count = new Integer(items[2]);
        long last_mod = new Long(items[3]);

        // Construct from inner layer
        ProtoBuf item = new ProtoBuf(MessageTypes.SYNC_ITEM);
        ProtoBuf synckey = new ProtoBuf(MessageTypes.SYNC_KEY);
        ProtoBuf syncvalue = new ProtoBuf(MessageTypes.SYNC_VALUE);
        ProtoBuf key = new ProtoBuf(MessageTypes.USER_DICTIONARY_KEY);
        ProtoBuf value = new ProtoBuf(MessageTypes.USER_DICTIONARY_VALUE);

        key.setString(1, pinyin);
        key.setString(2, phrase);
        value.setInt(1, count);

        // Link the pieces together
        synckey.setProtoBuf(1, key);
        syncvalue.setProtoBuf(1, value);

        // Component 0 matches the user dictionary component requested by the download and clear
        // requests.
        item.setInt(1, 0);
        item.setProtoBuf(2, synckey);
        item.setProtoBuf(3, syncvalue);
        item.setBool(4, false);
        item.setLong(5, last_mod);
        item.setString(6, guid);

        upload.addProtoBuf(3, item);
      }
    }
    return upload;
  }

  private ProtoBuf prepareClearRequest(String token, String guid) {
    // Create clear request
    ProtoBuf clear = new ProtoBuf(MessageTypes.CLEAR_REQUEST);
    clear.setInt(1, VERSION);

    // Username and guid
    ProtoBuf auth = new ProtoBuf(MessageTypes.AUTH);
    ProtoBuf gaia = new ProtoBuf(MessageTypes.GAIA);
    gaia.setString(1, token);
    gaia.setString(2, guid);
    auth.setProtoBuf(1, gaia);
    clear.setProtoBuf(2, auth);

    // User dictionary component
    clear.addInt(3, 0);
    clear.setInt(4, 1);

    return clear;
  }

  /**
   * Download user dictionary from sync server and construct the lemmas to be
   * merged into our local user dictionary.
   * 
   * @param client HTTP client.
   * @param token Authentication token
   * @param time_stamp Begin download since this timestamp
   * @param guid GUID of this client
   * @param remain_capacity Remaining capacity of local user dictionary
   * @return If failed, it returns "", otherwise, it returns a string
   *         contains 0 to N lemmas for merging.
   */
  public String download(HttpClient client, String token, long time_stamp,
      String guid, int remain_capacity) {
    ProtoBuf download = prepareDownloadRequest(token, time_stamp, guid,
        remain_capacity);
    // Preset to 4 so that a failed RPC, which yields a null stream, is reported through
    // getLastError().
    mLastError = 4;
    InputStream in = executeRPCCall(client, "Download", download);
    return parseDownloadResponse(in);
  }

  /**
   * Upload user dictionary to cloud server
   * 
   * @param uploading_dic Text string of the user dictionary to be uploaded
   * @return True if successful
   */
  public boolean upload(HttpClient client, String uploading_dic, String token,
      String guid) {
    ProtoBuf upload = prepareUploadRequest(uploading_dic, token, guid);

    // Set flag as error, try execute RPC call, it will modify error code to
    // success if no problem.
    mLastError = 4;
    InputStream in = executeRPCCall(client, "Upload", upload);
    return parseUploadResponse(in);
  }

  /**
   * Clear old user dictionary in cloud server
   * 
   * @return True if successful
   */
  public boolean clear(HttpClient client, String token, String guid) {
    ProtoBuf clear = prepareClearRequest(token, guid);

    // Set flag as error, try execute RPC call, it will modify error code to
    // success if no problem.
    mLastError = 4;
    InputStream in = executeRPCCall(client, "Clear", clear);
    return parseClearResponse(in);
  }

  public int getLastError() {
    return mLastError;
  }

  public long getNextDownloadSince() {
    // Timestamp from the latest download response that contained one. It is not reset between
    // calls.
    return mDownloadTimestamp;
  }
}
