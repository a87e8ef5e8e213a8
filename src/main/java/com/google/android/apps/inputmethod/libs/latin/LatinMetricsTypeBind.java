package com.google.android.apps.inputmethod.libs.latin;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.LatinMetricsType;

/**
 * Annotation type used to annotate a {@link LatinMetricsType} type, which associates
 * the {@link LatinMetricsType} with the corresponding method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LatinMetricsTypeBind {
    /**
     * Metrics types bound to the annotated method. They are retained at runtime for reflective
     * lookup, and are empty by default.
     */
    LatinMetricsType[] value() default {};
}
