package unnamed;

/**
 * Translation events passed to the metrics logger. QUERY_RESULT and QUERY_LATENCY are logged with
 * a value by TranslateResultCallback.
 */
public enum TranslateEvent implements LoggableEvent {
  ACTIVATED,
  SESSION,
  COMMITTED_BY_ACTION_BUTTON,
  COMMITTED_BY_DEACTIVATE,
  /**
   * A translation has been completed by selecting an alternative
   */
  COMMITTED_BY_PICK_ALTERNATIVE,
  ACTIVATE_WITH_HIGHLIGHTED,
  /**
   * The source language has changed
   */
  CHANGE_LANGUAGE_SOURCE,
  /**
   * The target language has changed
   */
  CHANGE_LANGUAGE_TARGET,
  CHANGE_LANGUAGE_SWAP,
  SOURCE_LANGUAGE,
  /**
   * Log translate query result, succeeded (2) or failed (1)
   */
  QUERY_RESULT,
  QUERY_LENGTH,
  /**
   * Log query latency in ms
   */
  QUERY_LATENCY,
}
