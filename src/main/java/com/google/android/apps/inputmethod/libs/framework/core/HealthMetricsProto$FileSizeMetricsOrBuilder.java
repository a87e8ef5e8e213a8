/*
 * Read access to a protobuf lite file-size record: a file name, also as raw bytes, and a size,
 * each with a has-method for presence.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HealthMetricsProto$FileSizeMetricsOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract String getFileName();
  
  public abstract ByteString getFileNameBytes();
  
  public abstract long getSize();
  
  public abstract boolean hasFileName();
  
  public abstract boolean hasSize();
}
