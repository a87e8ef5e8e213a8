package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.core.ContactsDataManager;

/**
 * Schedules a contacts import whenever the contacts change.
 */
public class ContactsObserver extends ContentObserver {
    private final ContactsDataManager manager;

    public ContactsObserver(ContactsDataManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        ContactsDataManager.scheduleImport(manager);
    }
}
