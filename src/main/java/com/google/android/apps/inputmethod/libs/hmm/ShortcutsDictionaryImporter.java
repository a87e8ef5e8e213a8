/*
 * Imports shortcut records into the shortcuts dictionary during a run that begins with
 * beginProcess and ends with endProcess or cancelProcess. beginProcess opens a DictionaryWrapper
 * and keeps it only if opening succeeds. handleOneRecord turns each record into an entry through
 * the injected EntryGenerator, then inserts, updates or removes that entry. endProcess commits and
 * closes the session, and after a successful commit it notifies the engine factory that the
 * dictionary data changed. The session field is the state shared across these calls, and each step
 * does nothing while it is null.
 */
package com.google.android.apps.inputmethod.libs.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.AbstractContentDataManager;

import unnamed.DictionaryWrapper;
import unnamed.DictionaryType;
import unnamed.RecordFields;

public final class ShortcutsDictionaryImporter implements AbstractContentDataManager.ContentDataHandler {
    public final Context context;
    public final AbstractHmmEngineFactory engineFactory;
    public final EntryGenerator entryGenerator;
    public DictionaryWrapper session;

    public interface EntryGenerator {
        MutableDictionaryAccessorInterface.Entry getMutableDictionaryEntry(String locale, String word, String shortcut, int frequency);
    }

    public ShortcutsDictionaryImporter(Context context, AbstractHmmEngineFactory abstractHmmEngineFactory, EntryGenerator entryGenerator) {
        this.context = context;
        this.engineFactory = abstractHmmEngineFactory;
        this.entryGenerator = entryGenerator;
    }

    @Override
    public final void beginProcess() {
        this.session = new DictionaryWrapper(this.context, this.engineFactory, DictionaryType.SHORTCUTS_DICTIONARY);
        if (!this.session.open()) {
            // Clearing the session makes later record handling and the commit do nothing, instead
            // of writing to a dictionary that failed to open.
            this.session = null;
        }
    }

    @Override
    public final void handleOneRecord(Object[] record) {
        if (this.session != null) {
            boolean insertOrUpdate;
            String word = RecordFields.getWord(record);
            String shortcut = RecordFields.getShortcut(record);
            int frequency = RecordFields.getFrequency(record);
            MutableDictionaryAccessorInterface.Entry mutableDictionaryEntry = this.entryGenerator.getMutableDictionaryEntry(RecordFields.getLocale(record), word, shortcut, frequency);
            if (mutableDictionaryEntry != null) {
                // A null key means the entry is removed by position and length; any other key
                // inserts or updates it.
                if (mutableDictionaryEntry.key != null) {
                    DictionaryWrapper dictionarySession = this.session;
                    if (dictionarySession.dictionary == null) {
                        insertOrUpdate = false;
                    } else {
                        // The final flag passed to insertOrUpdate is true only for type-0 entries
                        // with a non-empty key.
                        insertOrUpdate = mutableDictionaryEntry.type == 0 && mutableDictionaryEntry.key != null && mutableDictionaryEntry.key.length > 0;
                        insertOrUpdate = dictionarySession.insertOrUpdate(mutableDictionaryEntry.key, mutableDictionaryEntry.value, mutableDictionaryEntry.position, mutableDictionaryEntry.length, mutableDictionaryEntry.score, insertOrUpdate);
                    }
                } else {
                    insertOrUpdate = this.session.remove(mutableDictionaryEntry.position, mutableDictionaryEntry.length);
                }
            } else {
                insertOrUpdate = false;
            }
            if (!insertOrUpdate) {
                Object[] failedRecord = new Object[]{word, shortcut, Integer.valueOf(frequency)};
            }
        }
    }

    @Override
    public final void endProcess() {
        if (this.session != null) {
            boolean flush = this.session.commit();
            // The session is closed whether or not the commit succeeded; only a successful commit
            // sends the change notification.
            this.session.close();
            this.session = null;
            if (flush) {
                this.engineFactory.notifyMutableDictionaryDataChanged(DictionaryType.SHORTCUTS_DICTIONARY);
            }
        }
    }

    @Override
    public final void cancelProcess() {
        // Cancelling closes the session without calling commit and sends no change notification.
        if (this.session != null) {
            this.session.close();
            this.session = null;
        }
    }
}
