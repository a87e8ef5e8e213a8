package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.BaseImeApplication;

/**
 * The application base under the name that the application classes use; it is BaseImeApplication.
 */
public abstract class AppBase extends BaseImeApplication {
}
