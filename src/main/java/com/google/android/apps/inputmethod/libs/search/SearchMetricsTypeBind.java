/*
 * Marks methods with SearchMetricEvent values, kept at run time so reflection can read them.
 */
package com.google.android.apps.inputmethod.libs.search;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.SearchMetricEvent;

/**
 * Annotation binding a method to {@code SearchMetricEvent}s.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SearchMetricsTypeBind {
  /**
   * Defaults to an empty array, so a bare annotation binds no events.
   */
  SearchMetricEvent[] value() default {};
}
