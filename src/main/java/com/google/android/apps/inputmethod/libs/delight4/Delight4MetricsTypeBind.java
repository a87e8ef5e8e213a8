/*
 * A runtime-retained method annotation listing the LanguageModelEvent values a method is bound to.
 */
package com.google.android.apps.inputmethod.libs.delight4;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.LanguageModelEvent;

/**
 * Binds a method to the delight4 metrics types.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Delight4MetricsTypeBind {
  /**
   * Empty by default, which binds no events.
   */
  LanguageModelEvent[] value() default {};
}
