/*
 * Records whether strings render, using two disjoint sets, so a string is known-renderable,
 * known-unrenderable, or unchecked. put moves a string into one set and removes it from the other.
 * hasEntry tells "checked and false" apart from "never checked". The parcel form is two string
 * arrays, renderable first, and the Parcel constructor reads them back in that order.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import unnamed.StringBooleanMapCreator;

/**
 * A map class wrapper that keeps whether strings can be rendered.
 */
public class UnicodeRenderableManager$StringBooleanMap implements Parcelable {
  public static final Creator CREATOR = new StringBooleanMapCreator();

  /** The string set which can display. */
  private final Set renderableStrings;

  /** The string set which can NOT display. */
  private final Set unrenderableStrings;
  
  public UnicodeRenderableManager$StringBooleanMap() {
    renderableStrings = new HashSet();
    unrenderableStrings = new HashSet();
  }

  /**
   * Reads the arrays in the order writeToParcel writes them; swapping the two lines would invert
   * every stored answer.
   */
  public UnicodeRenderableManager$StringBooleanMap(Parcel in) {
    renderableStrings = Sets.newHashSet(in.createStringArray());
    unrenderableStrings = Sets.newHashSet(in.createStringArray());
  }

  /**
   * Returns false both for unrenderable and for unchecked strings, so callers ask hasEntry first.
   */
  public boolean isRenderable(String str) {
    return renderableStrings.contains(str);
  }

  public boolean hasEntry(String str) {
    return renderableStrings.contains(str) || unrenderableStrings.contains(str);
  }

  public void put(String str, boolean renderable) {
    if (renderable) {
      renderableStrings.add(str);
      unrenderableStrings.remove(str);
    } else {
      renderableStrings.remove(str);
      unrenderableStrings.add(str);
    }
  }

  public void clear() {
    renderableStrings.clear();
    unrenderableStrings.clear();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeStringArray(Iterables.toArray(
        renderableStrings, String.class));
    out.writeStringArray(Iterables.toArray(
        unrenderableStrings, String.class));
  }
}
