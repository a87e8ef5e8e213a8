/*
 * Decides whether a string can be drawn. It consults per-keyboard maps in a file-backed cache
 * first, then an in-memory map filled lazily by a RenderChecker. prepareCacheAsync starts a
 * background task only when shouldLoad finds no cached map and no pending request for that
 * keyboard. buildCache checks each qualifying press-action key string of the body view and saves
 * the map under a key built from the keyboard id. Separate locks on mapCache and renderableMap
 * guard each store, and clearPending lets a keyboard be requested again.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActionType;
import unnamed.ImeLog;
import unnamed.KeyboardViewType;
import unnamed.ParcelableFileCache;
import unnamed.PrepareCacheTask;
import unnamed.RenderChecker;
import unnamed.ResIds;

/**
 * Managing the text rendering checking cache
 */
public final class UnicodeRenderableManager {
  /** Singleton instance */
  private static UnicodeRenderableManager instance;
  
  /** Render checker */
  private final RenderChecker renderChecker;
  
  /** Cache */
  private final ParcelableFileCache mapCache;
  
  private final SparseBooleanArray requestedKeyboards;
  
  private final UnicodeRenderableManager$StringBooleanMap renderableMap;

  /**
   * The synchronized static method ensures concurrent first calls still create only one instance.
   */
  public synchronized static UnicodeRenderableManager getInstance() {
    // get render checker instance lazily
    if (instance == null) {
      instance = new UnicodeRenderableManager(new RenderChecker());
    }
    return instance;
  }
  
  UnicodeRenderableManager(RenderChecker renderChecker) {
    mapCache = new ParcelableFileCache(UnicodeRenderableManager$StringBooleanMap.CREATOR);
    requestedKeyboards = new SparseBooleanArray();
    renderableMap = new UnicodeRenderableManager$StringBooleanMap();
    this.renderChecker = renderChecker;
  }

  /**
   * Returns if the given string can be rendered on screen.
   * <code>false</code> negatives might occur.
   */
  public boolean isRenderable(String str) {
    // Per-keyboard maps are searched first, and the first map that holds an entry decides the
    // answer.
    synchronized (mapCache) {
      Iterator iterator = mapCache.values().iterator();
      while (iterator.hasNext()) {
        UnicodeRenderableManager$StringBooleanMap map =
            (UnicodeRenderableManager$StringBooleanMap) iterator.next();
        if (map.hasEntry(str)) {
          return map.isRenderable(str);
        }
      }
    }

    synchronized (renderableMap) {
      if (renderableMap.hasEntry(str)) {
        return renderableMap.isRenderable(str);
      }
      // Unknown strings are checked once and memoised, negative results included, so canRender
      // runs at most once per string until clearCaches.
      boolean result = renderChecker.canRender(str);
      renderableMap.put(str, result);
      return result;
    }
  }

  /**
   * Prepared the whole cache.
   */
  public void prepareCacheAsync(Context context, KeyboardDef keyboardDef) {
    if (shouldLoad(keyboardDef.id)) {
      new PrepareCacheTask(this, context, keyboardDef).executeOnExecutor(
          AsyncTask.THREAD_POOL_EXECUTOR);
    }
  }

  /**
   * Returns true once per uncached keyboard id. For id 5, the first call marks it pending and
   * returns true, a second call returns false, and after clearPending(5) it returns true again. It
   * stays false once a map for 5 is cached.
   */
  boolean shouldLoad(int keyboardId) {
    String cacheKey = cacheKey(keyboardId);
    synchronized (mapCache) {
      if (mapCache.get(cacheKey) != null) {
        return false;
      }
    }
    if (!requestedKeyboards.get(keyboardId)) {
      requestedKeyboards.put(keyboardId, true);
      return true;
    }
    return false;
  }

  public void clearPending(int keyboardDefIds) {
    requestedKeyboards.delete(keyboardDefIds);
  }

  /**
   * Builds the renderability cache for the keys of the keyboard's body view.
   */
  public void buildCache(Context context, KeyboardDef keyboardDef, RenderChecker checker) {
    String cacheKey = cacheKey(keyboardDef.id);
    synchronized (mapCache) {
      Object cache = mapCache.load(context, cacheKey);
      // A saved map for this keyboard already exists, so the build stops without rechecking any
      // keys.
      if (cache != null) {
        ImeLog.debug("Cache found: %s", cacheKey);
        return;
      }
    }

    ImeLog.debug("Cache not found, create file cache in: %s", cacheKey);
    // Falls back to ResIds.defaultBodyView when looking up the body view.
    KeyboardViewDef bodyView = keyboardDef.getViewDef(KeyboardViewType.BODY, ResIds.defaultBodyView);
    if (bodyView == null) {
      ImeLog.error("Body keyboard view not found");
      return;
    }

    UnicodeRenderableManager$StringBooleanMap dict = new UnicodeRenderableManager$StringBooleanMap();

    ArrayList<SoftKeyDef> softKeys = new ArrayList<SoftKeyDef>();
    bodyView.softKeyDefs.collectInto(softKeys);
    for (SoftKeyDef softKey : softKeys) {
      ActionDef actionDef = softKey.getActionDef(ActionType.PRESS);
      String keyString = null;
      if (actionDef != null) {
        final KeyData keyData = actionDef.getKeyData();
        // Only press actions with key code -10027 and CharSequence data contribute a string to
        // check.
        if (keyData != null && keyData.keyCode == -10027
            && keyData.data instanceof CharSequence) {
          keyString = keyData.data.toString();
        }
      }
      // A string that appears on several keys is checked only once per build.
      if (keyString != null && !dict.hasEntry(keyString)) {
        // not in cache, check it
        boolean renderable = checker.canRender(keyString);
        dict.put(keyString, renderable);
      }
    }

    // The lock is released during the render checks and taken again only to save, so isRenderable
    // is not held up by a build.
    synchronized (mapCache) {
      mapCache.save(context, cacheKey, dict);
    }
  }
  
  private static String cacheKey(int keyboardId) {
    // For keyboard id 7 this gives "cache_unicode_renderable_manager_7".
    return "cache_unicode_renderable_manager_" + keyboardId;
  }

  /** Let go the memory on demand. */
  public void clearCaches() {
    synchronized (mapCache) {
      mapCache.clear();
    }
    synchronized (renderableMap) {
      renderableMap.clear();
    }
  }
}
