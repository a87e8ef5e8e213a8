/*
 * A runnable that enrolls one mutable dictionary through the factory, using the token category for
 * its dictionary type, and then tells the factory its data changed. The notification runs only
 * after enrollment returns, on whatever thread runs the task.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;

public final class EnrollDictionaryTask implements Runnable {
    public final AbstractHmmEngineFactory factory;
    public final DictionaryType dictionaryType;
    public final String dictionaryId;
    public final int flags;

    public EnrollDictionaryTask(AbstractHmmEngineFactory factory, String dictionaryId, int flags, DictionaryType dictionaryType) {
        this.factory = factory;
        this.dictionaryId = dictionaryId;
        this.flags = flags;
        this.dictionaryType = dictionaryType;
    }

    @Override
    public final void run() {
        this.factory.enrollMutableDictionary(this.factory.mContext, this.dictionaryId, this.flags, this.factory.getMutableDictionaryTokenCategory(this.dictionaryType));
        this.factory.notifyDataChanged();
    }
}
