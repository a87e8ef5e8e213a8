package com.google.android.apps.inputmethod.libs.metrics;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.gms.clearcut.Counters;
import com.google.android.gms.common.api.Status;
import com.google.protobuf.nano.MessageNano;

import unnamed.ClearcutEvent;
import unnamed.LogEventBuilder;
import unnamed.PendingLogResult;

/**
 * The clearcut adapter over a {@link ClearcutLogger} and its {@link Counters}: messages are logged
 * at once to the logger's local event store; counters and histograms collect until
 * {@link #flush()} logs them.
 */
public final class ClearcutAdapter implements IClearcutAdapter {
  private final ClearcutLogger logger;
  private final Counters counters;

  public ClearcutAdapter(Context context, String logSource) {
    logger = new ClearcutLogger(context, logSource, null);
    counters = new Counters(logger, logSource);
  }

  @Override
  public void flush() {
    PendingLogResult<Status> result = counters.flush(counters.extension);
    if (result != null) {
      result.setResultCallback(Counters.SUCCESS_CALLBACK);
    }
  }

  /** The counters collected from now on are kept apart under these dimensions. */
  @Override
  public void setDimensionsInstance(byte[] data) {
    counters.lock.writeLock().lock();
    try {
      counters.key = data;
      counters.currentKeyIndex = null;
    } finally {
      counters.lock.writeLock().unlock();
    }
  }

  @Override
  public void logEventAsync(byte[] region, int logSourceId) {
    logEventAsync(region, Integer.toString(logSourceId));
  }

  @Override
  public void logEventAsync(byte[] regionId, String namespace) {
    LogEventBuilder builder = logger.newEvent(regionId);
    builder.logSourceName = namespace;
    builder.log().setResultCallback(Counters.SUCCESS_CALLBACK);
  }

  @Override
  public void logEventAsync(ClearcutEvent event, int priority) {
    logger.newEvent(MessageNano.toByteArray(event)).log().setResultCallback(Counters.SUCCESS_CALLBACK);
  }

  @Override
  public void incrementCounter(String counterName) {
    incrementCounterBy(counterName, 1);
  }

  @Override
  public void incrementCounterBy(String counterName, long count) {
    counters.getCounter(counterName).record(0, count);
  }

  @Override
  public void incrementIntegerHistogram(String counterName, int value) {
    counters.getCounter(counterName).record(value, 1);
  }

  @Override
  public void incrementLongHistogram(String counterName, long value) {
    counters.getCounter(counterName).record(value, 1);
  }

  @Override
  public void incrementBooleanHistogram(String counterName, boolean value) {
    counters.getCounter(counterName).record(value ? 1 : 0, 1);
  }
}
