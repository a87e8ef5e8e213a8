/*
 * Imports contact names into the contacts dictionary through a begin, per-record, end-or-cancel
 * cycle. beginProcess opens the dictionary and a scratch name list, and each record then adds its
 * name with a frequency. endProcess commits and closes, while cancelProcess closes without
 * committing. If opening fails, the dictionary stays null and every later step does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.AbstractContentDataManager;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入联系人.
 */
public class ContactsImporter implements AbstractContentDataManager.ContentDataHandler {

    public final Context context;
    public DictionaryWrapper dictionary;
    /**
     * Scratch list that addName fills for each record and that is cleared once its entries are
     * added; it is null outside a begin/end cycle.
     */
    public List<String> pendingNames;

    public final AbstractHmmEngineFactory hmmEngineFactory;

    /**
     * Constructor
     */
    public ContactsImporter(Context context, AbstractHmmEngineFactory hmmEngineFactory) {
        this.context = context;
        this.hmmEngineFactory = hmmEngineFactory;
    }

    @Override
    public void beginProcess() {
        dictionary = new DictionaryWrapper(context, hmmEngineFactory, DictionaryType.CONTACTS_DICTIONARY);
        if (!dictionary.open()) {
            dictionary = null;
        } else {
            pendingNames = new ArrayList<String>();
        }
    }

    @Override
    public final void handleOneRecord(Object[] rawRecord) {
        String name = ContactRecord.getName(rawRecord);
        boolean isStarred = ContactRecord.isStarred(rawRecord);
        int count = ContactRecord.getTimesContacted(rawRecord);

        if (dictionary != null && !TextUtils.isEmpty(name)) {
            // Frequency is times contacted plus one, plus 10 more for a starred contact: contacted
            // 4 times and starred gives 15.
            int frequency = count + 1;
            if (isStarred) {
                frequency += 10;
            }
            // Every name addName puts in the list gets the same frequency. A failed add is only
            // logged when debugging is on, and it does not stop the remaining adds.
            addName(name, pendingNames);
            for (String pendingName : pendingNames) {
                if (!dictionary.addEntry(pendingName, frequency)) {
                    if (DebugFlags.enabled) {
                        Logger.error("ERROR: import contact for: %s", new Object[]{pendingName});
                    }
                }
            }
            pendingNames.clear();
        }
    }

    @Override
    public void endProcess() {
        if (dictionary != null) {
            boolean dataChanged = dictionary.commit();
            dictionary.close();
            dictionary = null;
            pendingNames = null;

            // The engine factory is told of changes only when commit reports that data changed.
            if (dataChanged) {
                hmmEngineFactory.notifyMutableDictionaryDataChanged(DictionaryType.CONTACTS_DICTIONARY);
            }
        }
    }

    @Override
    public void cancelProcess() {
        if (dictionary != null) {
            dictionary.close();
            dictionary = null;
            pendingNames = null;
        }
    }

    /**
     * Adds the full name unchanged as the only entry; the caller then adds every listed entry.
     */
    public void addName(String fullName, List<String> pendingNames) {
        pendingNames.add(fullName);
    }
}
