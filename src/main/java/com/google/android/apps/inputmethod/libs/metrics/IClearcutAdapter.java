package com.google.android.apps.inputmethod.libs.metrics;

import unnamed.ClearcutEvent;
import unnamed.MetricsSink;

/**
 * The APIs of Clearcut adapter.
 */
public interface IClearcutAdapter extends MetricsSink {

    void flush();

    /**
     * Sets the dimensions, provided as a serialized blob.
     */
    void setDimensionsInstance(byte[] data);

    /**
     * Log a serialized message.
     */
    void logEventAsync(byte[] region, int logSourceId);

    /**
     * Log a serialized proto and the namespace of its dimensions/metrics.
     *
     * @param regionId Serialized proto
     * @param namespace Namespace of the dimensions/metrics
     */
    void logEventAsync(byte[] regionId, String namespace);

    /**
     * Log a {@code ClearcutEvent} proto.
     */
    void logEventAsync(ClearcutEvent event, int priority);

    /**
     * Counters are keyed by counterName. incrementCounterBy adds count instead of one.
     */
    void incrementCounter(String counterName);
    void incrementCounterBy(String counterName, long count);
    /**
     * Each histogram call records one sample of the given value under counterName. The variants
     * differ only in value type.
     */
    void incrementIntegerHistogram(String counterName, int value);
    void incrementLongHistogram(String counterName, long value);
    void incrementBooleanHistogram(String counterName, boolean value);
}
