/*
 * Lists three separator kinds: none, token and segment.
 */
package unnamed;

public enum SeparatorType {
  NO_SEPARATOR,
  TOKEN_SEPARATOR,
  SEGMENT_SEPARATOR
}
