package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.apps.inputmethod.preference.DataService;
import com.google.android.apps.inputmethod.preference.IDataService;
import com.google.android.inputmethod.pinyin.R;

import java.util.concurrent.CountDownLatch;

/**
 * Sync adapter that the system runs for the user dictionary: hands the sync to the data service
 * when the user turned sync on and holds valid credentials, and returns when that sync ends.
 */
public final class SyncAdapterHelper extends AbstractThreadedSyncAdapter {

    public SyncAdapterHelper(Context context) {
        super(context, true);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
            ContentProviderClient provider, final SyncResult syncResult) {
        Context context = getContext();
        Preferences preferences = Preferences.get(context);
        if (!preferences.getBoolean(R.string.pref_key_enable_sync_user_dictionary)
                || !preferences.getBoolean(
                        R.string.pref_key_sync_user_dictionary_credentials_valid)) {
            return;
        }
        final CountDownLatch ended = new CountDownLatch(1);
        IDataService service =
                DataService.getInstance(context, AndroidAccountUtils.getAuthHandler(context));
        service.syncDictionary(new IDataService.SyncDictionaryListener() {
            @Override
            public void onSyncStarted() {
            }

            @Override
            public void onSyncStopped(boolean result) {
                if (!result) {
                    syncResult.stats.numIoExceptions++;
                }
                ended.countDown();
            }
        });
        try {
            ended.await();
        } catch (InterruptedException e) {
            // The system cancelled the sync.
            service.cancelDictionarySync();
            Thread.currentThread().interrupt();
        }
    }
}
