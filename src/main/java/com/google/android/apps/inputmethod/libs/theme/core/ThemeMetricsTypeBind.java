/*
 * Runtime-retained, documented method annotation listing the theme events bound to that method,
 * defaulting to an empty array.
 */
package com.google.android.apps.inputmethod.libs.theme.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.ThemeEvent;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface ThemeMetricsTypeBind {

    ThemeEvent[] value() default {};
}
