package unnamed;

/** How a scheduled task's run is reported: succeeded, failed, stopped, or its runner not made. */
public enum TaskResult {
  ON_SUCCESS,
  ON_FAILURE,
  ON_STOP,
  ON_FAILURE_TO_CREATE_TASK_RUNNER
}
