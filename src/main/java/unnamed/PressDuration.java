/*
 * Names the two press lengths, short and long, as enum constants.
 */
package unnamed;

public enum PressDuration {
    SHORT,
    LONG
}
