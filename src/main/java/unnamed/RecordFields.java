package unnamed;

/**
 * Reads the records that {@link ShortcutsDataManager} hands its handlers: a word, its shortcut,
 * its frequency and its locale.
 */
public final class RecordFields {

  private RecordFields() {
  }

  public static String getWord(Object[] record) {
    return (String) record[0];
  }

  public static String getShortcut(Object[] record) {
    return (String) record[1];
  }

  public static int getFrequency(Object[] record) {
    return record[2] == null ? 0 : ((Number) record[2]).intValue();
  }

  public static String getLocale(Object[] record) {
    return (String) record[3];
  }
}
