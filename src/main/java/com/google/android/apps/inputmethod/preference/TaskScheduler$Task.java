package com.google.android.apps.inputmethod.preference;

/**
 * Extend this class to implement a scheduled task
 */
public abstract class TaskScheduler$Task implements Runnable {
	/**
	 * Stays null until set. SyncTask compares it with "TASK_SYNC_REPEATED".
	 */
	private String taskName = null;
	

	void setTaskName(String taskName) {
		this.taskName = taskName;
	}
	
	String getTaskName() {
		return this.taskName;
	}
	
	/*
	 * Cancel the task
	 */
	public abstract boolean cancel();
	
	/*
	 * Launch the task
	 */
	@Override
	public abstract void run();
}
