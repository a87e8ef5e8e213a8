/*
 * Creates a BaseTask from the name passed to createTask.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import unnamed.BaseTask;

public interface TaskFactory {
    BaseTask createTask(String name);
}
