package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

/**
 * Extension for Gif card entry point candidates.
 */
public interface IGifEntryPointCandidateExtension extends IBasicExtension {
}
