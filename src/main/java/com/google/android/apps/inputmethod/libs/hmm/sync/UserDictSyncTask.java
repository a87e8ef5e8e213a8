/*
 * Defines a task type built on BaseTask together with UserDictEntryProtoFilter, a predicate that
 * decides for each ExpansionOptions entry whether it is accepted.
 */
package com.google.android.apps.inputmethod.libs.hmm.sync;

import com.google.common.base.Joiner;
import unnamed.BaseTask;
import unnamed.DebugFlags;
import unnamed.ExpansionOptions;

public final class UserDictSyncTask extends BaseTask {
    static {
        if (DebugFlags.enabled) {
            Joiner.on(" ").skipNulls();
        }
    }

    /**
     * Returns true to accept the given entry and false to reject it.
     */
    public interface UserDictEntryProtoFilter {
           boolean accept(ExpansionOptions entry);
    }

    @Override
    public final Object doInBackground(Object[] arrayOfObjectss) {


                throw new NoSuchMethodError();

    }

    @Override
    protected final void onPreExecute() {

        throw new NoSuchMethodError();
    }

    @Override
    protected final void onCancelled(boolean bool) {

        throw new NoSuchMethodError();
    }
}
