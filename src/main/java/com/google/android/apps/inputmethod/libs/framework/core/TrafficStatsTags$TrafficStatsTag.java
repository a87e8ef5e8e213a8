/*
 * Marker annotation with no members; without @Retention it keeps the default class-file retention.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

public @interface TrafficStatsTags$TrafficStatsTag {}
