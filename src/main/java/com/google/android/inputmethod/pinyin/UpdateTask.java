/*
 * Runs as a scheduled task that fetches an XML update index over HTTP and checks the version it
 * requires against the app's version string. It then merges every newer dictionary, in plain-text
 * or protobuf form, into the decoder service. run opens AdvancedSettings around runInner. runInner
 * uses a class-locked flag to reject overlapping runs, then calls update, which walks nested index
 * entries by recursion and tallies everything into one shared UpdateResult. The largest timestamp
 * that merged is stored as the threshold for the next run, and events are sent to EventListener at
 * the start and at the end.
 */
package com.google.android.inputmethod.pinyin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.common.io.protocol.ProtoBuf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateTask extends TaskScheduler.Task {

  private static final String UPDATE_INDEX = "https://ime-updates.example/mobile_pinyin/update.xml";

  /**
   * Five seconds, used in each HTTP method as the connection timeout, the socket read timeout and
   * the connection-manager wait.
   */
  private static final int TIMEOUT = 5 * 1000;

  private static final String TAG = "UpdateTask";

  /**
   * One instance is shared by the whole recursive walk. Each dictionary or nested index that
   * succeeds bumps successCount and each failure bumps failureCount. mostRecentTimeStamp holds the
   * largest timestamp among the entries that succeeded.
   */
  private static class UpdateResult {
    public int successCount = 0;
    public int failureCount = 0;
    public long mostRecentTimeStamp = 0L;
  }

  private static UpdateTask mInstance = null;

  private Context mContext = null;

  /**
   * Read at the start of runInner and by putLemmas; a null value makes runInner return before any
   * network work.
   */
  private volatile IDecoder mIMEService = null;

  /**
   * An instance field, but it is read and written only inside blocks synchronized on
   * UpdateTask.class.
   */
  private boolean mRunning = false;

  protected UpdateTask(Context cxt, IDecoder service) {
    mContext = cxt;
    mIMEService = service;
  }

  /**
   * Lazily creates the single instance without locking; the first context and service passed in
   * are kept, and later calls return that object whatever arguments they pass.
   */
  public static UpdateTask getInstance(Context cxt, IDecoder service) {
    if (null == mInstance) {
      mInstance = new UpdateTask(cxt, service);
    }
    return mInstance;
  }

  /**
   * Does nothing and returns false, so a run already in progress goes on to its end.
   */
  @Override
  public boolean cancel() {
    return false;
  }

  /**
   * AdvancedSettings is opened before runInner and released after it, because runInner reads and
   * writes settings only through its static accessors.
   */
  @Override
  public void run() {
    SharedPreferences settings = PreferenceManager
        .getDefaultSharedPreferences(mContext.getApplicationContext());
    AdvancedSettings.getInstance(settings);
    runInner();
    AdvancedSettings.releaseInstance();
  }

  /**
   * Gives up quietly if no decoder is bound, if updates are disabled in settings, or if another
   * run holds the flag; only past those checks are events sent and settings written.
   */
  public void runInner() {
    if (null == mIMEService) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: unbinded IME service.");
      }
      return;
    }

    if (!AdvancedSettings.getUpdateEnabled()) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Task aborted: sync is not enabled");
      }
      return;
    }

    // The running flag is guarded by the class lock so that overlapping runs are rejected.
    synchronized (UpdateTask.class) {
      if (mRunning)

      {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Task aborted: previous task is still running");
        }
        return;
      }
      mRunning = true;
    }

    // 261: update started
    EventListener.notify(mContext, 261, 1, null);

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task started @ " + System.currentTimeMillis());
    }

    UpdateResult result = new UpdateResult();
    // Returns 0 when the index can't be fetched or parsed, when its require attribute is missing
    // or not met, or when nothing succeeded; otherwise it returns the largest timestamp that
    // merged.
    long timeStamp = update(UPDATE_INDEX, result);

    // Only a positive value moves the threshold forward, so after a failed fetch the same entries
    // are tried again on the next run.
    if (timeStamp > 0L) {
      AdvancedSettings.setNextUpdateSince(timeStamp);
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Update result: " + result.successCount + " succeed, " + result.failureCount
          + " failed, last timestamp " + result.mostRecentTimeStamp);
    }

    // Counts as success when anything merged or when nothing was tried at all. For example, 1
    // success with 3 failures gives true, 0 with 2 gives false, and 0 with 0 (index unreachable,
    // or every entry older) gives true.
    boolean result_succeed = (result.successCount > 0
        || (result.successCount == 0 && result.failureCount == 0)) ? true : false;

    // Stamped with the wall clock whatever the outcome, so failed runs also count as the last
    // update.
    AdvancedSettings.setLastUpdateTime(System.currentTimeMillis());

    // 517: update finished; 1 on success, 2 on failure
    EventListener.notify(mContext, 517, result_succeed ? 1 : 2, null);

    // Cleared under the same lock that set it, which lets the next run start.
    synchronized (UpdateTask.class) {
      mRunning = false;
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Task finished @ " + System.currentTimeMillis());
    }
  }

  /**
   * Element and attribute names, matched case-insensitively by parseXMLIndex.
   */
  private static final String XML_UPDATE = "update";
  private static final String XML_REQUIRE = "require";
  private static final String XML_DICTIONARY = "dictionary";
  private static final String XML_INDEX = "index";
  private static final String XML_TIMESTAMP = "timestamp";
  private static final String XML_URL = "url";
  private static final String XML_FORMAT = "format";
  private static final String XML_FORMAT_PLAIN = "plain";
  private static final String XML_FORMAT_BINARY = "binary";
  private static final String XML_CHARSET = "charset";

  /**
   * Builds one Properties in which each attribute of the update element becomes a lowercased
   * string property, such as require. The keys dictionary and index map to Vectors of per-entry
   * Properties holding timestamp, format, charset and url. Returns null on any parse or I/O error,
   * so a partly read index is dropped whole.
   */
  private Properties parseXMLIndex(InputStream is) {
    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser xrp = factory.newPullParser();
      // A null encoding lets the parser detect the encoding from the stream itself.
      xrp.setInput(is, null);
      int eventType = 0;

      Properties ret = new Properties();
      Properties dest = null;

      do {
        eventType = xrp.next();
        if (eventType == XmlPullParser.START_TAG) {
          if (xrp.getName().compareToIgnoreCase(XML_UPDATE) == 0) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_UPDATE + ">");
            }
            int count = xrp.getAttributeCount();
            for (int i = 0; i < count; i++) {
              String name = xrp.getAttributeName(i);
              String value = xrp.getAttributeValue(i);
              // Both the name and the value are lowercased, so update reads require regardless of
              // how the attribute is spelled in the XML.
              ret.setProperty(name.toLowerCase(), value.toLowerCase());
              if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Attr <" + name + "> = <" + value + ">");
              }
            }
          } else if (xrp.getName().compareToIgnoreCase(XML_DICTIONARY) == 0) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_DICTIONARY + ">");
            }
            // Each dictionary or index element starts a fresh entry, which the child tags below
            // fill until the matching end tag files it.
            dest = new Properties();
          } else if (xrp.getName().compareToIgnoreCase(XML_INDEX) == 0) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_INDEX + ">");
            }
            dest = new Properties();
          } else if (xrp.getName().compareToIgnoreCase(XML_TIMESTAMP) == 0) {
            // nextText returns the element's text and leaves the parser on its end tag.
            String value = xrp.nextText();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_TIMESTAMP + "> Value <" + value + ">");
            }
            dest.setProperty(XML_TIMESTAMP, value);
          } else if (xrp.getName().compareToIgnoreCase(XML_FORMAT) == 0) {
            String value = xrp.nextText();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_FORMAT + "> Value <" + value + ">");
            }
            dest.setProperty(XML_FORMAT, value);
          } else if (xrp.getName().compareToIgnoreCase(XML_CHARSET) == 0) {
            String value = xrp.nextText();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_CHARSET + "> Value <" + value + ">");
            }
            dest.setProperty(XML_CHARSET, value);
          } else if (xrp.getName().compareToIgnoreCase(XML_URL) == 0) {
            String value = xrp.nextText();
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG <" + XML_URL + "> Value <" + value + ">");
            }
            dest.setProperty(XML_URL, value);
          }
        } else if (eventType == XmlPullParser.END_TAG) {
          if (xrp.getName().compareToIgnoreCase(XML_DICTIONARY) == 0) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG </" + XML_DICTIONARY + ">");
            }

            // Properties is a Hashtable, so a Vector can sit beside the string properties;
            // getProperty returns null for a non-String value, so only get reaches these lists.
            Vector<Properties> vec = (Vector<Properties>) ret.get(XML_DICTIONARY);
            if (null == vec) {
              vec = new Vector<Properties>();
              ret.put(XML_DICTIONARY, vec);
            }
            vec.add(dest);
            dest = null;
          } else if (xrp.getName().compareToIgnoreCase(XML_INDEX) == 0) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
              Log.d(TAG, "TAG </" + XML_INDEX + ">");
            }

            Vector<Properties> vec = (Vector<Properties>) ret.get(XML_INDEX);
            if (null == vec) {
              vec = new Vector<Properties>();
              ret.put(XML_INDEX, vec);
            }
            vec.add(dest);
            dest = null;
          }
        }
      } while (eventType != XmlPullParser.END_DOCUMENT);

      return ret;
    } catch (XmlPullParserException e) {
      Log.e(TAG, "Error in parsing update index: " + e.getMessage());
      return null;
    } catch (IOException e) {
      Log.e(TAG, "Error in parsing update index: " + e.getMessage());
      return null;
    }
  }

  /**
   * Makes a new client for each call and parses the body only on HTTP 200. Any other status or an
   * IOException leaves the result null, which update treats as nothing to do.
   */
  private Properties getIndex(String index) {
    long timeBegin = System.currentTimeMillis();
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Getting update index from '" + index + "' @ " + timeBegin);
    }

    HttpClient client = new DefaultHttpClient();
    HttpParams params = client.getParams();
    HttpConnectionParams.setConnectionTimeout(params, UpdateTask.TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, UpdateTask.TIMEOUT);
    ConnManagerParams.setTimeout(params, (long) UpdateTask.TIMEOUT);
    Properties prop = null;
    HttpGet method = new HttpGet(index);
    try {
      HttpResponse response = client.execute(method);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        InputStream is = response.getEntity().getContent();
        prop = parseXMLIndex(is);
        is.close();
      }
    } catch (IOException e) {
      Log.e(TAG, "Error in getting update index: " + e.getMessage());
    } finally {
      // Runs on every path, including after a parse failure, so the client's connections are
      // released.
      client.getConnectionManager().shutdown();
    }

    long timeEnd = System.currentTimeMillis();
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Getting update index " + ((null == prop) ? "failed" : "succeed")
          + ", used " + (timeEnd - timeBegin) + " millisecond(s)");
    }

    return prop;
  }

  /**
   * Compares dotted versions part by part, and a different number of parts fails at once. A longer
   * part counts as greater; equal-length parts compare as strings, which matches numeric order for
   * digit-only parts. For example, local 1.10.0 against required 1.9.5 breaks out as satisfied at
   * the second part, but 1.2 against 1.2.0 fails.
   */
  private boolean checkVersion(String require) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Checking version against '" + require + "'");
    }

    String local = mContext.getResources().getString(R.string.version);

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Current version is '" + local + "'");
    }

    String[] parts1 = local.split("\\.");
    String[] parts2 = require.split("\\.");
    if (parts1.length != parts2.length) {
      return false;
    }

    // The first part where local is greater satisfies the requirement at once, the first part
    // where it is smaller rejects it, and all parts equal also satisfies it.
    for (int i = 0; i < parts1.length; i++) {
      int cmp = (parts1[i].length() != parts2[i].length())
          ? parts1[i].length() - parts2[i].length() : parts1[i].compareTo(parts2[i]);
      if (cmp > 0) {
        break;
      }
      if (cmp < 0) {
        return false;
      }
    }

    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Version satisfied: current is '" + local + "', required '" + require + "'");
    }

    return true;
  }

  /**
   * Each index, including each nested one reached through update_inner, is fetched and
   * version-checked on its own before any of its entries are used.
   */
  private long update(String index_starter, UpdateResult result) {
    Properties index = getIndex(index_starter);
    if (null == index) {
      return 0L;
    }

    String require = index.getProperty(XML_REQUIRE);
    if (null == require || !checkVersion(require)) {
      return 0L;
    }

    return update_inner(index, result);
  }

  /**
   * Dictionaries are handled before nested indices. The threshold read here stays the same for the
   * whole run, because it is written only after the top-level update returns.
   */
  private long update_inner(Properties index, UpdateResult result) {
    if (null == index) {
      return 0L;
    }
    long least_current = AdvancedSettings.getNextUpdateSince();

    Vector<Properties> dicts;
    dicts = (Vector<Properties>) index.get(XML_DICTIONARY);
    for (int i = 0; dicts != null && i < dicts.size(); i++) {
      Properties prop = dicts.get(i);
      long current = Long.parseLong(prop.getProperty(XML_TIMESTAMP));
      // Strictly greater, so a dictionary whose timestamp equals the stored threshold is skipped:
      // with threshold 100, a dictionary at 100 is skipped and one at 101 is merged.
      if (current > least_current) {
        String url = prop.getProperty(XML_URL);
        String charset = prop.getProperty(XML_CHARSET);
        // UTF-8 is used when the entry names no charset.
        if (null == charset) {
          charset = "UTF-8";
        }

        // Starts as true, so an entry whose format is neither plain nor binary counts as a success
        // without downloading anything.
        boolean result_merge = true;
        if (prop.getProperty(XML_FORMAT).compareToIgnoreCase(XML_FORMAT_PLAIN) == 0) {
          result_merge = mergePlainDictionary(url, charset);
        } else if (prop.getProperty(XML_FORMAT).compareToIgnoreCase(XML_FORMAT_BINARY) == 0) {
          result_merge = mergeBinaryDictionary(url);
        }

        if (result_merge) {
          result.successCount++;
          if (current > result.mostRecentTimeStamp) {
            result.mostRecentTimeStamp = current;
          }
        } else {
          result.failureCount++;
        }
      }
    }

    Vector<Properties> indices;
    indices = (Vector<Properties>) index.get(XML_INDEX);
    for (int i = 0; indices != null && i < indices.size(); i++) {
      Properties prop = indices.get(i);
      long current = Long.parseLong(prop.getProperty(XML_TIMESTAMP));
      // Greater-or-equal, so an index stamped exactly at the threshold is still re-read, and its
      // own dictionaries are then filtered by the strict test above.
      if (current >= least_current) {
        String url = prop.getProperty(XML_URL);
        long result_merge = 0L;
        // Recurses with the same result object. The value returned is the running maximum for the
        // whole walk, so it is positive whenever any entry so far succeeded, not only the ones
        // under this nested index.
        result_merge = update(url, result);

        if (result_merge > 0L) {
          result.successCount++;
          if (current > result.mostRecentTimeStamp) {
            result.mostRecentTimeStamp = current;
          }

          if (result_merge > result.mostRecentTimeStamp) {
            result.mostRecentTimeStamp = result_merge;
          }
        } else {
          result.failureCount++;
        }
      }
    }

    return result.mostRecentTimeStamp;
  }

  /**
   * Downloads the body, decodes it with the given charset in 4096-char chunks and hands the whole
   * text to putLemmas. An unknown charset raises an IOException and yields false. Returns true
   * only when putLemmas merged at least one lemma.
   */
  private boolean mergePlainDictionary(String url, String charset) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Merging plain dictionary '" + url + "'");
    }

    HttpClient client = new DefaultHttpClient();
    HttpParams params = client.getParams();
    HttpConnectionParams.setConnectionTimeout(params, UpdateTask.TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, UpdateTask.TIMEOUT);
    ConnManagerParams.setTimeout(params, (long) UpdateTask.TIMEOUT);
    HttpGet method = new HttpGet(url);
    try {
      HttpResponse response = client.execute(method);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        InputStream is = response.getEntity().getContent();
        BufferedReader bufferReader = null;
        bufferReader = new BufferedReader(new InputStreamReader(is, charset), 4096);
        StringBuffer sb = new StringBuffer();
        char[] buffer = new char[4096];
        while (true) {
          int size = bufferReader.read(buffer);
          // read returns -1 at end of stream, which ends the loop.
          if (size <= 0) break;
          sb.append(buffer, 0, size);
        }
        bufferReader.close();

        String toMerge = new String();
        toMerge = sb.toString();

        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "TOMERGE '" + sb + "'");
        }

        if (putLemmas(toMerge)) {
          return true;
        }
      }
    } catch (IOException e) {
      Log.e(TAG, "Error in merging plain dictionary: " + e.getMessage());
    } catch (RemoteException e) {
      Log.e(TAG, "Error in merging plain dictionary: " + e.getMessage());
    } finally {
      client.getConnectionManager().shutdown();
    }
    return false;
  }

  /**
   * Parses the body as a DICTIONARY protobuf and rewrites each lemma into the text form that
   * putLemmas takes: pinyin, phrase, frequency, timestamp, with entries ending in a semicolon. For
   * example, pinyin ma, phrase P, timestamp 7 and frequency 30 become ma,P,30,7; with frequency
   * placed before timestamp.
   */
  private boolean mergeBinaryDictionary(String url) {
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Merging binary dictionary '" + url + "'");
    }

    HttpClient client = new DefaultHttpClient();
    HttpParams params = client.getParams();
    HttpConnectionParams.setConnectionTimeout(params, UpdateTask.TIMEOUT);
    HttpConnectionParams.setSoTimeout(params, UpdateTask.TIMEOUT);
    ConnManagerParams.setTimeout(params, (long) UpdateTask.TIMEOUT);
    HttpGet method = new HttpGet(url);
    try {
      HttpResponse response = client.execute(method);
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        InputStream is = response.getEntity().getContent();
        ProtoBuf dic = new ProtoBuf(MessageTypes.DICTIONARY);
        try {
          // A parse failure returns false; the inner finally closes the stream and the outer
          // finally still shuts the client down.
          dic.parse(is);
        } catch (IOException e) {
          if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, e.toString());
          }
          return false;
        } finally {
          is.close();
        }

        // Field 1 of the dictionary holds the lemmas.
        int size = dic.getCount(1);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, size + " phrase(s) in binary file");
        }

        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < size; i++) {
          // Lemma fields: 1 pinyin, 2 phrase, 3 timestamp, 4 frequency.
          ProtoBuf lemma = dic.getProtoBuf(1, i);
          String pinyin = lemma.getString(1).trim();
          String phrase = lemma.getString(2).trim();
          long timestamp = lemma.getLong(3);
          long frequency = lemma.getLong(4);

          // Entries that are blank after trimming are dropped without being counted as failures.
          if (pinyin.length() == 0 || phrase.length() == 0) {
            // Invalid entry detected. Ignore it.
            continue;
          }

          sb.append(pinyin).append(",");
          sb.append(phrase).append(",");
          sb.append(frequency).append(",");
          sb.append(timestamp);
          sb.append(";");
        }

        String toMerge = sb.toString();

        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "TOMERGE '" + toMerge + "'");
        }

        if (putLemmas(toMerge)) {
          return true;
        }
      }
    } catch (IOException e) {
      Log.e(TAG, "Error in merging binary dictionary: " + e.getMessage());
    } catch (RemoteException e) {
      Log.e(TAG, "Error in merging binary dictionary: " + e.getMessage());
    } finally {
      client.getConnectionManager().shutdown();
    }
    return false;
  }

  /** Puts the lemmas into the decoder in one update; true when at least one was merged. */
  private boolean putLemmas(String toMerge) throws RemoteException {
    // No lemmas are sent unless updateBegin succeeds. Once it has, updateFinish runs in the
    // finally even when updatePutLemmas throws, and the RemoteException then passes to the
    // caller's catch, which returns false.
    if (!mIMEService.updateBegin()) {
      return false;
    }
    int lemmas;
    try {
      lemmas = mIMEService.updatePutLemmas(toMerge);
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Merged " + lemmas + " lemma(s)");
      }
    } finally {
      mIMEService.updateFinish();
    }
    return lemmas > 0;
  }
}
