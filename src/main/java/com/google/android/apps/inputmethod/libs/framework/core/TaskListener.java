package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * Told about the course of a background task: its start, progress, errors (by message id) and its
 * end with the task's result.
 */
public interface TaskListener {
  void onTaskStart();

  void onTaskProgress(int type);

  void onTaskError(int type);

  void onTaskFinished(boolean success, Object result);
}
