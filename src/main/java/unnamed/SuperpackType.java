/*
 * Kinds of superpack that a new-data notification can report: dictionary or APK.
 */
package unnamed;

public enum SuperpackType {
  DICTIONARY,
  APK
}
