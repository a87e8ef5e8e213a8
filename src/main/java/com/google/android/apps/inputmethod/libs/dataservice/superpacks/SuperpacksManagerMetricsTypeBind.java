/*
 * A method annotation, kept at runtime so it can be read reflectively, that lists the
 * DownloadFetcherType values a method is bound to.
 */
package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.DownloadFetcherType;

/**
 * Binds a method to the superpacks manager metrics types.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SuperpacksManagerMetricsTypeBind {
  /**
   * Defaults to empty, which binds no types.
   */
  DownloadFetcherType[] value() default {};
}
