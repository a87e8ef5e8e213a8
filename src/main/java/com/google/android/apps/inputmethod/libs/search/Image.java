package com.google.android.apps.inputmethod.libs.search;

import unnamed.Holder;

/**
 * Class describing an image of Search module.
 */
public final class Image {

  // Created only for the side effects of its construction.
  static {
    new Holder<>((byte) 0);
  }

  @Override public final boolean equals(Object o) { throw new NoSuchMethodError(); }
  @Override public final int hashCode() { throw new NoSuchMethodError(); }

  public @interface Tag {
  }
}
