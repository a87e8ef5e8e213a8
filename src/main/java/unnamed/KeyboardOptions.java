package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ParcelUtil;
import com.google.common.base.MoreObjects;

/**
 * A keyboard definition: the class that shows it, its states and recent-key settings, and its
 * views by section. Immutable; built by {@link KeyboardOptionsBuilder} and cached parceled.
 */
public final class KeyboardOptions implements Parcelable {
    public static final Parcelable.Creator<KeyboardOptions> CREATOR =
            new Parcelable.Creator<KeyboardOptions>() {
                @Override
                public KeyboardOptions createFromParcel(Parcel in) {
                    return new KeyboardOptions(in);
                }

                @Override
                public KeyboardOptions[] newArray(int size) {
                    return new KeyboardOptions[size];
                }
            };

    public final String name;
    public final String className;
    /** The keyboard type that recent keys are kept under. */
    public final Keyboard2 type;
    public final long initialStates;
    /** States kept in preferences across activations. */
    public final long persistentStates;
    /** The states kept when the keyboard is deactivated; the others are cleared. */
    public final long resetStates;
    public final String customPersistentStateKey;
    public final ActionsMode recentKeyMode;
    public final int recentKeyLayoutId;
    public final int recentKeyPopupLayoutId;
    public final int popupLayout;
    public final float keyTextSizeRatio;
    public final float candidateTextSizeRatio;
    public final Layout2[] layouts;

    KeyboardOptions(KeyboardOptionsBuilder builder) {
        name = builder.name;
        className = builder.className;
        type = builder.type;
        initialStates = builder.initialStates;
        persistentStates = builder.persistentStates;
        resetStates = builder.resetStates;
        customPersistentStateKey = builder.customPersistentStateKey;
        recentKeyMode = builder.recentKeyMode;
        recentKeyLayoutId = builder.recentKeyLayoutId;
        recentKeyPopupLayoutId = builder.recentKeyPopupLayoutId;
        popupLayout = builder.popupLayout;
        keyTextSizeRatio = builder.keyTextSizeRatio;
        candidateTextSizeRatio = builder.candidateTextSizeRatio;
        layouts = builder.layouts.toArray(new Layout2[builder.layouts.size()]);
    }

    KeyboardOptions(Parcel in) {
        name = in.readString();
        className = in.readString();
        String typeName = in.readString();
        type = typeName == null ? null : Keyboard2.create(typeName);
        initialStates = in.readLong();
        persistentStates = in.readLong();
        resetStates = in.readLong();
        customPersistentStateKey = in.readString();
        recentKeyMode = ParcelUtil.readEnum(in, ActionsMode.values());
        recentKeyLayoutId = in.readInt();
        recentKeyPopupLayoutId = in.readInt();
        popupLayout = in.readInt();
        keyTextSizeRatio = in.readFloat();
        candidateTextSizeRatio = in.readFloat();
        layouts = ParcelUtil.readArray(in, Layout2.CREATOR);
    }

    public static KeyboardOptionsBuilder newBuilder() {
        return new KeyboardOptionsBuilder();
    }

    /** The view of the section (any section when null) with the given id, or null. */
    public Layout2 findLayout(Layout2.SectionType section, int id) {
        for (Layout2 layout : layouts) {
            if ((section == null || layout.type == section) && layout.identifier == id) {
                return layout;
            }
        }
        return null;
    }

    /** The view of the section with the given id, else the section's first view, else null. */
    public Layout2 getLayout(Layout2.SectionType section, int id) {
        Layout2 layout = findLayout(section, id);
        if (layout == null) {
            for (Layout2 candidate : layouts) {
                if (candidate.type == section) {
                    return candidate;
                }
            }
        }
        return layout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(className);
        dest.writeString(type == null ? null : type.toString());
        dest.writeLong(initialStates);
        dest.writeLong(persistentStates);
        dest.writeLong(resetStates);
        dest.writeString(customPersistentStateKey);
        ParcelUtil.writeEnum(dest, recentKeyMode);
        dest.writeInt(recentKeyLayoutId);
        dest.writeInt(recentKeyPopupLayoutId);
        dest.writeInt(popupLayout);
        dest.writeFloat(keyTextSizeRatio);
        dest.writeFloat(candidateTextSizeRatio);
        dest.writeInt(layouts.length);
        for (Layout2 layout : layouts) {
            layout.writeToParcel(dest, flags);
        }
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("name", name).add("className", className)
                .add("layouts", layouts.length).toString();
    }
}
