package com.google.android.apps.inputmethod.libs.metrics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation type used to annotate {@link IMetricsProcessorHelper}, which will generate the
 * corresponding metrics processors.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface AutoMetricsProcessor {
}
