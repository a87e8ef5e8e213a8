package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.ContactsDataManager;

/**
 * The scheduled contacts import: clears the pending mark, so a later change can schedule the next
 * one, and starts the import task.
 */
public class ImportRunnable implements Runnable {
    private final ContactsDataManager manager;

    public ImportRunnable(ContactsDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ContactsDataManager.setImportScheduled(manager, false);
        ContactsDataManager.runImportTask(manager);
    }
}
