package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The synced version of each superpack, kept in the superpacks database; -1 when none is. */
public final class Storage {
    public final DatabaseHelper dbHelper;

    public Storage(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public int getId(String name) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query(
                DatabaseHelperFactory.SYNC_VERSIONS_TABLE, new String[] {"version"}, "name = ?",
                new String[] {name}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        }
    }

    public void put(Version key) {
        ContentValues values = new ContentValues();
        values.put("name", key.name());
        values.put("version", key.number());
        dbHelper.getWritableDatabase().insertWithOnConflict(
                DatabaseHelperFactory.SYNC_VERSIONS_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Collection<Version> getAll() throws IOException {
        List<Version> versions = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(
                DatabaseHelperFactory.SYNC_VERSIONS_TABLE, new String[] {"name", "version"}, null, null,
                null, null, "name")) {
            while (cursor.moveToNext()) {
                versions.add(Version.of(cursor.getString(0), cursor.getInt(1)));
            }
        } catch (SQLException e) {
            throw dbHelper.wrapError(new IOException(e));
        }
        return versions;
    }
}
