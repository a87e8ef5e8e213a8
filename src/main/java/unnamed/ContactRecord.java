package unnamed;

/**
 * Reads the contact records that {@link UpdateRegistry} hands the dictionary importers: the name,
 * the times contacted and whether the contact is starred.
 */
public final class ContactRecord {

  private ContactRecord() {
  }

  public static String getName(Object[] record) {
    return ContactRecords.getWord(record);
  }

  public static int getTimesContacted(Object[] record) {
    return ContactRecords.getCount(record);
  }

  public static boolean isStarred(Object[] record) {
    return record.length > 4 && record[4] instanceof Number && ((Number) record[4]).intValue() != 0;
  }
}
