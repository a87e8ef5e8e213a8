package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArraySet;
import android.text.Spannable;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The process-wide emoji compatibility rendering: set up once with a config, it loads the
 * config's metadata, keeps the load state and tells the waiting callbacks, and processes text
 * through its helper once loaded.
 */
public final class EmojiCompat {
  public static final int LOAD_STATE_LOADING = 0;
  public static final int LOAD_STATE_SUCCEEDED = 1;
  public static final int LOAD_STATE_FAILED = 2;

  /** Process text with the config's replaceAll. */
  public static final int REPLACE_STRATEGY_DEFAULT = 0;
  public static final int REPLACE_STRATEGY_ALL = 1;
  public static final int REPLACE_STRATEGY_NON_EXISTENT = 2;

  private static final Object INSTANCE_LOCK = new Object();
  private static volatile EmojiCompat instance;

  public final ReadWriteLock lock = new ReentrantReadWriteLock();
  public final Set<BaseCallback> initCallbacks = new ArraySet<>();
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final MetadataLoader loader;
  public final boolean replaceAll;
  public final BaseInputHandler helper;
  /** Whether emoji spans draw a highlight behind them, and in which colour. */
  public boolean highlightEnabled;
  public int highlightColor = Color.GREEN;
  public volatile int loadState;

  private EmojiCompat(ThemeConfig config) {
    // The config's animated flag is the one UserUnlockTask sets to replace every emoji.
    this.replaceAll = config.animated;
    this.loader = config.metadataLoader;
    if (config.tags != null && !config.tags.isEmpty()) {
      initCallbacks.addAll(config.tags);
    }
    this.helper = new BaseInputHandler(this);
    load();
  }

  /** Sets up the process-wide instance from the config, once; later calls return it unchanged. */
  public static EmojiCompat init(ThemeConfig config) {
    if (instance == null) {
      synchronized (INSTANCE_LOCK) {
        if (instance == null) {
          instance = new EmojiCompat(config);
        }
      }
    }
    return instance;
  }

  public static EmojiCompat get() {
    synchronized (INSTANCE_LOCK) {
      Preconditions.checkState(instance != null,
          "EmojiCompat is not initialized. Please call EmojiCompat.init() first");
      return instance;
    }
  }

  public static EmojiCompat getInstance() {
    return get();
  }

  private void load() {
    lock.writeLock().lock();
    try {
      loadState = LOAD_STATE_LOADING;
    } finally {
      lock.writeLock().unlock();
    }
    helper.loadMetadata();
  }

  final void onLoadSuccess() {
    Collection<BaseCallback> callbacks = new ArrayList<>();
    lock.writeLock().lock();
    try {
      loadState = LOAD_STATE_SUCCEEDED;
      callbacks.addAll(initCallbacks);
      initCallbacks.clear();
    } finally {
      lock.writeLock().unlock();
    }
    handler.post(new InitCallbackNotifier(callbacks, loadState));
  }

  final void onLoadFailed(Throwable throwable) {
    Collection<BaseCallback> callbacks = new ArrayList<>();
    lock.writeLock().lock();
    try {
      loadState = LOAD_STATE_FAILED;
      callbacks.addAll(initCallbacks);
      initCallbacks.clear();
    } finally {
      lock.writeLock().unlock();
    }
    handler.post(new InitCallbackNotifier(callbacks, loadState, throwable));
  }

  public int getLoadState() {
    lock.readLock().lock();
    try {
      return loadState;
    } finally {
      lock.readLock().unlock();
    }
  }

  public boolean isInitialized() {
    return getLoadState() == LOAD_STATE_SUCCEEDED;
  }

  /**
   * Processes text from start to end, with at most limit emoji; the strategy picks replaceAll:
   * the config's, every emoji, or only those the system font lacks.
   */
  public CharSequence process(CharSequence text, int start, int end, int limit, int strategy) {
    Preconditions.checkState(isInitialized(), "Not initialized yet");
    Preconditions.checkArgument(start >= 0, "start cannot be negative");
    Preconditions.checkArgument(end >= 0, "end cannot be negative");
    Preconditions.checkArgument(limit >= 0, "maxEmojiCount cannot be negative");
    Preconditions.checkArgument(start <= end, "start should be <= than end");
    if (text == null) {
      return null;
    }
    Preconditions.checkArgument(start <= text.length(), "start should be < than charSequence length");
    Preconditions.checkArgument(end <= text.length(), "end should be < than charSequence length");
    if (text.length() == 0 || start == end) {
      return text;
    }
    boolean all = strategy == REPLACE_STRATEGY_ALL
        || (strategy != REPLACE_STRATEGY_NON_EXISTENT && replaceAll);
    return helper.process(text, start, end, limit, all);
  }

  public CharSequence processText(Spannable text, int start, int end, int limit, int strategy) {
    return process(text, start, end, limit, strategy);
  }
}
