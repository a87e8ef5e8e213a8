/*
 * Declares a marker annotation for classes that stays visible at runtime, so reflection can detect
 * it.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Inherited makes subclasses of an annotated class report it, but classes implementing an
 * annotated interface do not.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DependOnGmsCore {}
