package com.google.android.apps.inputmethod.libs.inputcontext;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.InputContextStat;

/**
 * Annotation type used to annotate a stat key type, which associates the stat key type with the
 * corresponding method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Delight4InputContextMetricsTypeBind {
  /**
   * Stat keys bound to the annotated method. They are kept at runtime so they can be read by
   * reflection, and are empty by default.
   */
  InputContextStat[] value() default {};
}
