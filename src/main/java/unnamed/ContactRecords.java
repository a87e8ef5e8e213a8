package unnamed;

/**
 * Reads the rows that {@link UpdateRegistry} hands its handlers: a name, how often and when it
 * was last contacted, whether it is a contact of a visible group, and whether it is starred.
 */
public final class ContactRecords {

  private ContactRecords() {
  }

  public static String getWord(Object[] row) {
    return (String) row[0];
  }

  public static int getCount(Object[] row) {
    return row[1] instanceof Number ? ((Number) row[1]).intValue() : 0;
  }

  public static long getTimestamp(Object[] row) {
    return row[2] instanceof Number ? ((Number) row[2]).longValue() : 0L;
  }

  public static boolean isContact(Object[] row) {
    return row[3] instanceof Number && ((Number) row[3]).intValue() != 0;
  }
}
