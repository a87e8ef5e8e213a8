/*
 * Creates one GmailContentFilter as a shared static filter and defines AppSpecificFilter, whose
 * implementations map a content string to a new string and take an IcingImeUpdate, returning a
 * boolean.
 */
package com.google.android.apps.inputmethod.libs.delight4.icing;

import com.google.common.collect.ImmutableMap;

import unnamed.GmailContentFilter;

public final class IcingAppSpecificFilterFactory {
    private static AppSpecificFilter filter = new GmailContentFilter();

    static {
        // Builds the per-app filter table; the result is not kept.
        new ImmutableMap.Builder<>().put("com.google.android.gm", filter).build();
    }

    public interface AppSpecificFilter {
        String filterContent(String content);

        boolean processUpdate(IcingImeUpdate icingImeUpdate);
    }
}
