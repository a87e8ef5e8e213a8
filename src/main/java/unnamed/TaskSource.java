package unnamed;

/** Which scheduler ran a reported task. */
public enum TaskSource {
  ALARM_TASK_SCHEDULER,
  FIREBASE_JOB_DISPATCHER
}
