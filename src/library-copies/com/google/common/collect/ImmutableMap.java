/*
 * Immutable Map base type whose factories wrap every key-value pair through a, so a null key or
 * value fails at construction with "null key" or "null value". copyOf returns its argument
 * unchanged when it is an ImmutableMap, is not an ImmutableSortedMap, and a() is false; otherwise
 * it snapshots the entries and chooses a representation by count. Mutators are final and throw
 * UnsupportedOperationException. Equality and hashing delegate to entrySet(), so any Map with
 * equal entries compares equal.
 */
package com.google.common.collect;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class ImmutableMap
  implements Serializable, Map
{
  public static ImmutableMap of()
  {
    return f.a;
  }

  public static ImmutableMap of(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3)
  {
    return new ak(a(k1, v1), a(k2, v2), a(k3, v3));
  }

  public static ImmutableMap of(Object k1, Object v1, Object k2, Object v2, Object k3, Object v3, Object k4, Object v4, Object k5, Object v5)
  {
    return new ak(a(k1, v1), a(k2, v2), a(k3, v3), a(k4, v4), a(k5, v5));
  }

  public static ImmutableMap$Builder builder()
  {
    return new ImmutableMap$Builder();
  }

  static Map.Entry a(Object key, Object value)
  {
    return Maps.immutableEntry(Preconditions.checkNotNull(key, "null key"), Preconditions.checkNotNull(value, "null value"));
  }

  public static ImmutableMap copyOf(Map map)
  {
    ImmutableMap kvMap;
    if ((map instanceof ImmutableMap) && !(map instanceof ImmutableSortedMap)) {
      kvMap = (ImmutableMap)map;
      if (!(kvMap.a()))
        return kvMap;
    }

    // Copies the entries once, so later changes to the source map do not reach the result. Zero
    // entries give the shared empty map and one entry gives av.
    Map.Entry[] entries = (Map.Entry[])map.entrySet().toArray(new Map.Entry[0]);
    switch (entries.length)
    {
    case 0:
      kvMap = of();
      break ;
    case 1:
      kvMap = new av(a(entries[0].getKey(), entries[0].getValue()));
      break ;
    default:
      // Each entry is rebuilt through a, which null-checks it and yields a new immutable entry.
      for (int i = 0; i < entries.length; ++i) {
        entries[i] = a(entries[i].getKey(), entries[i].getValue());
      }
      kvMap = new ak(entries);
    }

    return kvMap;
  }

  ImmutableMap()
  {
  }

  public abstract Object get(@Nullable Object paramObject);

  public final Object put(Object k, Object v)
  {
    throw new UnsupportedOperationException();
  }

  public final Object remove(Object o)
  {
    throw new UnsupportedOperationException();
  }

  public final void putAll(Map map)
  {
    throw new UnsupportedOperationException();
  }

  public final void clear()
  {
    throw new UnsupportedOperationException();
  }

  public boolean isEmpty()
  {
    return (size() == 0);
  }

  /**
   * Through get, an absent key and a null value look the same; this holds because a rejects null
   * values.
   */
  public boolean containsKey(@Nullable Object key)
  {
    return (get(key) != null);
  }

  public abstract ImmutableCollection values();

  public abstract ImmutableSet entrySet();

  public abstract ImmutableSet keySet();

  public boolean equals(@Nullable Object object)
  {
    boolean result;
    if (object == this) {
      result = true;
    }
    else if ((object instanceof Map)) {
      Map that = (Map)object;
      result = entrySet().equals(that.entrySet());
    }
    else {
      result = false;
    }

    return result;
  }

  public int hashCode()
  {
    return entrySet().hashCode();
  }

  public String toString()
  {
    return Maps.a(this);
  }

  abstract boolean a();
}
