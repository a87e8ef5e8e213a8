/*
 * Event kinds that can be logged for input context statistics.
 */
package unnamed;

public enum InputContextStat implements LoggableEvent {
  INPUT_CONTEXT_ADAPTATION_STATS,
  INPUT_CONTEXT_FROM_SPAN
}
