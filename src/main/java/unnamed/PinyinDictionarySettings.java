package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.preference.AbstractDictionarySettings;
import com.google.android.apps.inputmethod.libs.framework.preference.IDictionaryImportExportController;
import com.google.android.apps.inputmethod.libs.framework.preference.IDictionaryImportExportControllerDelegate;
import com.google.android.apps.inputmethod.libs.framework.preference.IDictionarySyncController;
import com.google.android.apps.inputmethod.libs.framework.preference.IDictionarySyncControllerDelegate;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.apps.inputmethod.preference.DataService;
import com.google.android.apps.inputmethod.preference.IDataService;
import com.google.android.inputmethod.pinyin.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Dictionary settings of the Pinyin input method: the user dictionary file the engine keeps, its
 * sync through the data service, and its import and export.
 */
public final class PinyinDictionarySettings extends AbstractDictionarySettings {

    @Override
    public File getDictionaryFile() {
        return context.getFileStreamPath("user_dict_3_0");
    }

    @Override
    public IDictionarySyncController createSyncController() {
        return new SyncController(context);
    }

    @Override
    public IDictionaryImportExportController createImportExportController() {
        return new ImportExportController(context, getDictionaryFile());
    }

    /**
     * Runs syncs and clears through the data service and reports them with the statuses the
     * settings expect: 1 and 2 for a sync, 3 and 4 for a clear.
     */
    static final class SyncController implements IDictionarySyncController,
            IDataService.SyncDictionaryListener, IDataService.ClearDictionaryListener {
        private final Context context;
        private IDictionarySyncControllerDelegate delegate;

        SyncController(Context context) {
            this.context = context;
        }

        private IDataService service() {
            return DataService.getInstance(context, AndroidAccountUtils.getAuthHandler(context));
        }

        @Override
        public void onCreate(IDictionarySyncControllerDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onDestroy() {
            delegate = null;
        }

        @Override
        public long getLastUserDictSyncTime() {
            return Preferences.get(context).getLong(R.string.pref_key_last_sync_time);
        }

        /** The data service schedules the daily sync from its own enable flag. */
        @Override
        public void setUserDictSyncEnabled(boolean enabled) {
            Preferences.get(context).putBoolean(R.string.pref_key_enable_sync_user_dictionary,
                    enabled);
            DataService.startService(context, AndroidAccountUtils.getAuthHandler(context));
        }

        @Override
        public void syncUserDictionary() {
            service().syncDictionary(this);
        }

        @Override
        public void clearUserDictionary() {
            service().clearDictionary(this);
        }

        @Override
        public void onSyncStarted() {
            report(1, true);
        }

        @Override
        public void onSyncStopped(boolean result) {
            report(2, result);
        }

        @Override
        public void onClearStarted() {
            report(3, true);
        }

        @Override
        public void onClearStopped(boolean result) {
            report(4, result);
        }

        private void report(int status, boolean success) {
            if (delegate != null) {
                delegate.onSyncStatusUpdated(status, success);
            }
        }
    }
    /**
     * Imports a word list into the user dictionary and exports the user dictionary file. A word
     * list holds one word a line, "word TAB pinyin syllables separated by spaces", optionally
     * followed by "TAB frequency"; empty lines and lines starting with '#' are skipped. Each run
     * reports type 1 (import) or 2 (export), status 1 at its start and 2 at its end.
     */
    static final class ImportExportController implements IDictionaryImportExportController {
        /** Score of imported words that give no frequency. */
        static final int DEFAULT_SCORE = 1;
        /** Words the user dictionary holds at most. */
        static final int MAX_WORDS = 20000;

        private final Context context;
        private final File dictionaryFile;
        private IDictionaryImportExportControllerDelegate delegate;

        ImportExportController(Context context, File dictionaryFile) {
            this.context = context;
            this.dictionaryFile = dictionaryFile;
        }

        @Override
        public void onCreate(IDictionaryImportExportControllerDelegate delegate) {
            this.delegate = delegate;
        }

        /** The word list's entries; a line that is no entry throws, naming its number. */
        static List<MutableDictionaryAccessorInterface.Entry> parse(InputStream in)
                throws IOException, MalformedLineException {
            List<MutableDictionaryAccessorInterface.Entry> entries = new ArrayList<>();
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            int number = 0;
            while ((line = reader.readLine()) != null) {
                number++;
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                String[] syllables = fields.length >= 2 ? fields[1].trim().split(" +") : null;
                if (syllables == null || fields[0].trim().isEmpty() || fields.length > 3) {
                    throw new MalformedLineException(number);
                }
                for (String syllable : syllables) {
                    if (!syllable.matches("[a-z]+")) {
                        throw new MalformedLineException(number);
                    }
                }
                MutableDictionaryAccessorInterface.Entry entry =
                        new MutableDictionaryAccessorInterface.Entry();
                entry.key = syllables;
                entry.value = fields[0].trim();
                try {
                    entry.score = fields.length == 3
                            ? Integer.parseInt(fields[2].trim()) : DEFAULT_SCORE;
                } catch (NumberFormatException e) {
                    throw new MalformedLineException(number);
                }
                entries.add(entry);
            }
            return entries;
        }

        @Override
        public void startUserDictionaryImport(final Uri uri) {
            report(1, 1, true, 0);
            new AsyncTask<Void, Void, Object[]>() {
                @Override
                protected Object[] doInBackground(Void... params) {
                    List<MutableDictionaryAccessorInterface.Entry> entries;
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        entries = parse(in);
                    } catch (MalformedLineException e) {
                        return new Object[] {R.string.import_dictionary_malformed, e.lineNumber};
                    } catch (IOException | SecurityException e) {
                        return new Object[] {R.string.import_dictionary_failed};
                    }
                    if (entries.isEmpty()) {
                        return new Object[] {R.string.import_dictionary_empty};
                    }
                    PinyinHmmEngineFactory factory = PinyinHmmEngineFactory.getInstance(context);
                    MutableDictionaryAccessorInterface accessor =
                            factory.getMutableDictionaryAccessor(DictionaryType.USER_DICTIONARY);
                    int added = 0;
                    for (MutableDictionaryAccessorInterface.Entry entry : entries) {
                        if (accessor.insertOrUpdate(entry.key, entry.value, entry.position,
                                entry.length, entry.score, true)) {
                            added++;
                        }
                    }
                    factory.notifyDictionaryChanged(DictionaryType.USER_DICTIONARY);
                    return new Object[] {R.string.import_dictionary_success, added};
                }

                @Override
                protected void onPostExecute(Object[] result) {
                    finish(1, result);
                }
            }.execute();
        }

        @Override
        public void startUserDictionaryExport(final String fileName) {
            report(2, 1, true, 0);
            new AsyncTask<Void, Void, Object[]>() {
                @Override
                protected Object[] doInBackground(Void... params) {
                    File target = new File(context.getExternalFilesDir(null), fileName);
                    try (InputStream in = new FileInputStream(dictionaryFile);
                            OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } catch (IOException e) {
                        return new Object[] {R.string.export_dictionary_failed, fileName};
                    }
                    return new Object[] {R.string.export_dictionary_success, target.getPath()};
                }

                @Override
                protected void onPostExecute(Object[] result) {
                    finish(2, result);
                }
            }.execute();
        }

        /** Full once the user dictionary file holds MAX_WORDS lines. */
        @Override
        public boolean hasUserDictionaryReachedSizeLimit() {
            if (!dictionaryFile.exists()) {
                return false;
            }
            int lines = 0;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(dictionaryFile), StandardCharsets.UTF_8))) {
                while (reader.readLine() != null && ++lines < MAX_WORDS) {
                }
            } catch (IOException e) {
                return false;
            }
            return lines >= MAX_WORDS;
        }

        private void finish(int type, Object[] result) {
            int resId = (Integer) result[0];
            Object[] args = new Object[result.length - 1];
            System.arraycopy(result, 1, args, 0, args.length);
            boolean success = resId == R.string.import_dictionary_success
                    || resId == R.string.export_dictionary_success;
            report(type, 2, success, resId, args);
        }

        private void report(int type, int status, boolean success, int resId, Object... args) {
            if (delegate != null) {
                delegate.onDictionaryImportExportStatusUpdate(type, status, success, resId, args);
            }
        }
    }

    /** A line of a word list that is no entry. */
    static final class MalformedLineException extends Exception {
        final int lineNumber;

        MalformedLineException(int lineNumber) {
            super("Malformed line " + lineNumber);
            this.lineNumber = lineNumber;
        }
    }
}
