package unnamed;

/**
 * How the IME's input ended: committed, or cancelled (e.g. deleted while composing).
 */
public enum ImeEventReason {
  COMMITTED,
  CANCELLED
}
