/*
 * Shares one native pinyin Decoder across callers with a reference count: getDecoder opens it on
 * first use and counts each caller, and releaseDecoder closes it once the count reaches zero. On
 * screen off, the open decoder is borrowed, its cache flushed, and, if it reports costly work
 * pending, a DecoderCleanupTask is posted to a background HandlerThread created on first need;
 * onInputServiceDestroy removes that task and stops the thread.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.android.inputmethod.pinyin.Decoder;

public class NativeDecoderManager {

  private static Decoder decoder = null;
  private static int decoderRefCount = 0;

  private static HandlerThread backgroundThread = null;
  private static Handler backgroundHandler = null;
  private static DecoderCleanupTask cleanupTask = null;

  public static synchronized Decoder getDecoder(Context context) {
    if (decoder == null) {
      decoder = new Decoder(context);
      decoder.openDecoder();
    }
    decoderRefCount++;
    return decoder;
  }

  public static synchronized void releaseDecoder() {
    if (decoder != null) {
      // A release with no open decoder is ignored, so the count cannot go below zero.
      decoderRefCount--;
      if (decoderRefCount == 0) {
        decoder.closeDecoder();
        decoder = null;
      }
    }
  }

  public static void onInputServiceCreate() {
  }

  public static void onInputServiceDestroy() {
    if (backgroundThread != null) {
      backgroundHandler.removeCallbacks(cleanupTask);
      backgroundThread.quit();
      backgroundThread = null;
      cleanupTask = null;
      backgroundHandler = null;
    }
  }

  private static synchronized Decoder getExistingDecoder(Context context) {
    // Returns null rather than opening a decoder; otherwise takes a counted reference that the
    // caller must release.
    return decoder == null ? null : getDecoder(context);
  }

  public static void onScreenOff(Context context) {
    Decoder decoder = getExistingDecoder(context);
    if (decoder == null) {
      return;
    }

    // Free un-used decoder resource.
    decoder.imFlushCache();
    // Only do cleanup if necessary, since the clean up is a time consuming process.
    boolean needCleanup = decoder.imNeedTimeCostingOperation();
    // Drops the reference taken by getExistingDecoder, after the cleanup check has been read.
    NativeDecoderManager.releaseDecoder();

    // Perform cleanup if necessary and in background.
    if (needCleanup) {
      // The thread, handler and task are built together once and reused by later screen-off
      // events.
      if (backgroundThread == null) {
        backgroundThread = new HandlerThread("UI background tasks", Process.THREAD_PRIORITY_BACKGROUND);
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        cleanupTask = new DecoderCleanupTask();
        cleanupTask.context = context;
      }
      backgroundHandler.post(cleanupTask);
    }
  }

}
