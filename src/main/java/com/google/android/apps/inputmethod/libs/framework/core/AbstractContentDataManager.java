package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Logger;

/**
 * Reads the rows of a content provider whenever its content changes and hands them, one record
 * each, to the handlers registered here.
 */
public abstract class AbstractContentDataManager {

  /**
   * Takes the records of one pass: beginProcess, handleOneRecord for each row, then endProcess,
   * or cancelProcess when the rows can't be read.
   */
  public interface ContentDataHandler {
    void beginProcess();

    void handleOneRecord(Object[] record);

    void endProcess();

    void cancelProcess();
  }

  public final Context context;
  private final Uri uri;
  private final List<ContentDataHandler> handlers = new ArrayList<>();
  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  protected AbstractContentDataManager(Context context, Uri uri) {
    this.context = context;
    this.uri = uri;
    context.getContentResolver().registerContentObserver(uri, true,
        new ContentObserver(new Handler(Looper.getMainLooper())) {
          @Override
          public void onChange(boolean selfChange) {
            executor.execute(AbstractContentDataManager.this::update);
          }
        });
  }

  /** The columns of the provider that make one record. */
  protected abstract String[] getProjection();

  /** Registers the handler, unless it is there already, and reads the rows for it. */
  public synchronized void addHandler(ContentDataHandler handler) {
    if (handler != null && !handlers.contains(handler)) {
      handlers.add(handler);
      executor.execute(this::update);
    }
  }

  /** Runs every handler over the current rows. */
  public synchronized void update() {
    String[] projection = getProjection();
    for (ContentDataHandler handler : handlers) {
      handler.beginProcess();
      Cursor cursor = null;
      try {
        cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
          handler.cancelProcess();
          continue;
        }
        while (cursor.moveToNext()) {
          Object[] record = new Object[projection.length];
          for (int i = 0; i < projection.length; i++) {
            record[i] = cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER
                ? (Object) cursor.getLong(i) : cursor.getString(i);
          }
          handler.handleOneRecord(record);
        }
        handler.endProcess();
      } catch (RuntimeException e) {
        Logger.warn(getClass().getSimpleName(), e, "Failed to read %s", uri);
        handler.cancelProcess();
      } finally {
        if (cursor != null) {
          cursor.close();
        }
      }
    }
  }
}
