package com.google.android.apps.inputmethod.libs.imemetrics;

import unnamed.InitDependencyBuilder;
import unnamed.StateAttrs;

public final class MetricsEvents {

  // Interface to describe an event we send.
  public interface AbstractMetricsEvent {
    // Returns the data of the event.
    Object getData();

    // Sets the count of the event.
    void setCount(Integer value);
  }

  public final int type;

  public final String label;

  public final int count;

  // Data to send.
  public final Object[] values;

  public final int priority;

  /**
   * Field names differ from the builder's: type, label, count and priority come from
   * systemProperty, preferenceKey, phenotypeId and minApiLevel.
   */
  public MetricsEvents(InitDependencyBuilder builder) {
    // An empty builder shares the common empty array instead of building a new one.
    this.values = builder.components.size() == 0
        ? StateAttrs.EMPTY_OBJECT_ARRAY : builder.components.toArray();
    this.type = builder.systemProperty;
    this.label = builder.preferenceKey;
    this.count = builder.phenotypeId;
    this.priority = builder.minApiLevel;
  }

}
