package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.google.common.util.concurrent.MoreExecutors;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Opens the superpacks database: each superpack's synced version, reserved packs and pending packs. */
final class DatabaseHelperFactory {
    static final String DATABASE_NAME = "superpacks.db";
    static final String SYNC_VERSIONS_TABLE = "sync_versions";
    static final String RESERVATIONS_TABLE = "reservations";
    static final String PENDING_PACKS_TABLE = "pending_packs";

    private DatabaseHelperFactory() {}

    static DatabaseHelper create(Context context) {
        return new SuperpacksDatabase(context.getApplicationContext());
    }

    /** The distinct values of a table's column, in order. */
    static List<String> distinctValues(DatabaseHelper dbHelper, String table, String column)
            throws IOException {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(true, table,
                new String[] {column}, null, null, null, null, column, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        } catch (SQLException e) {
            throw dbHelper.wrapError(new IOException(e));
        }
        return values;
    }

    /** The database of one context; errors go to its listeners. */
    static final class SuperpacksDatabase extends SQLiteOpenHelper implements DatabaseHelper {
        private final ListenerRegistry<ErrorListener> errorListeners =
                ListenerRegistry.of(MoreExecutors.directExecutor());

        SuperpacksDatabase(Context context) {
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + SYNC_VERSIONS_TABLE
                    + " (name TEXT PRIMARY KEY NOT NULL, version INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE " + RESERVATIONS_TABLE
                    + " (superpack TEXT NOT NULL, pack TEXT NOT NULL)");
            db.execSQL("CREATE TABLE " + PENDING_PACKS_TABLE
                    + " (namespace TEXT NOT NULL, pack TEXT NOT NULL, version TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public IOException wrapError(IOException cause) {
            errorListeners.dispatchAll(listener -> listener.onError(cause));
            return cause;
        }

        @Override
        public Listeners<ErrorListener> getErrorListeners() {
            return errorListeners;
        }
    }
}
