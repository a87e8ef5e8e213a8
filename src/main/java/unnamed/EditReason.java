/*
 * Reasons attached to a text edit, such as an input method edit, a delete or a reload.
 */
package unnamed;

public enum EditReason {
  UNKNOWN,
  IME,
  DELETE,
  OTHER,
  RELOAD,
  IGNORE;
}
