/*
 * Saves and compacts mutable dictionaries, either on a background AsyncTask or synchronously
 * through compactNow. scheduleIfNeeded throttles the background run per factory class using a
 * timestamp stored in Preferences. It also uses a static set of factories that have a task in
 * flight; a factory is added before execute and removed in onPostExecute. compactDictionaries does
 * the work for each listed type and records the save time at the end, whether or not anything
 * changed.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Saves and compacts mutable dictionaries in an AsyncTask.
 */
public final class DictionarySaveTask extends AsyncTask {
    // App context
    public final Context context;
    // Dictionary types to process
    public static final DictionaryType[] dictionaryTypes = new DictionaryType[] {
            DictionaryType.USER_DICTIONARY
    };
    // Factories with a pending task
    public static Set<AbstractHmmEngineFactory> pendingFactories = Sets.newHashSet();
    // Engine factory
    public final AbstractHmmEngineFactory factory;

    /**
     * Constructor
     */
    private DictionarySaveTask(Context context, AbstractHmmEngineFactory engineFactory) {
        // Keeps the application context rather than the caller's, since the task can outlive the
        // caller.
        this.context = context.getApplicationContext();
        this.factory = engineFactory;
    }

    /**
     * Runs on the background thread when called from doInBackground, or on the caller's thread
     * when called from compactNow.
     */
    private final void compactDictionaries() {
        for (DictionaryType type : dictionaryTypes) {
            // Types without a mutable dictionary file name are skipped entirely.
            if (factory.getMutableDictionaryFileName(type) != null) {
                DictionaryWrapper dictionaryWrapper = new DictionaryWrapper(
                        context, factory, type);
                int dictionaryCount;
                if (dictionaryWrapper.dictionary == null) {
                    dictionaryCount = 0;
                } else {
                    dictionaryCount = dictionaryWrapper.dictionary.getDictionaryCount();
                }
                // Outside Pinyin mode the dictionary is compacted when duplicateDictionary returns
                // true. In Pinyin mode it is only committed when its dictionary count differs from
                // the count stored at the last save.
                if (DebugFlags.imeMode != ImeMode.PINYIN) {
                    int entryLimit = (type == DictionaryType.USER_DICTIONARY) ? 500000 : 10000;
                    if (dictionaryWrapper.dictionary == null ? false
                            : dictionaryWrapper.dictionary.duplicateDictionary()) {
                        // Shrink the dictionary to 90% of its limit.
                        int targetSize = (int) (entryLimit * 0.9);
                        if (dictionaryWrapper.dictionary != null) {
                            dictionaryWrapper.dictionary.compact(targetSize);
                        }
                        dictionaryWrapper.commit();
                        factory.notifyMutableDictionaryDataChanged(type);
                    }
                } else {
                    Preferences preferences = Preferences.getInstance(context);
                    // The stored count defaults to 0, so a first run with a non-empty dictionary
                    // commits and stores the count.
                    if (dictionaryCount != preferences.getInt("user_dict_count", 0)) {
                        dictionaryWrapper.commit();
                        preferences.putInt("user_dict_count", dictionaryCount);
                    }
                }
                // Closed on every path, whether or not anything was committed.
                dictionaryWrapper.close();
            }
        }
        Preferences.getInstance(context).putLong(getSaveTimeKey(factory),
                System.currentTimeMillis());
    }

    /**
     * Schedule the task if it is needed.
     *
     */
    public static void scheduleIfNeeded(Context context, AbstractHmmEngineFactory engineFactory) {
        // A factory already in the set has a task in flight and is not scheduled again.
        if (!pendingFactories.contains(engineFactory)) {
            long currentTime = System.currentTimeMillis();
            long saveTime = Preferences.getInstance(context).getLong(getSaveTimeKey(engineFactory));
            // Save at most once every 4 hours.
            boolean isTimeToSave = Math.abs(currentTime - saveTime) > (4 * 60 * 60 * 1000);
            if (isTimeToSave) {
                pendingFactories.add(engineFactory);
                new DictionarySaveTask(context, engineFactory).execute(new Void[0]);
            }
        }
    }

    /**
     * Compact dictionaries now.
     *
     */
    public static void compactNow(Context context, AbstractHmmEngineFactory engineFactory) {
        // Bypasses both the time check and the pending set.
        DictionarySaveTask dictionarySaveTask = new DictionarySaveTask(context, engineFactory);
        dictionarySaveTask.compactDictionaries();
    }

    /**
     * Generate the preference key for dictionary save time.
     *
     */
    private static String getSaveTimeKey(AbstractHmmEngineFactory engineFactory) {
        StringBuilder sb = new StringBuilder();
        // Keyed by the factory's simple class name, so all factories of one class share one
        // timestamp.
        sb.append("save_dict_time_").append(engineFactory.getClass().getSimpleName());
        return sb.toString();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        compactDictionaries();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // onPostExecute runs on the main thread after the background work finishes, which lets
        // this factory be scheduled again.
        pendingFactories.remove(factory);
    }
}
