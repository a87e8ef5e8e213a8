/*
 * Rebuilds a KeyData from a Parcel by reading, in this fixed order, an int code point, a
 * KeyIntention enum, a text string and an int variant index, so the writer must use the same
 * order. It also allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ParcelUtil;

/**
 * Parcelable creator for creating a {@link KeyData} from a Parcel.
 */
final class EntryParcelCreator implements Parcelable.Creator<KeyData> {
    @Override public KeyData createFromParcel(Parcel source) {
        final int codePoint = source.readInt();
        final KeyIntention action =
                ParcelUtil.readEnum(source, KeyIntention.values());
        final String text = source.readString();
        final int variantIndex = source.readInt();
        KeyData parcel = new KeyData(codePoint, action, text, variantIndex);
        return parcel;
    }

    @Override public KeyData[] newArray(int size) {
        return new KeyData[size];
    }
  }
