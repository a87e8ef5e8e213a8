/*
 * Lazily creates one value per key through the supplied Creator and caches it in a WeakHashMap, so
 * an entry lasts only while its key is strongly reachable elsewhere. A null from the Creator is
 * returned but never cached, so a later call for that key tries again.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.WeakHashMap;

public final class KeyBasedInstanceContainer<K, V> {

  public interface Creator<K, V> {
    V newInstance(K key);
  }

  public final WeakHashMap<K, V> cache = new WeakHashMap<K, V>();

  public final Creator<K, V> creator;

  public KeyBasedInstanceContainer(Creator<K, V> creator) {
    this.creator = creator;
  }

  /**
   * Lookup and creation run under one lock on the map, so two threads asking for the same key get
   * the same instance.
   */
  public final V getOrCreate(K key) {
    if (key == null) {
      throw new NullPointerException();
    }
    synchronized (cache) {
      V cachedInstance = cache.get(key);
      if (cachedInstance == null) {
        cachedInstance = creator.newInstance(key);
        if (cachedInstance != null) {
          cache.put(key, cachedInstance);
        }
      }
      return cachedInstance;
    }
  }
}
