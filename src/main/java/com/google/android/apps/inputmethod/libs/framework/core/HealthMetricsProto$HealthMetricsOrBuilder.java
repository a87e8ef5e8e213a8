/*
 * Read access to a protobuf lite snapshot of process health. It holds heap and memory figures in
 * MiB; counts of threads, open file descriptors, Context instances and View instances; and sizes
 * of the files, cache and encrypted directories. A repeated list holds per-subdirectory
 * FileSizeMetrics. Each scalar field has a has-method, so callers can tell an unset field from one
 * set to zero, and the list can be read by index, by count or as a whole.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.List;

import unnamed.FileSizeMetrics;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract interface HealthMetricsProto$HealthMetricsOrBuilder
  extends MessageLiteOrBuilder
{
  public abstract long getAvailableHeapMiB();
  
  public abstract long getContextInstanceCount();
  
  public abstract long getEncryptedCacheDirSize();
  
  public abstract long getEncryptedFilesDirSize();
  
  public abstract long getFilesDirSize();
  
  public abstract long getMaxHeapSizeMiB();
  
  public abstract long getOpenFileDescriptorCount();
  
  /**
   * index must lie between 0 and getSubdirectoriesCount() - 1.
   */
  public abstract FileSizeMetrics getSubdirectories(int index);
  
  public abstract int getSubdirectoriesCount();
  
  public abstract List<FileSizeMetrics> getSubdirectoriesList();
  
  public abstract long getThreadCount();
  
  public abstract long getTopLevelCacheDirSize();
  
  public abstract long getUsedMemoryMiB();
  
  public abstract long getViewInstanceCount();
  
  public abstract boolean hasAvailableHeapMiB();
  
  public abstract boolean hasContextInstanceCount();
  
  public abstract boolean hasEncryptedCacheDirSize();
  
  public abstract boolean hasEncryptedFilesDirSize();
  
  public abstract boolean hasFilesDirSize();
  
  public abstract boolean hasMaxHeapSizeMiB();
  
  public abstract boolean hasOpenFileDescriptorCount();
  
  public abstract boolean hasThreadCount();
  
  public abstract boolean hasTopLevelCacheDirSize();
  
  public abstract boolean hasUsedMemoryMiB();
  
  public abstract boolean hasViewInstanceCount();
}
