package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * Contains common methods that all database helpers must implement.
 */
public interface DatabaseHelper {

    /**
     * Returns an IOException built around the given cause, for the caller to throw.
     */
    IOException wrapError(IOException cause);

    Listeners<ErrorListener> getErrorListeners();

    /**
     * Read access to the underlying SQLite database.
     */
    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
