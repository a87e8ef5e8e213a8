/*
 * Runtime-retained method annotation that lists the TranslateEvent values bound to a method, so
 * reflection can read them.
 */
package com.google.android.apps.inputmethod.libs.translate;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.TranslateEvent;

/**
 * Bind a TranslateEvent to a specific method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface TranslateMetricsTypeBind {
  /**
   * Empty when no events are given.
   */
  TranslateEvent[] value() default {};
}
