/*
 * Keeps a single manager that follows a contacts preference. While that preference is on, the
 * manager watches the contacts provider and posts delayed imports on the main looper.
 * importContacts queries each contact's name, starred flag and contact count and streams them to
 * every handler, with beginProcess before the rows and endProcess after them. It skips an import
 * when the contact count is unchanged and the last import was within a day. Its public static
 * bridges give the helper objects created in its fields access to the private scheduling state and
 * methods.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.ContactsImportTask;
import unnamed.ContactsObserver;
import unnamed.ImportRunnable;
import unnamed.Logger;

/**
 * Reads phone contacts and populate them to handlers specified.
 */
public final class ContactsDataManager implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Created lazily in the synchronized getInstance, which keeps the Context from its first call.
   */
  private static ContactsDataManager instance = null;

  private final Context context;
  private final Preferences settings;
  /**
   * Kept free of duplicates by addHandler; startImportTask hands a copy of it to each import.
   */
  private final List handlers = new ArrayList();

  private boolean contactsEnabled;
  private boolean observerRegistered;

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Runnable importRunnable = new ImportRunnable(this);
  private final ContentObserver contactsObserver = new ContactsObserver(this, mainHandler);

  /**
   * Stops importRunnable from being posted twice; it is cleared when the preference is turned off
   * or through setImportScheduled.
   */
  private boolean importScheduled;
  /**
   * Thirty minutes normally; one minute when the stored count is 0, which is the case before the
   * first import or after the preference is turned back on.
   */
  private static final long SCHEDULED_IMPORT_DELAY_MS = 30 * 60 * 1000L;
  private static final long FIRST_IMPORT_DELAY_MS = 1 * 60 * 1000L;

  public static void importContacts(Context context, List contactDataHandlers) {
    // With no handlers it does nothing, not even the query.
    if (!contactDataHandlers.isEmpty()) {
      final String[] COLUMNS = {
          "display_name",
          "starred",
          "times_contacted" };
      final int NAME_POS = 0;
      final int STARRED_POS = 1;
      final int TIMES_POS = 2;

      Cursor c =
          context.getContentResolver().query(
              ContactsContract.Contacts.CONTENT_URI, COLUMNS, null, null, null);
      if (null == c) {
        return;
      }

      final Preferences settings = Preferences.get(context);
      long newTimestamp = System.currentTimeMillis();
      try {
        // An empty cursor returns before any handler is started; the finally block still closes it
        // and the timestamp is left as it was.
        if (!c.moveToFirst()) {
          return;
        }
        int oldContactsNum = settings.getInt("user_contacts_count", 0);
        int contactsNum = c.getCount();
        // For example, if 120 contacts were stored and 120 are found with the last import three
        // hours ago, the import is skipped; finding 121 lets it run.
        if (contactsNum == oldContactsNum
            && newTimestamp - settings.getLong("user_contacts_import_timestamp")
                <= DateUtils.DAY_IN_MILLIS) {
          Logger.debug();
          return;
        }
        // The count is saved before the rows are read, so a failure partway through still records
        // the new count.
        settings.putInt("user_contacts_count", contactsNum);
        // The loop's update clause calls beginProcess on each handler in turn.
        for (Iterator it = contactDataHandlers.iterator();
            it.hasNext();
            ((ContactsDataManager$ContactDataHandler) it.next()).beginProcess()) {}
        boolean isStarred;
        int timesContacted;
        for (; !c.isAfterLast(); c.moveToNext()) {
          String name = c.getString(NAME_POS);
          // Rows with an empty name are skipped; any non-zero starred value counts as starred.
          if (!TextUtils.isEmpty(name)) {
            isStarred = c.getInt(STARRED_POS) != 0;
            timesContacted = c.getInt(TIMES_POS);
            for (Iterator it = contactDataHandlers.iterator(); it.hasNext(); ) {
              ContactsDataManager$ContactDataHandler dh =
                  (ContactsDataManager$ContactDataHandler) it.next();
              dh.handleOneRecord(name, isStarred, timesContacted);
            }
          }
        }
      } catch (RuntimeException e) {
        // A failure while reading is only logged; endProcess still runs and the timestamp is still
        // updated.
        Logger.error("Reading contact", e);
      } finally {
        c.close();
      }
      try {
        // If one handler throws, the handlers after it do not get endProcess, but the timestamp is
        // still written.
        for (Iterator it = contactDataHandlers.iterator(); it.hasNext(); ) {
          ((ContactsDataManager$ContactDataHandler) it.next()).endProcess();
        }
      } catch (RuntimeException e) {
        Logger.error("Finish importing contacts", e);
      }

      // Update timestamp.
      settings.putLong("user_contacts_import_timestamp", newTimestamp);
    }
  }

  // Static entry points for the helper classes of this manager.
  public static void runImportTask(ContactsDataManager manager) {
    manager.startImportTask();
  }

  public static boolean setImportScheduled(ContactsDataManager manager, boolean scheduled) {
    manager.importScheduled = scheduled;
    return scheduled;
  }

  public static void scheduleImport(ContactsDataManager manager) {
    manager.scheduleImportDelayed();
  }

  private ContactsDataManager(Context context) {
    this.context = context;
    settings = Preferences.get(context);
    settings.registerListener(this);
    contactsEnabled = settings.getBoolean(2131296578);
    updateContactObserver();
  }

  private void scheduleImportDelayed() {
    // Posts only when nothing is pending and the preference is on.
    if (!importScheduled && contactsEnabled) {
      importScheduled = true;
      long delay =
          (settings.getInt("user_contacts_count", 0) == 0)
              ? FIRST_IMPORT_DELAY_MS
              : SCHEDULED_IMPORT_DELAY_MS;
      mainHandler.postDelayed(importRunnable, delay);
    }
  }

  public static synchronized ContactsDataManager getInstance(Context context) {
    if (instance == null) {
      instance = new ContactsDataManager(context);
    }
    return instance;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Only an actual change of the contacts preference is acted on; a repeated value is ignored.
    if (settings.keyEquals(key, 2131296578)) {
      boolean newEnabled = settings.getBoolean(2131296578);
      if (contactsEnabled != newEnabled) {
        contactsEnabled = newEnabled;
        updateContactObserver();
        if (contactsEnabled) {
          // Reset user contacts number
          settings.putInt("user_contacts_count", 0);
          scheduleImportDelayed();
        } else {
          // Clearing the flag and removing the pending runnable lets a later re-enable schedule
          // again.
          importScheduled = false;
          mainHandler.removeCallbacks(importRunnable);
        }
      }
    }
  }

  private void updateContactObserver() {
    if (contactsEnabled) {
      // Guards against registering the same observer twice.
      if (!observerRegistered) {
        observerRegistered = true;
        context.getContentResolver()
            .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactsObserver);
      }
    } else {
      observerRegistered = false;
      context.getContentResolver().unregisterContentObserver(contactsObserver);
    }
  }

  /**
   * Adds the specified observer to the list of importers and schedules an import if the
   * settings are set to do so.
   * 
   * @param observer The observer used to populate user data.
   */
  public synchronized void addHandler(ContactsDataManager$ContactDataHandler observer) {
    if (observer != null && !handlers.contains(observer)) {
      handlers.add(observer);
      scheduleImportDelayed();
    }
  }

  /**
   * Starts an import task
   */
  private synchronized void startImportTask() {
    // With no handlers there is nothing to feed, so no task starts.
    if (!handlers.isEmpty()) {
      // The task gets its own copy of the handlers.
      Iterable handlerSource = handlers;
      Preconditions.checkNotNull(handlerSource);
      ArrayList handlerCopy;
      if (handlerSource instanceof Collection) {
        Collection collection = (Collection) handlerSource;
        handlerCopy = new ArrayList(collection);
      } else {
        handlerCopy = Lists.newArrayList(handlerSource.iterator());
      }
      ContactsImportTask importer = new ContactsImportTask(context, handlerCopy);
      importer.execute(new Void[0]);
    }
  }
}
