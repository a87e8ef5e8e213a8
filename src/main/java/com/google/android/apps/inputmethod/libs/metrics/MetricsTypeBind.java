package com.google.android.apps.inputmethod.libs.metrics;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.ImeLogEvent;

/**
 * Annotation type used to annotate a {@link ImeLogEvent} type, which associates
 * the {@link ImeLogEvent} with the corresponding methods.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MetricsTypeBind {
    /**
     * Log events bound to the annotated method. They are kept at runtime for reflection, and are
     * empty unless set.
     */
    ImeLogEvent[] value() default {};
}
