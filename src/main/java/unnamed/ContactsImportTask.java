package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.framework.core.ContactsDataManager;

import java.util.List;

/**
 * Imports the phone's contacts into the given handlers off the main thread.
 */
public class ContactsImportTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final List handlers;

    public ContactsImportTask(Context context, List handlers) {
        this.context = context;
        this.handlers = handlers;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ContactsDataManager.importContacts(context, handlers);
        return null;
    }
}
