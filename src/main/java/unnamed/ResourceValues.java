/*
 * Holds an optional sparse map from int ids to TypedValue entries and reads them back as booleans,
 * strings or ints, falling back to a default or zero when an id is absent. writeToParcel and
 * readFromParcel are mirror images: a count, then for each entry the key, six int fields and the
 * string, in one fixed order that both sides must keep. A null map and an empty map both write a
 * count of 0, so both read back as the shared EMPTY instance.
 */
package unnamed;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;

public final class ResourceValues {

    /**
     * Shared instance with a null map, so getValue returns null for every id and each getter falls
     * back to its default.
     */
    public static final ResourceValues EMPTY = new ResourceValues(null);
    public static void writeToParcel(
            ResourceValues thiz, Parcel dest, int flags) {
        SparseArray<TypedValue> values = thiz.values;
        if (values == null || values.size() == 0) {
            dest.writeInt(0);
        } else {
            int size = values.size();
            dest.writeInt(size);
            for (int i = 0; i < size; ++i) {
                dest.writeInt(values.keyAt(i));
                TypedValue value = values.valueAt(i);

                dest.writeInt(value.type);
                dest.writeInt(value.assetCookie);
                dest.writeInt(value.changingConfigurations);
                dest.writeInt(value.data);
                dest.writeInt(value.density);
                dest.writeInt(value.resourceId);
                TextUtils.writeToParcel(value.string, dest, flags);
            }
        }
    }

    /**
     * Reads exactly the layout writeToParcel produces. append suits keys written in keyAt order,
     * which SparseArray keeps ascending. A count of 0 returns EMPTY instead of a new instance.
     */
    public static ResourceValues readFromParcel(Parcel parcel) {
        SparseArray<TypedValue> values = null;
        int count = parcel.readInt();
        if (count != 0) {
            values = new SparseArray<>(count);
            for (int i = 0; i < count; ++i) {
                int key = parcel.readInt();
                TypedValue value = new TypedValue();
                value.type = parcel.readInt();
                value.assetCookie = parcel.readInt();
                value.changingConfigurations = parcel.readInt();
                value.data = parcel.readInt();
                value.density = parcel.readInt();
                value.resourceId = parcel.readInt();
                value.string = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
                values.append(key, value);
            }
        }
        if (values == null) {
            return EMPTY;
        } else {
            return new ResourceValues(values);
        }
    }

    public final SparseArray<TypedValue> values;

    ResourceValues(SparseArray<TypedValue> values) {
        this.values = values;
    }

    /**
     * TYPE_INT_BOOLEAN maps nonzero data to true. A string goes through Boolean.parseBoolean, so
     * "TRUE" gives true, "yes" gives false, and a null string gives false. Any other type throws;
     * an absent id returns def.
     */
    public final boolean getBoolean(int id, boolean def) {
        TypedValue value = getValue(id);
        if (value != null) {
            if (value.type == TypedValue.TYPE_INT_BOOLEAN) {
                return value.data != 0;
            } else if (value.type == TypedValue.TYPE_STRING) {

                return value.string != null && Boolean.parseBoolean(value.string.toString());
            }
            throw new IllegalArgumentException(String.valueOf(value.toString()).concat(" not a boolean"));
        } else {
            return def;
        }
    }

    /**
     * Any type is coerced with coerceToString. The debug log only notes non-string input and does
     * not change the result.
     */
    public final CharSequence getString(int id, String def) {
        TypedValue value = getValue(id);
        if (DebugFlags.DEBUG && value != null && value.type != TypedValue.TYPE_STRING) {
            Logger.log("Converting non-string value %s to string.", value);
        }
        return value != null ? value.coerceToString() : def;
    }

    /**
     * Every integer-range type returns its raw data. A string is parsed as decimal, so "42" gives
     * 42, while "4x" falls through to the exception. An absent id gives 0, since there is no
     * default parameter.
     */
    public final int getInt(int id) {
        TypedValue value = getValue(id);
        if (value != null) {
            int type = value.type;
            if (type >= TypedValue.TYPE_FIRST_INT && type <= TypedValue.TYPE_LAST_INT) {
                return value.data;
            } else if (value.type == TypedValue.TYPE_STRING && value.string != null) {
                try {
                    return Integer.parseInt(value.string.toString());
                } catch (NumberFormatException e) {}
            }
            throw new IllegalArgumentException(String.valueOf(value.toString()).concat(" not an int"));
        } else {
            return 0;
        }
    }

    /**
     * Null both when the map itself is null (EMPTY) and when the id has no entry.
     */
    private final TypedValue getValue(int id) {
        return values != null ? values.get(id) : null;
    }

    public static ResourceValuesBuilder newBuilder() {
        return new ResourceValuesBuilder();
    }
}
