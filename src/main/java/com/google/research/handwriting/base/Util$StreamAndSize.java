/*
 * Pairs an open InputStream with its length in bytes; Util sets -1 when the length is unavailable.
 */
package com.google.research.handwriting.base;

import java.io.InputStream;

public class Util$StreamAndSize
{
  public final InputStream is;
  public final long size;

  public Util$StreamAndSize(InputStream is, long size)
  {
    this.is = is;
    this.size = size;
  }
}
