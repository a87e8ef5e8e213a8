/*
 * Describes one keyboard layout section (its id, section type, layout id, sizing flags, text
 * direction, key definition table and rows) and carries it across a Parcel. Instances come either
 * from a LayoutBuilder obtained through builder(), with the key table built during construction,
 * or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must keep the same
 * field order. The key definitions are written as a deduplicated list ahead of the table, and the
 * reading side is given that list before it reads the table.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewDebug;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ParcelUtil;
import com.google.common.base.MoreObjects;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Parcelable layout definition holding its key definitions and rows.
 */
public final class Layout2 implements Parcelable {
    public enum SectionType {
        HEADER, BODY, FLOATING_CANDIDATES
    }

    public enum TextDirection {
        LTR, RTL, INHERIT, LOCALE
    }

    @ViewDebug.ExportedProperty(resolveId = true)
    public final int identifier;

    @ViewDebug.ExportedProperty
    public final SectionType type;

    public final KeyRow[] rows;

    @ViewDebug.ExportedProperty(resolveId = true)
    public final int layoutId;

    @ViewDebug.ExportedProperty
    public final boolean isFullWidth;

    @ViewDebug.ExportedProperty
    public final boolean isScalable;
    @ViewDebug.ExportedProperty
    public final TextDirection direction;

    @ViewDebug.ExportedProperty(deepExport = true)
    public final KeyDefTable keyDefs;

    /**
     * Copies the builder's fields and builds the key table here. An empty row list is stored as
     * null rather than as a zero-length array.
     */
    Layout2(LayoutBuilder builder) {
        this.identifier = builder.identifier;
        this.type = builder.type;
        this.layoutId = builder.layoutId;
        this.isFullWidth = builder.isFullWidth;
        this.isScalable = builder.isScalable;
        this.direction = builder.direction;
        this.keyDefs = builder.keyDefs.build();
        this.rows = (builder.rows.isEmpty())
            ? null
            : builder.rows.toArray( new KeyRow[builder.rows.size()] );
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The SoftKeyDef list comes first
     * so that KeyDefTableCreator is given it before it reads the table that follows.
     */
    Layout2(Parcel in) {
        this.identifier = in.readInt();
        this.type = ParcelUtil.readEnum( in, SectionType.values() );
        this.layoutId = in.readInt();
        this.isFullWidth = ParcelUtil.readBoolean( in );
        this.isScalable = ParcelUtil.readBoolean( in );
        this.direction = ParcelUtil.readEnum( in, TextDirection.values() );
        SoftKeyDef[] keyInfos = ParcelUtil.readArray( in, SoftKeyDef.CREATOR );
        this.keyDefs = new KeyDefTableCreator( keyInfos ).createFromParcel( in );
        this.rows = ParcelUtil.readArray( in, KeyRow.CREATOR );
    }

    public static LayoutBuilder builder() {
        return new LayoutBuilder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( identifier );
        ParcelUtil.writeEnum( dest, type );
        dest.writeInt( layoutId );
        ParcelUtil.writeBoolean( dest, isFullWidth );
        ParcelUtil.writeBoolean( dest, isScalable );
        ParcelUtil.writeEnum( dest, direction );

        // Must remove duplicate key defs from KeysTable prior to
        // writing.
        final List<SoftKeyDef> flattened = new ArrayList<>();
        // Maps each distinct key def, compared with equals and hashCode, to its position in
        // flattened. For example, defs A, B, A give A→0 and B→1, and only two defs are written.
        final HashMap<SoftKeyDef, Integer> indexMap = new HashMap<>();
        KeyDefTable keysTable = keyDefs;
        // Single defs are collected before arrays, so they take the lowest indices. Null entries
        // are skipped.
        for (int i = 0, count = keysTable.softKeyDefs.size(); i < count; i++) {
            for (final SoftKeyDef key : keysTable.softKeyDefs.valueAt( i ).defs) {
                if (key != null && !indexMap.containsKey( key )) {
                    indexMap.put( key, flattened.size() );
                    flattened.add( key );
                }
            }
        }
        // An array entry may be null, and so may a slot inside an array; both are skipped. A def
        // already seen keeps its first index.
        for (int i = 0, count = keysTable.softKeyDefArrays.size(); i < count; i++) {
            for (SoftKeyDef[] keys : keysTable.softKeyDefArrays.valueAt( i ).defs) {
                if (keys != null) {
                    for (final SoftKeyDef key : keys) {
                        if (key != null && !indexMap.containsKey( key )) {
                            indexMap.put( key, flattened.size() );
                            flattened.add( key );
                        }
                    }
                }
            }
        }

        // The constructor reads this count-prefixed list back with ParcelUtil.readArray before it
        // reads the table.
        dest.writeInt( flattened.size() );
        for (final SoftKeyDef key : flattened) {
            key.writeToParcel( dest, flags );
        }

        // The writer receives indexMap, which holds each def's position in the list just written.
        KeyDefTableWriter keysWriter = new KeyDefTableWriter( indexMap );
        keysWriter.write( dest, keyDefs, flags );
        // -1 marks null rows, which the builder path produces for an empty row list, as distinct
        // from a count of zero.
        if (rows == null) {
            dest.writeInt( -1 );
        } else {
            dest.writeInt( rows.length );
            for (KeyRow row : rows) {
                row.writeToParcel( dest, flags );
            }
        }
    }

    /**
     * Lists only the scalar fields; keyDefs and rows are left out.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper( this ).add( "direction", direction ).add( "id", identifier )
            .add( "isScalable", isScalable ).add( "layoutId", layoutId )
            .add( "type", type ).toString();
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<Layout2> CREATOR = new LayoutCreator();
}
