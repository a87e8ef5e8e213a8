/*
 * Holds a flat set of scalar, enum, repeated and nested-message settings and converts it to and
 * from the protobuf wire format. The constructor gives every field its default, and writeTo emits
 * a scalar or enum field only when it differs from that default, a repeated field only when
 * non-empty and a message only when non-null, so computeSerializedSize has to test the same
 * conditions to report the exact byte count. Decoding runs through mergeFields, which dispatches
 * on the raw tag, appends repeated entries, overwrites scalars, and hands unrecognized tags and
 * out-of-range enum values to the base class to keep as unknown data that writeTo emits after the
 * known fields. Nested values mix nano messages, which merge in place, with lite messages, which
 * travel as byte arrays and are replaced on each read.
 */
package unnamed;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;

/**
 * Each member maps to one protobuf field whose number appears only in writeTo,
 * computeSerializedSize and, as a shifted tag, in mergeFields, so a new member has to be added to
 * all three and to the constructor.
 */
public final class ImeSettings extends ExtendableMessageNano<ImeSettings> {
    /**
     * Field 1. Written as one tag per value, but mergeFields accepts both that form and the packed
     * form, appending in either case.
     */
    public int[] candidateIds;
    /**
     * Field 3, lite SegmentInfo messages written as their serialized bytes; null entries are
     * skipped on write.
     */
    public SegmentInfo[] segments;
    /**
     * Field 4, CandidateEntry messages handled the same way as segments.
     */
    public CandidateEntry[] candidates;
    public boolean autoCorrect;
    public boolean showPreview;
    public int maxCandidates;
    public int minCandidates;
    public int pageSize;
    public int pageIndex;
    public boolean useSpaceKey;
    public boolean enableCompletion;
    public float fontScale;
    public int colorIndex;
    public float lineSpacing;
    /**
     * Field 24; 1024 is the default, so only other values reach the wire.
     */
    public int bufferSize;
    public boolean showIcons;
    public boolean useHistory;
    /**
     * Field 27, defaulting to 10000 and omitted when equal to it.
     */
    public int timeoutMillis;
    public boolean animateSelection;
    public boolean wrapAround;
    public int retryCount;
    /**
     * Field 31, defaulting to -1, so -1 is never written, while any other negative value costs ten
     * bytes plus its tag as an int32 varint.
     */
    public int selectedIndex;
    /**
     * Defaults to true, so it is written only when false; the same inversion applies to allowDrag,
     * showShadow, showLabels, autoSuggest and autoCapitalize.
     */
    public boolean showCandidateNumbers;
    public boolean compactLayout;
    public boolean allowDrag;
    /**
     * Field 35, nano SearchOptions messages; decoded entries are appended after whatever the
     * constructor put here.
     */
    public SearchOptions[] rules;
    public float posX;
    public float posY;
    public int widthUnits;
    /**
     * Field 39, omitted when it equals its default of 77.
     */
    public int keyCode;
    public float opacity;
    public int rowCount;
    /**
     * Field 42, omitted when it equals its default of 26.
     */
    public int alphabetSize;
    public boolean enableGesture;
    public float hapticStrength;
    public boolean showShadow;
    public boolean useDarkTheme;
    /**
     * Field 48, an enum sent as its number; null and the default constant both write nothing, so
     * either reads back as the default.
     */
    public ImeCandidateProto.CompositionUpdate highlightMode;
    /**
     * Field 49, kept as a plain int; mergeFields accepts only 0 or 1 here, while writeTo sends any
     * nonzero value.
     */
    public int highlightStrategy;
    public boolean showLabels;
    /**
     * Field 51, a nano message that stays null until set or read; repeated occurrences on the wire
     * merge into one instance.
     */
    public KeyboardLayoutConfig layout;
    public float labelSpacing;
    /**
     * Field 53, a lite message encoded through its byte array; each occurrence read replaces the
     * previous value instead of merging. gestureConfig and userDictionary behave the same way.
     */
    public KeyboardConfig keyboardConfig;
    public ColorScheme colorScheme;
    public GestureConfig gestureConfig;
    public boolean autoSuggest;
    public boolean learnWords;
    public boolean trackUsage;
    /**
     * Field 59, an enum defaulting to INTERPOLATION, written only when it is neither that constant
     * nor null.
     */
    public ImeCandidateProto.CandidateFallbackMode animationMode;
    public boolean reverseOrder;
    /**
     * Field 61, defaulting to -1 and omitted when equal to it.
     */
    public int maxHistory;
    /**
     * Field 62, defaulting to 0.1f; the omission test compares bit patterns, so only exactly the
     * float 0.1f is left off.
     */
    public float fadeDuration;
    public boolean showHints;
    public boolean enableSound;
    public int sortKey;
    public boolean useFuzzyMatch;
    public boolean ignoreCase;
    public boolean autoCapitalize;
    public boolean showStatusBar;
    public boolean logEvents;
    public UserDictionary userDictionary;
    /**
     * Field 72, an enum defaulting to DEFAULT_CANDIDATE_COMPARE_STRATEGY.
     */
    public ImeCandidateProto.CompareStrategy compareStrategy;
    
    /**
     * Each default here must equal the value that writeTo and computeSerializedSize skip, because
     * an omitted field reads back as the constructor value; if the two differ, the skipped value
     * turns into the constructor's value after a round trip.
     */
    public ImeSettings() {
        this.candidateIds = WireFormatNano.EMPTY_INT_ARRAY;
        this.segments = new SegmentInfo[0];
        this.candidates = new CandidateEntry[0];
        this.autoCorrect = false;
        this.showPreview = false;
        this.maxCandidates = 0;
        this.minCandidates = 0;
        this.pageSize = 0;
        this.pageIndex = 0;
        this.useSpaceKey = false;
        this.enableCompletion = false;
        this.fontScale = 0.0f;
        this.colorIndex = 0;
        this.lineSpacing = 0.0f;
        this.bufferSize = 1024;
        this.showIcons = false;
        this.useHistory = false;
        this.timeoutMillis = 10000;
        this.animateSelection = false;
        this.wrapAround = false;
        this.retryCount = 0;
        this.selectedIndex = -1;
        this.showCandidateNumbers = true;
        this.compactLayout = false;
        this.allowDrag = true;
        this.rules = SearchOptions.getDefaultInstances();
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.widthUnits = 0;
        this.keyCode = 77;
        this.opacity = 0.0f;
        this.rowCount = 0;
        this.alphabetSize = 26;
        this.enableGesture = false;
        this.hapticStrength = 0.0f;
        this.showShadow = true;
        this.useDarkTheme = false;
        this.highlightMode = ImeCandidateProto.CompositionUpdate.COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE;
        this.highlightStrategy = 0;
        this.showLabels = true;
        this.layout = null;
        this.labelSpacing = 0.0f;
        this.keyboardConfig = null;
        this.colorScheme = null;
        this.gestureConfig = null;
        this.autoSuggest = true;
        this.learnWords = false;
        this.trackUsage = false;
        this.animationMode = ImeCandidateProto.CandidateFallbackMode.INTERPOLATION;
        this.reverseOrder = false;
        this.maxHistory = -1;
        this.fadeDuration = 0.1f;
        this.showHints = false;
        this.enableSound = false;
        this.sortKey = 0;
        this.useFuzzyMatch = false;
        this.ignoreCase = false;
        this.autoCapitalize = true;
        this.showStatusBar = false;
        this.logEvents = false;
        this.userDictionary = null;
        this.compareStrategy = ImeCandidateProto.CompareStrategy.DEFAULT_CANDIDATE_COMPARE_STRATEGY;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not computed yet, and a null unknownFieldData means no
        // unknown fields are held.
        this.cachedSize = -1;
    }
    
    /**
     * Emits fields in ascending field-number order, each guarded by the same test used in
     * computeSerializedSize, then any unknown fields kept from parsing.
     */
    @Override
    public final void writeTo(final CodedOutputByteBufferNano codedOutputStream) throws IOException {
        // Each value gets its own field-1 tag instead of one packed block.
        if (this.candidateIds != null && this.candidateIds.length > 0) {
            for (int i = 0; i < this.candidateIds.length; ++i) {
                codedOutputStream.writeInt32(1, this.candidateIds[i]);
            }
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int j = 0; j < this.segments.length; ++j) {
                final SegmentInfo segmentInfo = this.segments[j];
                if (segmentInfo != null) {
                    // Writing the serialized bytes as a length-delimited field gives the same wire
                    // form as an embedded message, which lets lite messages sit inside this nano
                    // message.
                    codedOutputStream.writeBytes(3, segmentInfo.toByteArray());
                }
            }
        }
        if (this.candidates != null && this.candidates.length > 0) {
            for (int k = 0; k < this.candidates.length; ++k) {
                final CandidateEntry candidateEntry = this.candidates[k];
                if (candidateEntry != null) {
                    codedOutputStream.writeBytes(4, candidateEntry.toByteArray());
                }
            }
        }
        // Plain booleans default to false and are written only when true.
        if (this.autoCorrect) {
            codedOutputStream.writeBool(11, this.autoCorrect);
        }
        if (this.showPreview) {
            codedOutputStream.writeBool(12, this.showPreview);
        }
        if (this.maxCandidates != 0) {
            codedOutputStream.writeInt32(13, this.maxCandidates);
        }
        if (this.minCandidates != 0) {
            codedOutputStream.writeInt32(14, this.minCandidates);
        }
        if (this.pageSize != 0) {
            codedOutputStream.writeInt32(15, this.pageSize);
        }
        if (this.pageIndex != 0) {
            codedOutputStream.writeInt32(16, this.pageIndex);
        }
        if (this.useSpaceKey) {
            codedOutputStream.writeBool(17, this.useSpaceKey);
        }
        if (this.enableCompletion) {
            codedOutputStream.writeBool(18, this.enableCompletion);
        }
        // Comparing bit patterns instead of values means -0.0f, which == treats as equal to 0.0f,
        // has different bits and is still written.
        if (Float.floatToIntBits(this.fontScale) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(21, this.fontScale);
        }
        if (this.colorIndex != 0) {
            codedOutputStream.writeInt32(22, this.colorIndex);
        }
        if (Float.floatToIntBits(this.lineSpacing) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(23, this.lineSpacing);
        }
        if (this.bufferSize != 1024) {
            codedOutputStream.writeInt32(24, this.bufferSize);
        }
        if (this.showIcons) {
            codedOutputStream.writeBool(25, this.showIcons);
        }
        if (this.useHistory) {
            codedOutputStream.writeBool(26, this.useHistory);
        }
        if (this.timeoutMillis != 10000) {
            codedOutputStream.writeInt32(27, this.timeoutMillis);
        }
        if (this.animateSelection) {
            codedOutputStream.writeBool(28, this.animateSelection);
        }
        if (this.wrapAround) {
            codedOutputStream.writeBool(29, this.wrapAround);
        }
        if (this.retryCount != 0) {
            codedOutputStream.writeInt32(30, this.retryCount);
        }
        if (this.selectedIndex != -1) {
            codedOutputStream.writeInt32(31, this.selectedIndex);
        }
        // Default-true boolean: only false is sent, and a reader that sees no field keeps its true
        // default.
        if (!this.showCandidateNumbers) {
            codedOutputStream.writeBool(32, this.showCandidateNumbers);
        }
        if (this.compactLayout) {
            codedOutputStream.writeBool(33, this.compactLayout);
        }
        if (!this.allowDrag) {
            codedOutputStream.writeBool(34, this.allowDrag);
        }
        if (this.rules != null && this.rules.length > 0) {
            for (int l = 0; l < this.rules.length; ++l) {
                final SearchOptions searchOptions = this.rules[l];
                if (searchOptions != null) {
                    codedOutputStream.writeMessage(35, searchOptions);
                }
            }
        }
        if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(36, this.posX);
        }
        if (Float.floatToIntBits(this.posY) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(37, this.posY);
        }
        if (this.widthUnits != 0) {
            codedOutputStream.writeInt32(38, this.widthUnits);
        }
        if (this.keyCode != 77) {
            codedOutputStream.writeInt32(39, this.keyCode);
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(40, this.opacity);
        }
        if (this.rowCount != 0) {
            codedOutputStream.writeInt32(41, this.rowCount);
        }
        if (this.alphabetSize != 26) {
            codedOutputStream.writeInt32(42, this.alphabetSize);
        }
        if (this.enableGesture) {
            codedOutputStream.writeBool(43, this.enableGesture);
        }
        if (Float.floatToIntBits(this.hapticStrength) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(45, this.hapticStrength);
        }
        if (!this.showShadow) {
            codedOutputStream.writeBool(46, this.showShadow);
        }
        if (this.useDarkTheme) {
            codedOutputStream.writeBool(47, this.useDarkTheme);
        }
        // The default constant is checked first; a null enum also writes nothing.
        if (this.highlightMode != ImeCandidateProto.CompositionUpdate.COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE && this.highlightMode != null) {
            codedOutputStream.writeInt32(48, this.highlightMode.getNumber());
        }
        if (this.highlightStrategy != 0) {
            codedOutputStream.writeInt32(49, this.highlightStrategy);
        }
        if (!this.showLabels) {
            codedOutputStream.writeBool(50, this.showLabels);
        }
        // Nano messages are written directly, while the lite ones below go through toByteArray.
        if (this.layout != null) {
            codedOutputStream.writeMessage(51, this.layout);
        }
        if (Float.floatToIntBits(this.labelSpacing) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.writeFloat(52, this.labelSpacing);
        }
        if (this.keyboardConfig != null) {
            codedOutputStream.writeBytes(53, this.keyboardConfig.toByteArray());
        }
        if (this.colorScheme != null) {
            codedOutputStream.writeMessage(54, this.colorScheme);
        }
        if (this.gestureConfig != null) {
            codedOutputStream.writeBytes(55, this.gestureConfig.toByteArray());
        }
        if (!this.autoSuggest) {
            codedOutputStream.writeBool(56, this.autoSuggest);
        }
        if (this.learnWords) {
            codedOutputStream.writeBool(57, this.learnWords);
        }
        if (this.trackUsage) {
            codedOutputStream.writeBool(58, this.trackUsage);
        }
        if (this.animationMode != ImeCandidateProto.CandidateFallbackMode.INTERPOLATION && this.animationMode != null) {
            codedOutputStream.writeInt32(59, this.animationMode.getNumber());
        }
        if (this.reverseOrder) {
            codedOutputStream.writeBool(60, this.reverseOrder);
        }
        if (this.maxHistory != -1) {
            codedOutputStream.writeInt32(61, this.maxHistory);
        }
        // Bits are compared against 0.1f, so a value that is near 0.1f but not exactly equal to it
        // is still written.
        if (Float.floatToIntBits(this.fadeDuration) != Float.floatToIntBits(0.1f)) {
            codedOutputStream.writeFloat(62, this.fadeDuration);
        }
        if (this.showHints) {
            codedOutputStream.writeBool(63, this.showHints);
        }
        if (this.enableSound) {
            codedOutputStream.writeBool(64, this.enableSound);
        }
        if (this.sortKey != 0) {
            codedOutputStream.writeInt32(65, this.sortKey);
        }
        if (this.useFuzzyMatch) {
            codedOutputStream.writeBool(66, this.useFuzzyMatch);
        }
        if (this.ignoreCase) {
            codedOutputStream.writeBool(67, this.ignoreCase);
        }
        if (!this.autoCapitalize) {
            codedOutputStream.writeBool(68, this.autoCapitalize);
        }
        if (this.showStatusBar) {
            codedOutputStream.writeBool(69, this.showStatusBar);
        }
        if (this.logEvents) {
            codedOutputStream.writeBool(70, this.logEvents);
        }
        if (this.userDictionary != null) {
            codedOutputStream.writeBytes(71, this.userDictionary.toByteArray());
        }
        if (this.compareStrategy != ImeCandidateProto.CompareStrategy.DEFAULT_CANDIDATE_COMPARE_STRATEGY && this.compareStrategy != null) {
            codedOutputStream.writeInt32(72, this.compareStrategy.getNumber());
        }
        // Unknown fields captured during parsing are appended after all known fields.
        super.writeTo(codedOutputStream);
    }
    
    /**
     * Returns the byte length writeTo will produce; each condition mirrors one in writeTo, so a
     * field added to one must be added to the other or a length prefix written from this size will
     * not match the bytes.
     */
    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.candidateIds != null && this.candidateIds.length > 0) {
            int n = 0;
            for (int i = 0; i < this.candidateIds.length; ++i) {
                n += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.candidateIds[i]);
            }
            // Each value adds its varint length plus one tag byte, since field 1's tag 8 fits in a
            // single byte. For {5, 300} the values take 1 and 2 bytes, so n is 3 and the total
            // added is 3 + 2 = 5; a negative value takes 10 bytes.
            computeSerializedSize = computeSerializedSize + n + this.candidateIds.length * 1;
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int j = 0; j < this.segments.length; ++j) {
                final SegmentInfo segmentInfo = this.segments[j];
                if (segmentInfo != null) {
                    // Counts a lite message as an embedded message (tag, length prefix and body),
                    // which matches the bytes writeBytes emits from toByteArray.
                    computeSerializedSize += CodedOutputStream.computeMessageSize(3, segmentInfo);
                }
            }
        }
        if (this.candidates != null && this.candidates.length > 0) {
            for (int k = 0; k < this.candidates.length; ++k) {
                final CandidateEntry candidateEntry = this.candidates[k];
                if (candidateEntry != null) {
                    computeSerializedSize += CodedOutputStream.computeMessageSize(4, candidateEntry);
                }
            }
        }
        if (this.autoCorrect) {
            // A bool is one byte after its tag; field 11's tag value 88 is below 128 and takes one
            // byte, so this adds 2.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(11) + 1;
        }
        if (this.showPreview) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(12) + 1;
        }
        if (this.maxCandidates != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.maxCandidates);
        }
        if (this.minCandidates != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.minCandidates);
        }
        if (this.pageSize != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(15, this.pageSize);
        }
        if (this.pageIndex != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(16, this.pageIndex);
        }
        if (this.useSpaceKey) {
            // From field 16 on, the tag value is at least 128 and needs two varint bytes, so field
            // 17's tag 136 makes this add 3.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(17) + 1;
        }
        if (this.enableCompletion) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(18) + 1;
        }
        if (Float.floatToIntBits(this.fontScale) != Float.floatToIntBits(0.0f)) {
            // A float is always four bytes after its tag; for field 21 this adds 2 + 4 = 6.
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(21) + 4;
        }
        if (this.colorIndex != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(22, this.colorIndex);
        }
        if (Float.floatToIntBits(this.lineSpacing) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(23) + 4;
        }
        if (this.bufferSize != 1024) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(24, this.bufferSize);
        }
        if (this.showIcons) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(25) + 1;
        }
        if (this.useHistory) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(26) + 1;
        }
        if (this.timeoutMillis != 10000) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(27, this.timeoutMillis);
        }
        if (this.animateSelection) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(28) + 1;
        }
        if (this.wrapAround) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(29) + 1;
        }
        if (this.retryCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(30, this.retryCount);
        }
        if (this.selectedIndex != -1) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(31, this.selectedIndex);
        }
        if (!this.showCandidateNumbers) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(32) + 1;
        }
        if (this.compactLayout) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(33) + 1;
        }
        if (!this.allowDrag) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(34) + 1;
        }
        if (this.rules != null && this.rules.length > 0) {
            for (int l = 0; l < this.rules.length; ++l) {
                final SearchOptions searchOptions = this.rules[l];
                if (searchOptions != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(35, searchOptions);
                }
            }
        }
        if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(36) + 4;
        }
        if (Float.floatToIntBits(this.posY) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(37) + 4;
        }
        if (this.widthUnits != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(38, this.widthUnits);
        }
        if (this.keyCode != 77) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(39, this.keyCode);
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(40) + 4;
        }
        if (this.rowCount != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(41, this.rowCount);
        }
        if (this.alphabetSize != 26) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(42, this.alphabetSize);
        }
        if (this.enableGesture) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(43) + 1;
        }
        if (Float.floatToIntBits(this.hapticStrength) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(45) + 4;
        }
        if (!this.showShadow) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(46) + 1;
        }
        if (this.useDarkTheme) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(47) + 1;
        }
        // Sized from getNumber, the same value writeTo emits.
        if (this.highlightMode != ImeCandidateProto.CompositionUpdate.COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE && this.highlightMode != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(48, this.highlightMode.getNumber());
        }
        if (this.highlightStrategy != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(49, this.highlightStrategy);
        }
        if (!this.showLabels) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(50) + 1;
        }
        if (this.layout != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(51, this.layout);
        }
        if (Float.floatToIntBits(this.labelSpacing) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(52) + 4;
        }
        if (this.keyboardConfig != null) {
            // The lite library's size helper is used for lite messages and the nano helper for
            // nano ones such as layout and colorScheme.
            computeSerializedSize += CodedOutputStream.computeMessageSize(53, this.keyboardConfig);
        }
        if (this.colorScheme != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(54, this.colorScheme);
        }
        if (this.gestureConfig != null) {
            computeSerializedSize += CodedOutputStream.computeMessageSize(55, this.gestureConfig);
        }
        if (!this.autoSuggest) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(56) + 1;
        }
        if (this.learnWords) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(57) + 1;
        }
        if (this.trackUsage) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(58) + 1;
        }
        if (this.animationMode != ImeCandidateProto.CandidateFallbackMode.INTERPOLATION && this.animationMode != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(59, this.animationMode.getNumber());
        }
        if (this.reverseOrder) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(60) + 1;
        }
        if (this.maxHistory != -1) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(61, this.maxHistory);
        }
        if (Float.floatToIntBits(this.fadeDuration) != Float.floatToIntBits(0.1f)) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(62) + 4;
        }
        if (this.showHints) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(63) + 1;
        }
        if (this.enableSound) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(64) + 1;
        }
        if (this.sortKey != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(65, this.sortKey);
        }
        if (this.useFuzzyMatch) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(66) + 1;
        }
        if (this.ignoreCase) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(67) + 1;
        }
        if (!this.autoCapitalize) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(68) + 1;
        }
        if (this.showStatusBar) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(69) + 1;
        }
        if (this.logEvents) {
            computeSerializedSize += CodedOutputByteBufferNano.computeTagSize(70) + 1;
        }
        if (this.userDictionary != null) {
            computeSerializedSize += CodedOutputStream.computeMessageSize(71, this.userDictionary);
        }
        if (this.compareStrategy != ImeCandidateProto.CompareStrategy.DEFAULT_CANDIDATE_COMPARE_STRATEGY && this.compareStrategy != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(72, this.compareStrategy.getNumber());
        }
        return computeSerializedSize;
    }
    
    /**
     * Reads tags until readTag returns 0 at the end of input. Each tag is the field number times
     * eight plus the wire type, so field 11 as a varint is 11 * 8 + 0 = 88 and field 21 as a
     * fixed32 float is 21 * 8 + 5 = 173. Scalars overwrite the current value, repeated fields
     * append, and nano messages merge into an existing instance.
     */
    private final ImeSettings mergeFields(final CodedInputByteBufferNano codedInputStream) throws IOException {
        while (true) {
            final int tag = codedInputStream.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    // Tag 8 is field 1 in unpacked form. The helper counts this entry and the
                    // directly following entries with the same tag, then returns to the current
                    // position, so the array is copied once per run instead of once per value.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 8);
                    final int oldLength = (this.candidateIds == null) ? 0 : this.candidateIds.length;
                    final int[] candidateIds = new int[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.candidateIds, 0, candidateIds, 0, oldLength);
                    }
                    int i = oldLength;
                    // All but the last value are followed by reading the next tag, which the count
                    // already showed to be 8; the tag after the last value is left for the outer
                    // loop.
                    while (i < candidateIds.length - 1) {
                        candidateIds[i] = codedInputStream.readInt32();
                        codedInputStream.readTag();
                        ++i;
                    }
                    candidateIds[i] = codedInputStream.readInt32();
                    this.candidateIds = candidateIds;
                    continue;
                }
                case 10: {
                    // packed values: count them first, then rewind and read them
                    final int pushLimit = codedInputStream.pushLimit(codedInputStream.readInt32());
                    // The pushed limit keeps the counting loop inside the packed block, whose byte
                    // length was just read; position marks where the values start.
                    final int position = codedInputStream.getPosition();
                    int n = 0;
                    while (codedInputStream.getBytesUntilLimit() > 0) {
                        codedInputStream.readInt32();
                        ++n;
                    }
                    codedInputStream.rewindToPosition(position);
                    final int oldLength = (this.candidateIds == null) ? 0 : this.candidateIds.length;
                    final int[] candidateIds = new int[oldLength + n];
                    if (oldLength != 0) {
                        System.arraycopy(this.candidateIds, 0, candidateIds, 0, oldLength);
                    }
                    // Packed values append after existing ones, so a field sent both unpacked and
                    // packed keeps every value in arrival order.
                    for (int j = oldLength; j < candidateIds.length; ++j) {
                        candidateIds[j] = codedInputStream.readInt32();
                    }
                    this.candidateIds = candidateIds;
                    // Restoring the previous limit lets the outer loop read past the end of the
                    // packed block.
                    codedInputStream.popLimit(pushLimit);
                    continue;
                }
                case 26: {
                    // Tag 26 is field 3, length-delimited; each entry is parsed from its own byte
                    // array into a new SegmentInfo by the lite parser, with the same run handling
                    // as the candidateIds case.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 26);
                    final int oldLength = (this.segments == null) ? 0 : this.segments.length;
                    final SegmentInfo[] segments = new SegmentInfo[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.segments, 0, segments, 0, oldLength);
                    }
                    int k = oldLength;
                    while (k < segments.length - 1) {
                        segments[k] = SegmentInfo.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                        codedInputStream.readTag();
                        ++k;
                    }
                    segments[k] = SegmentInfo.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                    this.segments = segments;
                    continue;
                }
                case 34: {
                    // Tag 34 is field 4, handled like segments, appending CandidateEntry values.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 34);
                    final int oldLength = (this.candidates == null) ? 0 : this.candidates.length;
                    final CandidateEntry[] candidates = new CandidateEntry[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.candidates, 0, candidates, 0, oldLength);
                    }
                    int l = oldLength;
                    while (l < candidates.length - 1) {
                        candidates[l] = CandidateEntry.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                        codedInputStream.readTag();
                        ++l;
                    }
                    candidates[l] = CandidateEntry.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                    this.candidates = candidates;
                    continue;
                }
                // Each scalar case replaces the current value, so if a field appears twice the
                // last occurrence wins.
                case 88: {
                    this.autoCorrect = codedInputStream.readBool();
                    continue;
                }
                case 96: {
                    this.showPreview = codedInputStream.readBool();
                    continue;
                }
                case 104: {
                    this.maxCandidates = codedInputStream.readInt32();
                    continue;
                }
                case 112: {
                    this.minCandidates = codedInputStream.readInt32();
                    continue;
                }
                case 120: {
                    this.pageSize = codedInputStream.readInt32();
                    continue;
                }
                case 128: {
                    this.pageIndex = codedInputStream.readInt32();
                    continue;
                }
                case 136: {
                    this.useSpaceKey = codedInputStream.readBool();
                    continue;
                }
                case 144: {
                    this.enableCompletion = codedInputStream.readBool();
                    continue;
                }
                case 173: {
                    // Fixed32 wire type: four little-endian bytes reinterpreted as float bits, the
                    // inverse of writeFloat.
                    this.fontScale = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 176: {
                    this.colorIndex = codedInputStream.readInt32();
                    continue;
                }
                case 189: {
                    this.lineSpacing = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 192: {
                    this.bufferSize = codedInputStream.readInt32();
                    continue;
                }
                case 200: {
                    this.showIcons = codedInputStream.readBool();
                    continue;
                }
                case 208: {
                    this.useHistory = codedInputStream.readBool();
                    continue;
                }
                case 216: {
                    this.timeoutMillis = codedInputStream.readInt32();
                    continue;
                }
                case 224: {
                    this.animateSelection = codedInputStream.readBool();
                    continue;
                }
                case 232: {
                    this.wrapAround = codedInputStream.readBool();
                    continue;
                }
                case 240: {
                    this.retryCount = codedInputStream.readInt32();
                    continue;
                }
                case 248: {
                    this.selectedIndex = codedInputStream.readInt32();
                    continue;
                }
                case 256: {
                    // Reading false here is how a default-true boolean arrives, since writeTo
                    // sends nothing when it is true.
                    this.showCandidateNumbers = codedInputStream.readBool();
                    continue;
                }
                case 264: {
                    this.compactLayout = codedInputStream.readBool();
                    continue;
                }
                case 272: {
                    this.allowDrag = codedInputStream.readBool();
                    continue;
                }
                case 282: {
                    // Tag 282 is field 35, length-delimited; each SearchOptions is a fresh nano
                    // message filled by readMessage and appended after the existing entries.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputStream, 282);
                    final int oldLength = (this.rules == null) ? 0 : this.rules.length;
                    final SearchOptions[] rules = new SearchOptions[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.rules, 0, rules, 0, oldLength);
                    }
                    int i = oldLength;
                    while (i < rules.length - 1) {
                        codedInputStream.readMessage(rules[i] = new SearchOptions());
                        codedInputStream.readTag();
                        ++i;
                    }
                    codedInputStream.readMessage(rules[i] = new SearchOptions());
                    this.rules = rules;
                    continue;
                }
                case 293: {
                    this.posX = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 301: {
                    this.posY = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 304: {
                    this.widthUnits = codedInputStream.readInt32();
                    continue;
                }
                case 312: {
                    this.keyCode = codedInputStream.readInt32();
                    continue;
                }
                case 325: {
                    this.opacity = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 328: {
                    this.rowCount = codedInputStream.readInt32();
                    continue;
                }
                case 336: {
                    this.alphabetSize = codedInputStream.readInt32();
                    continue;
                }
                case 344: {
                    this.enableGesture = codedInputStream.readBool();
                    continue;
                }
                case 365: {
                    this.hapticStrength = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 368: {
                    this.showShadow = codedInputStream.readBool();
                    continue;
                }
                case 376: {
                    this.useDarkTheme = codedInputStream.readBool();
                    continue;
                }
                case 384: {
                    // The start position is saved so that, for an unrecognized enum value, the
                    // varint can be reread and stored byte for byte as an unknown field.
                    final int position = codedInputStream.getPosition();
                    final int value = codedInputStream.readInt32();
                    switch (value) {
                        default: {
                            // unrecognized enum value is kept as an unknown field
                            codedInputStream.rewindToPosition(position);
                            this.storeUnknownField(codedInputStream, tag);
                            // This continue resumes the outer read loop; without it control would
                            // fall from the default branch into the branch for 0 and 1.
                            continue;
                        }
                        case 0:
                        case 1: {
                            // Only the numbers 0 and 1 are passed to fromNumber; every other value
                            // took the default branch above.
                            this.highlightMode = ImeCandidateProto.CompositionUpdate.fromNumber(value);
                            continue;
                        }
                    }
                }
                case 392: {
                    final int position = codedInputStream.getPosition();
                    try {
                        final int value = codedInputStream.readInt32();
                        // Values outside 0 to 1 are rejected by throwing, and the catch below
                        // turns them into an unknown field.
                        if (value < 0 || value > 1) {
                            throw new IllegalArgumentException(value + " is not a valid enum CandidateHighlightStrategy");
                        }
                        this.highlightStrategy = value;
                    }
                    catch (IllegalArgumentException ex) {
                        // Rewinding lets storeUnknownField reread the whole varint under the same
                        // tag, so writeTo later emits it unchanged among the unknown fields.
                        codedInputStream.rewindToPosition(position);
                        this.storeUnknownField(codedInputStream, tag);
                    }
                    continue;
                }
                case 400: {
                    this.showLabels = codedInputStream.readBool();
                    continue;
                }
                // Repeated occurrences of field 51 merge into the same KeyboardLayoutConfig. One is
                // created only when none exists yet.
                case 410: {
                    if (this.layout == null) {
                        this.layout = new KeyboardLayoutConfig();
                    }
                    codedInputStream.readMessage(this.layout);
                    continue;
                }
                case 421: {
                    this.labelSpacing = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 426: {
                    // Tag 426 is field 53; unlike layout and colorScheme, this lite message is
                    // parsed fresh from its bytes, so a second occurrence replaces the first
                    // instead of merging into it.
                    this.keyboardConfig = KeyboardConfig.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                    continue;
                }
                case 434: {
                    if (this.colorScheme == null) {
                        this.colorScheme = new ColorScheme();
                    }
                    codedInputStream.readMessage(this.colorScheme);
                    continue;
                }
                case 442: {
                    // Field 55, replaced on each occurrence like keyboardConfig.
                    this.gestureConfig = GestureConfig.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                    continue;
                }
                case 448: {
                    this.autoSuggest = codedInputStream.readBool();
                    continue;
                }
                case 456: {
                    this.learnWords = codedInputStream.readBool();
                    continue;
                }
                case 464: {
                    this.trackUsage = codedInputStream.readBool();
                    continue;
                }
                case 472: {
                    // Same enum handling as field 48: 0 and 1 are stored, and anything else is
                    // kept as an unknown field.
                    final int position = codedInputStream.getPosition();
                    final int value = codedInputStream.readInt32();
                    switch (value) {
                        default: {
                            codedInputStream.rewindToPosition(position);
                            this.storeUnknownField(codedInputStream, tag);
                            continue;
                        }
                        case 0:
                        case 1: {
                            this.animationMode = ImeCandidateProto.CandidateFallbackMode.fromNumber(value);
                            continue;
                        }
                    }
                }
                case 480: {
                    this.reverseOrder = codedInputStream.readBool();
                    continue;
                }
                case 488: {
                    this.maxHistory = codedInputStream.readInt32();
                    continue;
                }
                case 501: {
                    this.fadeDuration = Float.intBitsToFloat(codedInputStream.readRawLittleEndian32());
                    continue;
                }
                case 504: {
                    this.showHints = codedInputStream.readBool();
                    continue;
                }
                case 512: {
                    this.enableSound = codedInputStream.readBool();
                    continue;
                }
                case 520: {
                    this.sortKey = codedInputStream.readInt32();
                    continue;
                }
                case 528: {
                    this.useFuzzyMatch = codedInputStream.readBool();
                    continue;
                }
                case 536: {
                    this.ignoreCase = codedInputStream.readBool();
                    continue;
                }
                case 544: {
                    this.autoCapitalize = codedInputStream.readBool();
                    continue;
                }
                case 552: {
                    this.showStatusBar = codedInputStream.readBool();
                    continue;
                }
                case 560: {
                    this.logEvents = codedInputStream.readBool();
                    continue;
                }
                case 570: {
                    // Field 71, a lite message replaced on each occurrence.
                    this.userDictionary = UserDictionary.DEFAULT_INSTANCE.getParserForType().parseFrom(codedInputStream.readBytes());
                    continue;
                }
                case 576: {
                    // Field 72, the third enum using the rewind-and-store pattern.
                    final int position = codedInputStream.getPosition();
                    final int value = codedInputStream.readInt32();
                    switch (value) {
                        default: {
                            codedInputStream.rewindToPosition(position);
                            this.storeUnknownField(codedInputStream, tag);
                            continue;
                        }
                        case 0:
                        case 1: {
                            this.compareStrategy = ImeCandidateProto.CompareStrategy.fromNumber(value);
                            continue;
                        }
                    }
                }
            }
            // Reached by any tag without a case; the base class keeps it as unknown data, and a
            // false result ends the loop with the message as read so far.
            if (!super.storeUnknownField(codedInputStream, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public final MessageNano mergeFrom(final CodedInputByteBufferNano codedInputStream) throws IOException {
        // Delegates to mergeFields and returns this same instance, so fields already set stay
        // unless the input overwrites or appends to them.
        return mergeFields(codedInputStream);
    }
}
