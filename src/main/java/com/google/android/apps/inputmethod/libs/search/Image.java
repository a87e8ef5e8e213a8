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

  /**
   * Where the image is served, what it shows, and its bytes once fetched; an emoji has only its
   * text, as what it shows.
   */
  public final String url;
  public final String description;
  public final byte[] data;

  public Image(String url, String description, byte[] data) {
    this.url = url;
    this.description = description;
    this.data = data;
  }

  @Override public final boolean equals(Object o) { throw new NoSuchMethodError(); }
  @Override public final int hashCode() { throw new NoSuchMethodError(); }

  public @interface Tag {
  }
}
