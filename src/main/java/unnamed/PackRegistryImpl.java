package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** {@link PackRegistry} in the superpacks database. */
public final class PackRegistryImpl implements PackRegistry {
    public final DatabaseHelper dbHelper;

    public PackRegistryImpl(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    @Override
    public List<ResourceBase> getPendingPacks(String namespace) throws IOException {
        List<ResourceBase> packs = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().query(
                DatabaseHelperFactory.PENDING_PACKS_TABLE, new String[] {"pack", "version"},
                "namespace = ?", new String[] {namespace}, null, null, null)) {
            while (cursor.moveToNext()) {
                packs.add(ResourceBase.create(PackId.parse(cursor.getString(0)), cursor.getString(1)));
            }
        } catch (SQLException e) {
            throw dbHelper.wrapError(new IOException(e));
        }
        return packs;
    }

    @Override
    public void add(String namespace, ResourceBase pack) throws IOException {
        ContentValues values = new ContentValues();
        values.put("namespace", namespace);
        values.put("pack", stored(pack.getPackId()));
        values.put("version", pack.getVersion());
        try {
            remove(namespace, pack.getPackId());
            dbHelper.getWritableDatabase().insertOrThrow(
                    DatabaseHelperFactory.PENDING_PACKS_TABLE, null, values);
        } catch (SQLException e) {
            throw dbHelper.wrapError(new IOException(e));
        }
    }

    @Override
    public void remove(String namespace, PackId packId) throws IOException {
        try {
            dbHelper.getWritableDatabase().delete(DatabaseHelperFactory.PENDING_PACKS_TABLE,
                    "namespace = ? AND pack = ?", new String[] {namespace, stored(packId)});
        } catch (SQLException e) {
            throw dbHelper.wrapError(new IOException(e));
        }
    }

    @Override
    public Collection<String> getManifestKeys() throws IOException {
        return DatabaseHelperFactory.distinctValues(
                dbHelper, DatabaseHelperFactory.PENDING_PACKS_TABLE, "namespace");
    }

    @Override
    public Dumper getDumper() {
        return (out, verbose) -> {
            out.println("## Pending packs");
            try {
                for (String namespace : getManifestKeys()) {
                    out.printf("- %s: %s\n", namespace, getPendingPacks(namespace));
                }
            } catch (IOException e) {
                out.printf("Error reading pending packs: %s\n", e.getMessage());
            }
        };
    }

    /** The pack id as stored: "namespace:name", never redacted. */
    private static String stored(PackId packId) {
        return packId.getNamespace() + ':' + packId.getName();
    }
}
