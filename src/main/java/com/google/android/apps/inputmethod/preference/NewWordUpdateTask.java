package com.google.android.apps.inputmethod.preference;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import unnamed.IoUtils;
import unnamed.UserGuidProvider;
import com.google.android.apps.inputmethod.core.Logger;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.ime.legacy.NativeDecoderManager;
import com.google.android.inputmethod.pinyin.IDecoder;
import com.google.android.inputmethod.pinyin.R;
import com.google.common.base.Joiner;
import com.google.common.io.protocol.ProtoBuf;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Task for updating dictionary from server. It contains the specific
 * information of Pinyin IME.
 */
public class NewWordUpdateTask extends TaskScheduler$Task {
  /** The update server; the setting under UPDATE_SERVER_URL_KEY points it elsewhere. */
  public static final String UPDATE_SERVER_URL = "https://update.example/service/update";
  public static final String UPDATE_SERVER_URL_KEY = "update_server_url";

  private static NewWordUpdateTask instance;
  private Context context;
  private TaskScheduler scheduler;
  private Preferences preferences;
  private volatile IDecoder decoder;

  /**
   * Constructor for the task.
   * 
   * @param context The context of the task.
   * @param scheduler The task scheduler which schedules the task.
   */
  protected NewWordUpdateTask(Context context, TaskScheduler scheduler) {
    this.context = context;
    this.scheduler = scheduler;
    preferences = Preferences.get(this.context);
  }

  // Returns the single shared instance of the task.
  public static NewWordUpdateTask getInstance(Context context, TaskScheduler scheduler) {
    synchronized (NewWordUpdateTask.class) {
      if (instance == null) {
        instance = new NewWordUpdateTask(context, scheduler);
      }
      return instance;
    }
  }

  /*
   * Method overriden from Task.
   */
  @Override
  public boolean cancel() {
    return false;
  }

  /*
   * Method overriden from Task.
   */
  @Override
  public void run() {
    decoder = NativeDecoderManager.getDecoder(context);

    // The run Inner will check the version for update and
    // update the new version if necessary.
    try {
      runInner();
    } catch (Exception e) {
      // During the update process, if some exception happened,
      // we will just abort the task and log the exception.
      Logger.e("Failed to update new dictionary:", e);
    } finally {
      NativeDecoderManager.releaseDecoder();
      decoder = null;
    }
  }

  /**
   * Check the version of the dictionary and execute the update if necessary.
   */
  public void runInner() {
    if (!preferences.getBoolean(R.string.pref_key_enable_dictionary_update)) {
      // Do nothing if dictionary update is not enabled.
      Logger.d("Task aborted: update is not enabled.");
    } else {
      // Check whether the update can be executed.
      long interval = getUpdateInterval();
      if (!isUpdateDue(interval)) {
        Logger.d("Task skipped: the interval is not enough.");
        scheduleRepeatedUpdate(preferences.getLong("last_update"), interval);
      } else {
        Logger.d("Task started");
        performUpdate();
        // Schedule the next update task properly.
        scheduleRepeatedUpdate(System.currentTimeMillis(), getUpdateInterval());
        Logger.d("Task finished");
      }
    }
  }

  /**
   * Fetch the content of the update index from server.
   */
  private UpdateIndex fetchUpdateIndex() {
    HttpResponse response = null;
    HttpClient httpClient = new DefaultHttpClient();
    HttpParams httpParams = httpClient.getParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
    HttpConnectionParams.setSoTimeout(httpParams, 30000);
    ConnManagerParams.setTimeout(httpParams, 30000L);

    try {
      String pvToCheck = "pv=2." + preferences.getInt("ext_dict_version", 93)
          + ".0.0";
      String urlString = Joiner.on("&").skipNulls().join(
          preferences.getString(UPDATE_SERVER_URL_KEY, UPDATE_SERVER_URL) + "?as=pinyinsysdict",
          pvToCheck,
          "client=android",
          "androidver=" + Build.VERSION.SDK_INT,
          "imever=" + getAppVersionCode(),
          "userid=" + UserGuidProvider.getUserGuid(context),
          "manufacturer=" + Uri.encode(Build.MANUFACTURER),
          "devicemodel=" + Uri.encode(Build.MODEL));
      Logger.d(urlString);

      response = httpClient.execute(new HttpGet(urlString));
    } catch (Exception e) {
      Logger.e("Error in network " + e.getMessage());
      httpClient.getConnectionManager().shutdown();
      return null;
    }

    // The update index is read line by line.
    UpdateIndex updateIndex = new UpdateIndex(this);
    if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
      try {
        InputStream inputStream = response.getEntity().getContent();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
          if (line.contains("version:")) {
            String[] values = line.split(" ");
            if (values.length == 2) {
              values = values[1].split("\\.");
              if (values.length == 4) {
                updateIndex.version = Integer.parseInt(values[0]);
                updateIndex.latest = Integer.parseInt(values[1]);
                continue;
              }
            }
          } else if (!line.contains("url:")) {
            continue;
          } else {
            String[] values = line.split(" ");
            if (values.length == 2) {
              updateIndex.url = values[1].trim();
            }
          }
          // Reading stops after the url line or a malformed version line.
          break;
        }
        reader.close();
        inputStream.close();
      } catch (Exception e) {
        Logger.e("Error in getting update index: " + e.getMessage());
        return null;
      } finally {
        httpClient.getConnectionManager().shutdown();
      }
    } else {
      httpClient.getConnectionManager().shutdown();
      return null;
    }
    return updateIndex;
  }

  /**
   * Execute the update task.
   */
  private void performUpdate() {
    // 1. fetch the update index.
    // 2. download and apply each zip files in the url list.
    UpdateIndex updateIndex = fetchUpdateIndex();
    long currentTime = System.currentTimeMillis();
    preferences.putLong("last_update", currentTime);
    if (updateIndex != null) {
      // The update check is succeeded.
      preferences.putLong(R.string.pref_key_last_success_update_time, currentTime);
      if (TextUtils.isEmpty(updateIndex.url)) {
        Logger.d("ServerVersion get error!");
        return;
      }
      ArrayList<String> list = new ArrayList<String>();
      for (int m = preferences.getInt("ext_dict_version", 93) + 1;
          m <= updateIndex.latest; ++m) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(updateIndex.url).append("DeltaSysdict.")
            .append(updateIndex.version).append(".").append(m).append(".zip");
        list.add(urlBuilder.toString());
      }
      if (list.size() == 0) {
        Logger.d("No version needs update!");
        return;
      }

      int version = preferences.getInt("ext_dict_version", 93) + 1;
      int totalUpdateCount = 0;
      for (String zipUrl : list) {
        int lemmaCount = updateDictionaryFile(zipUrl);
        if (lemmaCount <= 0) {
          break;
        }
        preferences.putInt("ext_dict_version", version++);
        totalUpdateCount += lemmaCount;
      }

      if (totalUpdateCount > 0) {
        preferences.putInt(R.string.pref_key_updated_word_number,
            totalUpdateCount + preferences.getInt(R.string.pref_key_updated_word_number));
      }
    }
  }

  /**
   * Read zip file and update the dictionary according to the protobuf.
   * 
   * @param zipUrl The url of the zip file.
   * @return The count lemmas updated.
   */
  private int updateDictionaryFile(String zipUrl) {
    int lemmaCount = 0;
    HttpClient httpClient = new DefaultHttpClient();
    HttpParams httpParams = httpClient.getParams();
    HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
    HttpConnectionParams.setSoTimeout(httpParams, 30000);
    ConnManagerParams.setTimeout(httpParams, 30000L);

    HttpGet zipRequest = new HttpGet(zipUrl);
    HttpResponse zipResponse;
    ZipInputStream zipInputStream = null;
    try {
      zipResponse = httpClient.execute(zipRequest);
      if (zipResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        zipInputStream = new ZipInputStream(zipResponse.getEntity().getContent());

        // Only the first entry of the zip file is read.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        if (zipInputStream.getNextEntry() != null) {
          int readByte = -1;
          while ((readByte = zipInputStream.read()) != -1) {
            outputStream.write(readByte);
          }
          zipInputStream.closeEntry();
        }
        zipInputStream.close();

        // The decompressed data is in outputStream now.
        ProtoBuf sysdictDeltaPackage = new ProtoBuf(MessageTypes.TYPE_SYSDICT_DELTA_PACKAGE);
        sysdictDeltaPackage.parse(outputStream.toByteArray());
        int wordcount = sysdictDeltaPackage.getCount(3);
        StringBuffer words = new StringBuffer();
        for (int j = 0; j < wordcount; ++j) {
          ProtoBuf word = sysdictDeltaPackage.getProtoBuf(3, j);
          String spelling = word.getString(2).trim();
          String cn = word.getString(1).trim();
          if (spelling.length() == 0 || cn.length() == 0) {
            continue;
          }
          words.append(spelling).append(",").append(cn).append(",").append(0).append(",")
              .append("");
          words.append(";");
        }

        String lemmas = words.toString();
        if (decoder.updateBegin()) {
          try {
            lemmaCount = decoder.updatePutLemmas(lemmas);
          } finally {
            decoder.updateFinish();
          }
        }
      }
    } catch (Exception e) {
      Logger.e("Error in update one dictionary: " + e.getMessage());
    } finally {
      IoUtils.closeQuietly(zipInputStream);
      httpClient.getConnectionManager().shutdown();
    }
    return lemmaCount;
  }

  /**
   * Check whether the update is due. This basically involves checking whether enough time
   * has passed since the last update.
   */
  private boolean isUpdateDue(long lastUpdateInterval) {
    long lastUpdateTime = preferences.getLong("last_update");
    // abs() keeps the check working when the system clock has been moved backwards.
    return Math.abs(System.currentTimeMillis() - lastUpdateTime) > lastUpdateInterval;
  }

  /**
   * Schedule the update task in properly delayed time.
   */
  private void scheduleRepeatedUpdate(long justFinishedTime, long lastUpdateInterval) {
    scheduler.remove("TASK_UPDATE_REPEATED");
    if (preferences.getBoolean(R.string.pref_key_enable_dictionary_update)) {
      long nextUpdateTime = justFinishedTime + lastUpdateInterval;
      long delayTime =
          Math.min(nextUpdateTime - System.currentTimeMillis(), lastUpdateInterval);
      if (delayTime > 0) {
        scheduler.schedule("TASK_UPDATE_REPEATED", this, 0L, delayTime);
      } else {
        scheduler.schedule("TASK_UPDATE_REPEATED", this);
      }
    }
  }

  /**
   * Get the version code of the app.
   */
  /**
   * What the update index names: the dictionary version, its latest delta and the base url.
   */
  private static class UpdateIndex {
    int version;
    int latest;
    String url;

    UpdateIndex(NewWordUpdateTask task) {
    }
  }

  private int getAppVersionCode() {
    int versionCode = 0;
    try {
      versionCode =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      // Name not found
    }
    return versionCode;
  }

  /**
   * @return Randomized update interval in millisecond.
   */
  private long getUpdateInterval() {
    long lastUpdateTime = preferences.getLong("last_update");
    long lastSuccessfullyUpdateTime =
        preferences.getLong(R.string.pref_key_last_success_update_time);
    if (lastUpdateTime == lastSuccessfullyUpdateTime) {
      return 43200000L;
    } else {
      return Math.max(3600000L, (long) (Math.random() * 4.32E07));
    }
  }
}
