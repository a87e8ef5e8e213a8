package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

/**
 * Extension for displaying a Feature Card Notice.
 */
public interface IFeatureCardNoticeExtension extends IBasicExtension {
}
