package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import java.util.WeakHashMap;

import unnamed.EmojiCompatInitCallback;
import unnamed.LoadTask;
import unnamed.MetaVersionSettings;
import unnamed.EmojiCompat;

/**
 * Keeps the state of emoji compatibility rendering (which emoji the device can draw) and tells
 * registered listeners when it is ready, has failed or changed its metadata version.
 */
public final class EmojiCompatManager {
  /** Told of the state of emoji compatibility rendering. */
  public interface Listener {
    void onInitialized();

    void onFailed(Throwable throwable);

    void onUpdateEmojiCompatMetaData(MetaVersionSettings metaVersionSettings);
  }

  /** Listeners by the object they belong to, held weakly. */
  public static final class Listeners extends WeakHashMap<Object, Listener> {
    public synchronized void register(Object owner, Listener listener) {
      put(owner, listener);
    }
  }

  /** Whether initialization has finished, and how. */
  public static final class Status {
    public static final int LOADING = 0;
    public static final int READY = 1;
    public static final int FAILED = 2;
    public volatile int state = LOADING;

    public boolean isReady() {
      return state == READY;
    }
  }

  /** The keys an editor puts in its extras when it renders emoji compatibly itself. */
  private static final String EDITOR_INFO_METAVERSION_KEY =
      "android.support.text.emoji.emojiCompat_metadataVersion";
  private static final String EDITOR_INFO_REPLACE_ALL_KEY =
      "android.support.text.emoji.emojiCompat_replaceAll";

  public static final Listeners listeners = new Listeners();
  public static final EmojiCompatManager instance = new EmojiCompatManager();
  /** Set once emoji setup has run in this process. */
  public static boolean initialized;

  public final Status status = new Status();
  public final EmojiCompatInitCallback initCallback = new EmojiCompatInitCallback(this);
  public long initializationStartTime;
  public MetaVersionSettings metaVersionSettings = MetaVersionSettings.DISABLED;

  private EmojiCompatManager() {
    listeners.register(this, new Listener() {
      @Override
      public void onInitialized() {
        status.state = Status.READY;
      }

      @Override
      public void onFailed(Throwable throwable) {
        status.state = Status.FAILED;
      }

      @Override
      public void onUpdateEmojiCompatMetaData(MetaVersionSettings settings) {
        metaVersionSettings = settings;
      }
    });
  }

  public void registerListener(Object owner, Listener listener) {
    listeners.register(owner, listener);
  }

  /** Loads the emoji that ship with the program: those the system font draws, so it succeeds. */
  public static void loadBundledMetadata(LoadTask task) {
    task.onLoaded();
  }

  /** Emoji fonts are downloaded only through a font provider, which this program does not have. */
  public static boolean isDownloadableFontEnabled() {
    return false;
  }

  /** The emoji compatibility rendering, once set up; null before. */
  public static EmojiCompat getEmojiCompat() {
    return initialized ? EmojiCompat.get() : null;
  }

  /** The emoji compatibility rendering, once it has loaded; null before or after a failure. */
  public static EmojiCompat getInitializedSettings() {
    return instance.status.isReady() ? getEmojiCompat() : null;
  }

  /**
   * The metadata version the editor renders emoji with, from its extras; DISABLED for an editor
   * that doesn't say.
   */
  public static MetaVersionSettings getEmojiCompatMode(EditorInfo editorInfo) {
    Bundle extras = editorInfo == null ? null : editorInfo.extras;
    if (extras == null || !extras.containsKey(EDITOR_INFO_METAVERSION_KEY)) {
      return MetaVersionSettings.DISABLED;
    }
    return new MetaVersionSettings(extras.getInt(EDITOR_INFO_METAVERSION_KEY),
        extras.getBoolean(EDITOR_INFO_REPLACE_ALL_KEY));
  }
}
