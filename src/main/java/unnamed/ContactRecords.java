package unnamed;

/**
 * Reads the rows that {@link UpdateRegistry} hands its handlers: a name, how often and when it
 * was last contacted, and whether it names a contact.
 */
public final class ContactRecords {

  private ContactRecords() {
  }

  public static String getWord(Object[] row) {
    return (String) row[0];
  }

  public static int getCount(Object[] row) {
    return ((Number) row[1]).intValue();
  }

  public static long getTimestamp(Object[] row) {
    return ((Number) row[2]).longValue();
  }

  public static boolean isContact(Object[] row) {
    return (Boolean) row[3];
  }
}
