package unnamed;

/**
 * Loggable events about the decoder's input context.
 */
public enum InputContextEvent implements LoggableEvent {
  INPUT_CONTEXT_EVENTS_BEFORE_RESET
}
