/*
 * Keeps one manager per Context and hands KeyboardOptions definitions to receivers, keyed by a
 * string built from the request, model hashes, editor, locale and orientation. requestKeyboardDef
 * answers at once from the in-memory store when it can; otherwise it joins the receiver to a
 * pending KeyboardDefLoadTask for the same key or schedules a new one. loadKeyboardDef takes
 * exactly the arguments a KeyboardDefLoadTask is built with, and does the work: it tries the
 * file-backed store, then builds from resource codes and serialized files, checks for cancellation
 * between steps, and saves the result. The get, put and putInMemory calls on keyboardDefStore are
 * made inside blocks synchronized on the store.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import android.content.Context;
import android.util.TimingLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import unnamed.CharClassifier;
import unnamed.ComponentSettings;
import unnamed.DebugFlags;
import unnamed.KeyboardDefLoadTask;
import unnamed.KeyboardDefManagerFactory;
import unnamed.KeyboardDefMetadata;
import unnamed.KeyboardDefRequest;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.KeyboardOptionsBuilder;
import unnamed.LayoutConfig;
import unnamed.LoadMap;
import unnamed.Logger;
import unnamed.ParcelableFileCache;
import unnamed.StatementNodeHandlerManager;
import unnamed.TaskScheduler;

public final class KeyboardDefManager {

  public interface IKeyboardDefReceiver {
    void onKeyboardDefReady(KeyboardOptions keyboardDef);
  }

  /**
   * The container keys by Context weakly, so each Context gets one shared manager for as long as
   * that Context stays reachable.
   */
  public static final KeyBasedInstanceContainer<Context, KeyboardDefManager> instances =
      new KeyBasedInstanceContainer<>(new KeyboardDefManagerFactory());

  public static KeyboardDefManager forContext(Context context) {
    return instances.getOrCreate(context);
  }

  /**
   * Held weakly because the manager is the value cached for this Context; a strong reference from
   * value to key would keep the WeakHashMap entry alive forever.
   */
  public final WeakReference<Context> contextRef;

  public final ParcelableFileCache<KeyboardOptions> keyboardDefStore =
      new ParcelableFileCache<>(KeyboardOptions.CREATOR);

  /**
   * Loads in flight, by store key, so concurrent requests for the same definition share one task
   * and its receivers.
   */
  public final LoadMap<String, KeyboardDefLoadTask> pendingLoads = new LoadMap<>();

  public KeyboardDefManager(Context context) {
    this.contextRef = new WeakReference<>(context);
  }

  /**
   * Delivers the definition to receiver either synchronously from memory or later through the load
   * task; receiver may be null, in which case a load is still started or joined to warm the cache.
   */
  public final void requestKeyboardDef(IKeyboardDefReceiver receiver, int editorId,
      String editorInfoHash, long modelHashHigh, long modelHashLow,
      StatementNodeHandlerManager handlerManager, LayoutConfig layoutConfig,
      Keyboard2 keyboardMode) {
    final KeyboardDefRequest request = new KeyboardDefRequest(layoutConfig, keyboardMode);
    Context context = contextRef.get();
    // The cache key combines the requested definitions, model hashes, editor, locale and
    // orientation.
    StringBuilder sb = new StringBuilder();
    // Resource codes appear by entry name and then file names, all joined by '+'; for example
    // codes named "a" and "b" with no files give "a+b_".
    if (request.codes != null) {
      for (int code : request.codes) {
        if (sb.length() > 0) {
          sb.append('+');
        }
        sb.append(ComponentSettings.resourceEntryName(context, code));
      }
    }
    if (request.files != null) {
      for (String file : request.files) {
        if (sb.length() > 0) {
          sb.append('+');
        }
        sb.append(file);
      }
    }
    sb.append('_');
    String lang = context.getResources().getConfiguration().locale.toString();
    String handlerString = handlerManager == null ? "" : handlerManager.suffix;
    // A zero modelHashHigh leaves out both hash halves; for high 0x1f and low 0x2a the text
    // "1f_2a_" is added.
    if (modelHashHigh != 0) {
      sb.append(Long.toHexString(modelHashHigh)).append('_')
          .append(Long.toHexString(modelHashLow)).append('_');
    }
    sb.append(editorInfoHash).append('_').append(lang).append('_').append(editorId);
    int orientation = context.getResources().getConfiguration().orientation;
    sb.append('_').append(Integer.toString(orientation));
    // The handler suffix follows the orientation with no separator, e.g. "a+b_1f_2a_h_en_US_3_1"
    // plus the suffix.
    sb.append(handlerString);

    String storeKey;
    // The long key text is hashed and the hash prefixed, giving a short name that is also used for
    // the store's file.
    String valueOf = String.valueOf(CharClassifier.hash(sb.toString()));
    if (valueOf.length() != 0) {
      storeKey = "keyboard_def_cache_".concat(valueOf);
    } else {
      storeKey = new String("keyboard_def_cache_");
    }

    KeyboardOptions cachedDef;
    synchronized (keyboardDefStore) {
      cachedDef = (KeyboardOptions) keyboardDefStore.get(storeKey);
    }
    // A memory hit calls the receiver on the caller's thread before returning, with no task
    // scheduled.
    if (cachedDef != null) {
      if (receiver != null) {
        receiver.onKeyboardDefReady(cachedDef);
      }
      return;
    }
    KeyboardDefLoadTask task = pendingLoads.get(storeKey);
    // A cancelled task for this key is replaced rather than joined, since it would return null to
    // its receivers.
    if (task == null || task.isCancelled()) {
      task = new KeyboardDefLoadTask(this, modelHashHigh, modelHashLow, storeKey, handlerManager,
          request);
      task.addReceiver(receiver);
      pendingLoads.put(storeKey, task);
      // Scheduling argument is 1 for Keyboard2.PRIMARY and 9 for every other mode; the task gets
      // no execute parameters.
      TaskScheduler.getInstance(contextRef.get())
          .execute(task, keyboardMode == Keyboard2.PRIMARY ? 1 : 9, new Void[0]);
    } else {
      task.addReceiver(receiver);
    }
  }

  /**
   * Returns null whenever the task is found cancelled at a checkpoint; otherwise returns the
   * options, cached or newly built, and stores new ones. A null task means no cancellation checks
   * apply.
   */
  public final KeyboardOptions loadKeyboardDef(KeyboardDefLoadTask task, long modelHashHigh,
      long modelHashLow, String storeKey, StatementNodeHandlerManager handlerManager,
      KeyboardDefRequest request) {
    TimingLogger timingLogger = null;
    Context context = contextRef.get();
    if (DebugFlags.timingEnabled) {
      String valueOf = String.valueOf(request.toString());
      timingLogger =
          Logger.createTimingLogger(valueOf.length() != 0 ? "Load KeyboardDef:".concat(valueOf)
              : new String("Load KeyboardDef:"));
    }
    KeyboardOptions keyboardOptions = null;
    // Memory is checked before the file, and a definition read from the file is only put in
    // memory, since it is already on disk.
    if (keyboardDefStore.contains(context, storeKey)) {
      synchronized (keyboardDefStore) {
        keyboardOptions = (KeyboardOptions) keyboardDefStore.get(storeKey);
      }
      if (keyboardOptions == null) {
        File from = ParcelableFileCache.fileFor(context, storeKey);
        keyboardOptions = (KeyboardOptions) keyboardDefStore.readEntry(from);
        if (keyboardOptions != null) {
          // A load cancelled after the file read returns null without filling the memory store.
          if (task != null && task.isCancelled()) {
            return null;
          }
          synchronized (keyboardDefStore) {
            keyboardDefStore.putInMemory(storeKey, keyboardOptions);
          }
        }
      }
    }
    if (keyboardOptions != null) {
      if (DebugFlags.timingEnabled && timingLogger != null) {
        timingLogger.addSplit("Loaded from cache.");
        timingLogger.dumpToLog();
      }
    } else {
      // Nothing was cached, so a fresh definition is built carrying the model hashes and handler
      // manager.
      KeyboardOptionsBuilder builder = KeyboardOptions.newBuilder();
      builder.hashHigh = modelHashHigh;
      builder.hashLow = modelHashLow;
      builder.handlers = handlerManager;
      if (request.codes != null) {
        int length = request.codes.length;
        for (int i = 0; i < length; i++) {
          int code = request.codes[i];
          // Cancellation is checked before each code, so a cancelled load stops between resources
          // rather than after all of them.
          if (task != null && task.isCancelled()) {
            return null;
          }
          try {
            builder.loadCode(context, code);
            if (DebugFlags.timingEnabled && timingLogger != null) {
              String codeName = String.valueOf(ComponentSettings.describeCode(context, code));
              timingLogger.addSplit(
                  codeName.length() != 0 ? "Loaded from xml:".concat(codeName)
                      : new String("Loaded from xml:"));
            }
          } catch (RuntimeException re) {
            // A failing resource aborts the whole load: it is logged and rethrown wrapped, and
            // nothing is stored for this key.
            Logger.error("KeyboardDefManager", re, "Failed to load %s",
                ComponentSettings.describeCode(context, code));
            throw new RuntimeException(re);
          }
        }
      }
      // Each file, relative to request.directory, is parsed as a KeyboardDefMetadata message and
      // merged into the builder in array order.
      if (request.files != null) {
        FileInputStream fileInputStream = null;
        int length = request.files.length;
        int i = 0;
        while (true) {
          if (i < length) {
            String subPath = request.files[i];
            if (task != null && task.isCancelled()) {
              return null;
            }
            try {
              try {
                fileInputStream = new FileInputStream(new File(request.directory, subPath));
                KeyboardDefMetadata kbDefEntry =
                    KeyboardDefMetadata.DEFAULT_INSTANCE.getParserForType().parseFrom(
                        ByteStreams.toByteArray(
                            fileInputStream));
                builder.parseFrom(context, kbDefEntry);
                Closeables.closeQuietly(fileInputStream);
                i++;
              } catch (IOException e) {
                Logger.error("KeyboardDefManager", e,
                    "Failed to parse KeyboardDef from: %s.", storeKey);
                throw new RuntimeException(e);
              }
            } catch (Throwable th) {
              // Closes the current stream on any failure, including the wrapped IOException thrown
              // above, before it propagates.
              Closeables.closeQuietly(fileInputStream);
              throw th;
            }
          } else {
            break;
          }
        }
      }
      keyboardOptions = builder.build();
      // A cancel that lands during build still discards the result, so a cancelled task never
      // writes to the store.
      if (task != null && task.isCancelled()) {
        keyboardOptions = null;
      } else {
        synchronized (keyboardDefStore) {
          keyboardDefStore.put(context, storeKey, keyboardOptions);
        }
        if (DebugFlags.timingEnabled && timingLogger != null) {
          String storeKeyText = String.valueOf(storeKey);
          timingLogger.addSplit(
              storeKeyText.length() != 0 ? "Finish: ".concat(storeKeyText) : new String("Finish: "));
          timingLogger.dumpToLog();
        }
      }
    }
    return keyboardOptions;
  }
}
