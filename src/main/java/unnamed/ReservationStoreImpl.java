package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A {@link ReservationStore} kept in the superpacks database, one row per reserved pack. */
final class ReservationStoreImpl implements ReservationStore {
    public final DatabaseHelper dbHelper;

    ReservationStoreImpl(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public void setReserved(Version superpack, List<PackageVersion> packs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(DatabaseHelperFactory.RESERVATIONS_TABLE, "superpack = ?",
                    new String[] {superpack.name()});
            for (PackageVersion pack : packs) {
                ContentValues values = new ContentValues();
                values.put("superpack", superpack.name());
                values.put("pack", PackageVersion.format(pack));
                db.insert(DatabaseHelperFactory.RESERVATIONS_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<PackageVersion> getReserved(String superpackName) {
        List<PackageVersion> packs = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(
                DatabaseHelperFactory.RESERVATIONS_TABLE, new String[] {"pack"}, "superpack = ?",
                new String[] {superpackName}, null, null, "pack")) {
            while (cursor.moveToNext()) {
                packs.add(PackageVersion.parse(cursor.getString(0)));
            }
        }
        return packs;
    }

    @Override
    public Collection<String> getReservedNames() throws IOException {
        return DatabaseHelperFactory.distinctValues(
                dbHelper, DatabaseHelperFactory.RESERVATIONS_TABLE, "superpack");
    }

    @Override
    public Reportable getDumper() {
        return new Reportable() {
            @Override
            public void dump(PrintWriter writer, boolean verbose) {
                writer.println("## Reservations");
                try {
                    for (String name : getReservedNames()) {
                        writer.println(name + ": " + getReserved(name));
                    }
                } catch (IOException e) {
                    writer.println("Error reading reservations: " + e.getMessage());
                }
            }
        };
    }
}
