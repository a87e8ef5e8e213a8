package unnamed;

/**
 * The durations that the service and its bundles time and hand to the metrics.
 */
public enum TimerType {
    ACTIVATE_KEYBOARD,
    ACTIVATE_KEYBOARD_INTERNAL,
    ACTIVATE_KEYBOARD_REQUEST_KEYBOARD,
    IMS_PERFORM_USER_UNLOCK,
    IMS_START_INPUT_TO_KEYBOARD_VIEW_SHOWN
}
