/*
 * Protobuf-lite message describing a soft key. It holds scalar settings such as slide sensitivity,
 * popup timing, repeat and long-press delays, column count, alpha and content descriptions, plus
 * repeated actions, labels and icons. Each optional scalar has a bit in bitField0_ that its has
 * method tests, while the repeated fields have no presence bit and are read through list, count
 * and index getters. Enum fields are stored as raw numbers and converted on each read, with a
 * fallback for unknown numbers. The Builder answers the same getters from its in-progress message,
 * and the runtime drives creation and parsing through dynamicMethod.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$SoftKeyDefMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

public final class SoftKeyDefMetadata extends GeneratedMessageLite<SoftKeyDefMetadata, SoftKeyDefMetadata.Builder> implements ImeDefProto$SoftKeyDefMetadataOrBuilder {
    /**
     * Shared default registered in the static block; each new Builder is constructed from it.
     */
    public static final SoftKeyDefMetadata DEFAULT_INSTANCE = new SoftKeyDefMetadata();
    /**
     * Built lazily by dynamicMethod under a class lock, and volatile so that readers outside the
     * lock see a fully built parser.
     */
    public static volatile Parser<SoftKeyDefMetadata> PARSER;
    public int alpha_;
    /**
     * Repeated fields start as the library's empty list and carry no presence bit, so whether any
     * entries exist is read from their count.
     */
    public Internal.ProtobufList<ActionDefMetadata> actions_ = emptyProtobufList();
    public String additionalContentDescription_ = "";
    /**
     * Presence bits, lowest first: slide sensitivity, layout, popup timing, repeat start delay,
     * repeat interval, long-press delay, disable lift-to-tap, multi-touch, columns, content
     * description, additional description and alpha. For example, 2050 is 2048 plus 2, so only
     * alpha and layout are present.
     */
    public int bitField0_;
    public String contentDescription_ = "";
    public boolean disableLiftToTap_;
    public Internal.ProtobufList<IconMetadata> icons_ = emptyProtobufList();
    public Internal.ProtobufList<SoftKeyLabelMetadata> labels_ = emptyProtobufList();
    public String layout_ = "";
    public int longPressDelayMs_;
    public boolean multiTouch_;
    public float numColumns_;
    /**
     * Raw GestureTriggerMode number, initially 1; getPopupTiming converts it on every read.
     */
    public int popupTiming_ = 1;
    /**
     * Raw SlideSensitivity number, initially 1, so a fresh message reads as ABSOLUTE even though
     * hasSlideSensitivity is false.
     */
    public int slideSensitivity_ = 1;
    public int touchActionRepeatIntervalMs_;
    public int touchActionRepeatStartDelayMs_;

    static {
        GeneratedMessageLite.registerDefaultInstance(SoftKeyDefMetadata.class, DEFAULT_INSTANCE);
    }

    private SoftKeyDefMetadata() {
    }

    @Override
    public final SlideSensitivity getSlideSensitivity() {
        // Unknown numbers fall back to ABSOLUTE: with slideSensitivity_ = 9, forNumber gives null
        // and ABSOLUTE is returned, so this getter never returns null.
        SlideSensitivity sensitivity = SlideSensitivity.forNumber(this.slideSensitivity_);
        return sensitivity == null ? SlideSensitivity.ABSOLUTE : sensitivity;
    }

    @Override
    public final boolean hasSlideSensitivity() {
        // Checks bit 1 only; bitField0_ = 6 marks layout and popup timing as present but reports
        // false here.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final String getLayout() {
        return this.layout_;
    }

    @Override
    public final ByteString getLayoutBytes() {
        // Re-encodes the string as UTF-8 on each call, so repeated calls build separate
        // ByteStrings.
        return ByteString.copyFromUtf8(this.layout_);
    }

    @Override
    public final boolean hasLayout() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final GestureTriggerMode getPopupTiming() {
        // A number that GestureTriggerMode.forNumber does not recognise yields null, which is
        // replaced here by NONE, so callers never receive null.
        GestureTriggerMode timing = GestureTriggerMode.forNumber(this.popupTiming_);
        return timing == null ? GestureTriggerMode.NONE : timing;
    }

    @Override
    public final boolean hasPopupTiming() {
        // Checks bit 4 and does not depend on whether popupTiming_ still holds its initial 1.
        return (this.bitField0_ & 4) == 4;
    }

    @Override
    public final int getTouchActionRepeatStartDelay() {
        // Returns 0 when unset; only hasTouchActionRepeatStartDelay, on bit 8, tells that apart
        // from a stored 0.
        return this.touchActionRepeatStartDelayMs_;
    }

    @Override
    public final boolean hasTouchActionRepeatStartDelay() {
        return (this.bitField0_ & 8) == 8;
    }

    @Override
    public final int getTouchActionRepeatInterval() {
        return this.touchActionRepeatIntervalMs_;
    }

    @Override
    public final boolean hasTouchActionRepeatInterval() {
        // Bit 16 is the only way to tell an absent interval from one that reads 0, because both
        // return 0 from the getter.
        return (this.bitField0_ & 16) == 16;
    }

    @Override
    public final int getLongPressDelay() {
        return this.longPressDelayMs_;
    }

    @Override
    public final boolean hasLongPressDelay() {
        // Bit 32; for example bitField0_ = 48, which is 32 plus 16, means the long-press delay and
        // the repeat interval are present.
        return (this.bitField0_ & 32) == 32;
    }

    @Override
    public final boolean getDisableLiftToTap() {
        // Reads false both when unset and when stored as false; hasDisableLiftToTap, on bit 64,
        // separates the two cases.
        return this.disableLiftToTap_;
    }

    @Override
    public final boolean hasDisableLiftToTap() {
        return (this.bitField0_ & 64) == 64;
    }

    @Override
    public final List<ActionDefMetadata> getActionsList() {
        // Returns the message's own list object; the Builder's version wraps it in an unmodifiable
        // view instead.
        return this.actions_;
    }

    @Override
    public final int getActionsCount() {
        return this.actions_.size();
    }

    @Override
    public final ActionDefMetadata getActions(int i) {
        // The index must lie between 0 and getActionsCount() - 1; otherwise List.get throws
        // IndexOutOfBoundsException.
        return this.actions_.get(i);
    }

    @Override
    public final List<SoftKeyLabelMetadata> getLabelsList() {
        return this.labels_;
    }

    @Override
    public final int getLabelsCount() {
        return this.labels_.size();
    }

    @Override
    public final SoftKeyLabelMetadata getLabels(int i) {
        // Follows the same indexing rule as getActions, bounded by getLabelsCount.
        return this.labels_.get(i);
    }

    @Override
    public final List<IconMetadata> getIconsList() {
        return this.icons_;
    }

    @Override
    public final int getIconsCount() {
        return this.icons_.size();
    }

    @Override
    public final IconMetadata getIcons(int i) {
        // With three icons the valid indices are 0, 1 and 2, and getIcons(3) throws.
        return this.icons_.get(i);
    }

    @Override
    public final boolean getMultiTouch() {
        return this.multiTouch_;
    }

    @Override
    public final boolean hasMultiTouch() {
        return (this.bitField0_ & 128) == 128;
    }

    @Override
    public final float getNumColumns() {
        // A float that reads 0.0 when unset.
        return this.numColumns_;
    }

    @Override
    public final boolean hasNumColumns() {
        // Bit 256 is needed to tell an unset column count from a stored 0.0.
        return (this.bitField0_ & 256) == 256;
    }

    @Override
    public final String getContentDescription() {
        return this.contentDescription_;
    }

    @Override
    public final ByteString getContentDescriptionBytes() {
        return ByteString.copyFromUtf8(this.contentDescription_);
    }

    @Override
    public final boolean hasContentDescription() {
        return (this.bitField0_ & 512) == 512;
    }

    @Override
    public final String getAdditionalContentDescription() {
        return this.additionalContentDescription_;
    }

    @Override
    public final ByteString getAdditionalContentDescriptionBytes() {
        return ByteString.copyFromUtf8(this.additionalContentDescription_);
    }

    @Override
    public final boolean hasAdditionalContentDescription() {
        // Bit 1024, separate from the plain content description's 512, so either description can
        // be present without the other.
        return (this.bitField0_ & 1024) == 1024;
    }

    @Override
    public final int getAlpha() {
        return this.alpha_;
    }

    @Override
    public final boolean hasAlpha() {
        // Bit 2048, the highest bit in use.
        return (this.bitField0_ & 2048) == 2048;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        // Uses the same dispatch as the other lite messages: 0 always answers 1, so the message
        // counts as initialized; 1 returns null; 2 builds the schema info; 3 and 4 give a fresh
        // message and Builder; 5 the default; and 6 the parser.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The array passes the runtime the value maps of the two enum fields and the
                // element classes of the three repeated message fields.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", SlideSensitivity.internalGetValueMap(), "", "", GestureTriggerMode.internalGetValueMap(), "", "", "", "", "", ActionDefMetadata.class, "", SoftKeyLabelMetadata.class, "", IconMetadata.class, "", "", "", "", ""});
            case 3:
                return new SoftKeyDefMetadata();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<SoftKeyDefMetadata> parser = PARSER;
                // Double-checked creation: the second read inside the lock stops a second parser
                // from being installed when two threads race past the first null check.
                if (parser == null) {
                    synchronized (SoftKeyDefMetadata.class) {
                        parser = PARSER;
                        if (parser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser defaultInstanceBasedParser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceBasedParser;
                            parser = defaultInstanceBasedParser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinals beyond 6 are not supported.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Getters delegate to the message under construction, so they reflect its current contents,
     * and the list getters hand out read-only views.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<SoftKeyDefMetadata, SoftKeyDefMetadata.Builder> implements ImeDefProto$SoftKeyDefMetadataOrBuilder {
        Builder() {
            super(SoftKeyDefMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final SlideSensitivity getSlideSensitivity() {
            // Gets the same ABSOLUTE fallback as the message getter, since it calls that getter.
            return this.instance.getSlideSensitivity();
        }

        @Override
        public final boolean hasSlideSensitivity() {
            return this.instance.hasSlideSensitivity();
        }

        @Override
        public final String getLayout() {
            return this.instance.getLayout();
        }

        @Override
        public final ByteString getLayoutBytes() {
            return this.instance.getLayoutBytes();
        }

        @Override
        public final boolean hasLayout() {
            return this.instance.hasLayout();
        }

        @Override
        public final GestureTriggerMode getPopupTiming() {
            return this.instance.getPopupTiming();
        }

        @Override
        public final boolean hasPopupTiming() {
            return this.instance.hasPopupTiming();
        }

        @Override
        public final int getTouchActionRepeatStartDelay() {
            return this.instance.getTouchActionRepeatStartDelay();
        }

        @Override
        public final boolean hasTouchActionRepeatStartDelay() {
            return this.instance.hasTouchActionRepeatStartDelay();
        }

        @Override
        public final int getTouchActionRepeatInterval() {
            return this.instance.getTouchActionRepeatInterval();
        }

        @Override
        public final boolean hasTouchActionRepeatInterval() {
            return this.instance.hasTouchActionRepeatInterval();
        }

        @Override
        public final int getLongPressDelay() {
            return this.instance.getLongPressDelay();
        }

        @Override
        public final boolean hasLongPressDelay() {
            return this.instance.hasLongPressDelay();
        }

        @Override
        public final boolean getDisableLiftToTap() {
            return this.instance.getDisableLiftToTap();
        }

        @Override
        public final boolean hasDisableLiftToTap() {
            return this.instance.hasDisableLiftToTap();
        }

        @Override
        public final List<ActionDefMetadata> getActionsList() {
            // Unmodifiable view over the in-progress list: callers can read it, but add or set
            // through it throws UnsupportedOperationException.
            return Collections.unmodifiableList(this.instance.getActionsList());
        }

        @Override
        public final int getActionsCount() {
            return this.instance.getActionsCount();
        }

        @Override
        public final ActionDefMetadata getActions(int i) {
            return this.instance.getActions(i);
        }

        @Override
        public final List<SoftKeyLabelMetadata> getLabelsList() {
            // Wrapped read-only in the same way as getActionsList.
            return Collections.unmodifiableList(this.instance.getLabelsList());
        }

        @Override
        public final int getLabelsCount() {
            return this.instance.getLabelsCount();
        }

        @Override
        public final SoftKeyLabelMetadata getLabels(int i) {
            return this.instance.getLabels(i);
        }

        @Override
        public final List<IconMetadata> getIconsList() {
            // Also read-only; single items come through getIcons(i), which has the same bounds as
            // on the message.
            return Collections.unmodifiableList(this.instance.getIconsList());
        }

        @Override
        public final int getIconsCount() {
            return this.instance.getIconsCount();
        }

        @Override
        public final IconMetadata getIcons(int i) {
            return this.instance.getIcons(i);
        }

        @Override
        public final boolean getMultiTouch() {
            return this.instance.getMultiTouch();
        }

        @Override
        public final boolean hasMultiTouch() {
            return this.instance.hasMultiTouch();
        }

        @Override
        public final float getNumColumns() {
            return this.instance.getNumColumns();
        }

        @Override
        public final boolean hasNumColumns() {
            return this.instance.hasNumColumns();
        }

        @Override
        public final String getContentDescription() {
            return this.instance.getContentDescription();
        }

        @Override
        public final ByteString getContentDescriptionBytes() {
            return this.instance.getContentDescriptionBytes();
        }

        @Override
        public final boolean hasContentDescription() {
            return this.instance.hasContentDescription();
        }

        @Override
        public final String getAdditionalContentDescription() {
            return this.instance.getAdditionalContentDescription();
        }

        @Override
        public final ByteString getAdditionalContentDescriptionBytes() {
            return this.instance.getAdditionalContentDescriptionBytes();
        }

        @Override
        public final boolean hasAdditionalContentDescription() {
            return this.instance.hasAdditionalContentDescription();
        }

        @Override
        public final int getAlpha() {
            return this.instance.getAlpha();
        }

        @Override
        public final boolean hasAlpha() {
            // Reads bit 2048 of the in-progress message.
            return this.instance.hasAlpha();
        }
    }
}
