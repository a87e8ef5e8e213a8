package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.google.android.apps.inputmethod.libs.framework.core.AbstractContentDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the contacts' names whenever they change and hands them, one row each, to the handlers
 * registered here.
 */
public final class UpdateRegistry {

  private static UpdateRegistry instance;

  public final Context context;
  private final List<AbstractContentDataManager.ContentDataHandler> handlers = new ArrayList<>();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static synchronized UpdateRegistry getInstance(Context context) {
    if (instance == null) {
      instance = new UpdateRegistry(context.getApplicationContext());
    }
    return instance;
  }

  private UpdateRegistry(Context context) {
    this.context = context;
    context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
        true, new ContentObserver(new Handler(Looper.getMainLooper())) {
          @Override
          public void onChange(boolean selfChange) {
            executor.execute(UpdateRegistry.this::update);
          }
        });
  }

  /** Registers the handler, unless it is there already, and reads the contacts for it. */
  public synchronized void addListener(AbstractContentDataManager.ContentDataHandler handler) {
    for (AbstractContentDataManager.ContentDataHandler h : handlers) {
      if (h.getClass() == handler.getClass()) {
        return;
      }
    }
    handlers.add(handler);
    executor.execute(this::update);
  }

  /** Runs every handler over the current contacts. */
  public synchronized void update() {
    for (AbstractContentDataManager.ContentDataHandler handler : handlers) {
      handler.beginProcess();
      Cursor cursor = null;
      try {
        cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
            new String[] {
              ContactsContract.Contacts.DISPLAY_NAME,
              ContactsContract.Contacts.TIMES_CONTACTED,
              ContactsContract.Contacts.LAST_TIME_CONTACTED,
            }, null, null, null);
        if (cursor == null) {
          handler.cancelProcess();
          continue;
        }
        while (cursor.moveToNext()) {
          handler.handleOneRecord(new Object[] {
            cursor.getString(0), cursor.getInt(1), cursor.getLong(2), true});
        }
        handler.endProcess();
      } catch (RuntimeException e) {
        Logger.warn("UpdateRegistry", e, "Failed to read contacts");
        handler.cancelProcess();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
}
