package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ParcelUtil;

import java.util.Arrays;

/**
 * The action a soft key performs for one gesture type: the key datas it fires and the popup that
 * shows them. Immutable; built by {@link ActionDefBuilder}.
 */
public final class Action implements Parcelable {
    /** The reset value of a touch: no gesture, no key data. */
    public static final Action EMPTY = new Action(new ActionDefBuilder());

    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(in);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    public final GestureType actionType;
    public final KeyData[] keyDatas;
    public final String[] popupLabels;
    public final int[] popupIcons;
    /** Fires when the key goes down rather than when it is released. */
    public final boolean actionOnDown;
    public final boolean repeatable;
    public final int popupLayout;
    public final boolean alwaysShowPopup;
    public final boolean playMediaEffect;
    public final int iconBackgroundLevel;
    public final int mergeInsertionIndex;

    Action(ActionDefBuilder builder) {
        actionType = builder.action;
        keyDatas = builder.keyDatas;
        popupLabels = builder.popupLabels;
        popupIcons = builder.popupIcons;
        actionOnDown = builder.actionOnDown;
        repeatable = builder.repeatable;
        popupLayout = builder.popupLayout;
        alwaysShowPopup = builder.alwaysShowPopup;
        playMediaEffect = builder.playMediaEffect;
        iconBackgroundLevel = builder.iconBackgroundLevel;
        mergeInsertionIndex = builder.mergeInsertionIndex;
    }

    Action(Parcel in) {
        actionType = ParcelUtil.readEnum(in, GestureType.values());
        int count = in.readInt();
        keyDatas = new KeyData[count];
        for (int i = 0; i < count; i++) {
            keyDatas[i] = (KeyData) KeyData.CREATOR.createFromParcel(in);
        }
        popupLabels = in.createStringArray();
        popupIcons = in.createIntArray();
        actionOnDown = ParcelUtil.readBoolean(in);
        repeatable = ParcelUtil.readBoolean(in);
        popupLayout = in.readInt();
        alwaysShowPopup = ParcelUtil.readBoolean(in);
        playMediaEffect = ParcelUtil.readBoolean(in);
        iconBackgroundLevel = in.readInt();
        mergeInsertionIndex = in.readInt();
    }

    public static ActionDefBuilder newBuilder() {
        return new ActionDefBuilder();
    }

    /** Sets the builder to build a copy of this action; returns the builder. */
    public ActionDefBuilder applyTo(ActionDefBuilder builder) {
        builder.copyFrom(this);
        builder.action = actionType;
        builder.keyDatas = keyDatas;
        return builder;
    }

    public boolean hasKeyData() {
        return keyDatas != null && keyDatas.length > 0;
    }

    /** Whether the action has a gesture type and key data to fire. */
    public boolean isValid() {
        return actionType != null && hasKeyData();
    }

    /**
     * The popup label of the key data at the index: its own label, the one label given for all,
     * or else the text of its data.
     */
    public String getLabel(int index) {
        String label = null;
        if (popupLabels.length == 1) {
            label = popupLabels[0];
        } else if (index < popupLabels.length) {
            label = popupLabels[index];
        }
        if (label == null && index < keyDatas.length && keyDatas[index].data instanceof CharSequence) {
            label = keyDatas[index].data.toString();
        }
        return label == null ? "" : label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeEnum(dest, actionType);
        dest.writeInt(keyDatas.length);
        for (KeyData keyData : keyDatas) {
            keyData.writeToParcel(dest, flags);
        }
        dest.writeStringArray(popupLabels);
        dest.writeIntArray(popupIcons);
        ParcelUtil.writeBoolean(dest, actionOnDown);
        ParcelUtil.writeBoolean(dest, repeatable);
        dest.writeInt(popupLayout);
        ParcelUtil.writeBoolean(dest, alwaysShowPopup);
        ParcelUtil.writeBoolean(dest, playMediaEffect);
        dest.writeInt(iconBackgroundLevel);
        dest.writeInt(mergeInsertionIndex);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Action)) {
            return false;
        }
        Action that = (Action) o;
        return actionType == that.actionType
                && Arrays.equals(keyDatas, that.keyDatas)
                && Arrays.equals(popupLabels, that.popupLabels)
                && Arrays.equals(popupIcons, that.popupIcons)
                && actionOnDown == that.actionOnDown
                && repeatable == that.repeatable
                && popupLayout == that.popupLayout
                && alwaysShowPopup == that.alwaysShowPopup
                && playMediaEffect == that.playMediaEffect
                && iconBackgroundLevel == that.iconBackgroundLevel
                && mergeInsertionIndex == that.mergeInsertionIndex;
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] {actionType, keyDatas, popupLabels, popupIcons,
                actionOnDown, repeatable, popupLayout, alwaysShowPopup, playMediaEffect,
                iconBackgroundLevel, mergeInsertionIndex});
    }

    @Override
    public String toString() {
        return "Action{" + actionType + ", keyDatas=" + Arrays.toString(keyDatas)
                + ", popupLabels=" + Arrays.toString(popupLabels) + "}";
    }
}
