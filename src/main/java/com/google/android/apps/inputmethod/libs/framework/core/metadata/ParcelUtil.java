/*
 * Helpers that write and read values in a Parcel in matching pairs, where readers must run in the
 * same order as the writers and -1 stands for null in enums, sparse arrays and arrays. It also
 * walks a view tree to show or hide split-keyboard keys.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.Keyboard2;

public final class ParcelUtil {

    public static interface IParcelWriter<T extends Parcelable> {
        public void writeToParcel(Parcel dest, T t, int flags);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads back as true, not just 1.
        return parcel.readInt() != 0;
    }

    public static <T extends Enum<T>> void writeEnum(Parcel parcel, T t) {
        // Stores the ordinal, so readEnum needs the values in the same declaration order, e.g.
        // from Enum.values().
        parcel.writeInt(t == null ? -1 : t.ordinal());
    }

    public static <T extends Enum<T>> T readEnum(Parcel parcel, T[] values) {
        int ordinal = parcel.readInt();
        // An ordinal outside the array throws ArrayIndexOutOfBoundsException.
        return (ordinal == -1) ? null : values[ordinal];
    }

    public static <T extends Parcelable> void writeSparseArray(Parcel parcel,
            SparseArray<T> sparseArray, int flags, IParcelWriter<T> parcelWriter) {
        if (sparseArray == null) {
            parcel.writeInt(-1);
            return;
        }
        int size = sparseArray.size();
        // Layout: size, then that many pairs of int key and writer output; e.g. {3: a} writes 1,
        // 3, then a.
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            parcel.writeInt(sparseArray.keyAt(i));
            parcelWriter.writeToParcel(parcel, sparseArray.valueAt(i), flags);
        }
    }

    public static <T extends Parcelable> SparseArray<T> readSparseArray(Parcel parcel,
            Parcelable.Creator<T> creator) {
        int size = parcel.readInt();
        if (size == -1) {
            return null;
        }
        SparseArray<T> sparseArray = new SparseArray<T>(size);
        for (int i = 0; i < size; i++) {
            int key = parcel.readInt();
            // The creator must consume exactly what the writer produced for one value, or later
            // keys are misread.
            T t = creator.createFromParcel(parcel);
            // Keys arrive in the ascending order keyAt gave them, which suits append.
            sparseArray.append(key, t);
        }
        return sparseArray;
    }

    /**
     * Generate array from {@link Parcel}.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T[] readArray(Parcel parcel, Parcelable.Creator<T> creator) {
        int size = parcel.readInt();
        if (size == -1) {
            return null;
        }
        // Expects a size or -1, followed by that many elements the creator can read.
        T[] array = creator.newArray(size);
        for (int idx = 0; idx < size; idx++) {
            array[idx] = creator.createFromParcel(parcel);
        }
        return array;
    }

    /**
     * Update key visibility based on keyboard state (dockSplit or undockSplit)
     */
    public static void updateKeyVisibility(View view, Keyboard2 keyboard, boolean dockSplit) {
        if (view != null) {
            // The split spacer shows only in docked split; the non-prime category 1 key hides in
            // docked split, but only on the SECONDARY keyboard.
            if (view.getId() == R.id.split_keyboard_space) {
                view.setVisibility(dockSplit ? View.VISIBLE : View.GONE);
            } else if (view.getId() == R.id.key_pos_non_prime_category_1
                    && keyboard == Keyboard2.SECONDARY) {
                view.setVisibility(dockSplit ? View.GONE : View.VISIBLE);
            }

            // Recurses depth-first, so every descendant of a ViewGroup gets the same check.
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0, len = viewGroup.getChildCount(); i < len; ++i) {
                    updateKeyVisibility(viewGroup.getChildAt(i), keyboard, dockSplit);
                }
            }
        }
    }
}
