package unnamed;

import android.content.Context;
import android.provider.ContactsContract;

import com.google.android.apps.inputmethod.libs.framework.core.AbstractContentDataManager;

/**
 * The contacts as a content source: hands each contact to the registered handlers as a record of
 * its name, how often and when it was last contacted, whether it is in a visible group, and
 * whether it is starred (see {@link ContactRecords}).
 */
public final class UpdateRegistry extends AbstractContentDataManager {

  private static UpdateRegistry instance;

  public static synchronized UpdateRegistry getInstance(Context context) {
    if (instance == null) {
      instance = new UpdateRegistry(context.getApplicationContext());
    }
    return instance;
  }

  private UpdateRegistry(Context context) {
    super(context, ContactsContract.Contacts.CONTENT_URI);
  }

  @Override
  protected String[] getProjection() {
    return new String[] {
      ContactsContract.Contacts.DISPLAY_NAME,
      ContactsContract.Contacts.TIMES_CONTACTED,
      ContactsContract.Contacts.LAST_TIME_CONTACTED,
      ContactsContract.Contacts.IN_VISIBLE_GROUP,
      ContactsContract.Contacts.STARRED,
    };
  }
}
