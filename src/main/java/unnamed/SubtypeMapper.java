/*
 * Maps a stored subtype key to its "language:variant" form through
 * EntryStoreHelper.resolveStoredSubtype, using the given serializedEntries; a null key maps to
 * null.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Map;

final class SubtypeMapper implements Function {
  public final Map serializedEntries;

  SubtypeMapper(Map serializedEntries) {
    this.serializedEntries = serializedEntries;
  }

  @Override
  public final Object apply(Object o) {
    String storedKey = (String) o;
    return storedKey != null
        ? EntryStoreHelper.resolveStoredSubtype(serializedEntries, storedKey) : null;
  }
}
