package unnamed;

/**
 * Settings message with one field per setting. Each field is written under a fixed field number
 * and omitted when it equals its constructor default, so the defaults here are part of the wire
 * contract.
 */
public final class ImeSettings extends dpf<ImeSettings> {
    public int[] candidateIds;
    public SegmentInfo[] segments;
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
    public int bufferSize;
    public boolean showIcons;
    public boolean useHistory;
    public int timeoutMillis;
    public boolean animateSelection;
    public boolean wrapAround;
    public int retryCount;
    public int selectedIndex;
    public boolean showCandidateNumbers;
    public boolean compactLayout;
    public boolean allowDrag;
    public SearchOptions[] rules;
    public float posX;
    public float posY;
    public int widthUnits;
    public int keyCode;
    public float opacity;
    public int rowCount;
    public int alphabetSize;
    public boolean enableGesture;
    public float hapticStrength;
    public boolean showShadow;
    public boolean useDarkTheme;
    public CandidateEnums.HighlightMode highlightMode;
    public int highlightStrategy;
    public boolean showLabels;
    public LayoutConfig layout;
    public float labelSpacing;
    public KeyboardConfig keyboardConfig;
    public ColorScheme colorScheme;
    public GestureConfig gestureConfig;
    public boolean autoSuggest;
    public boolean learnWords;
    public boolean trackUsage;
    public CandidateEnums.AnimationMode animationMode;
    public boolean reverseOrder;
    public int maxHistory;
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
    public CandidateEnums.CompareStrategy compareStrategy;
    
    /**
     * Each default set here must match the value that the write and size methods skip. A field
     * equal to its default is never written, and a reader starting from these same defaults gets
     * it back. Changing a default in only one place silently alters what older data decodes to.
     */
    public ImeSettings() {
        this.candidateIds = dpn.a;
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
        // Parsed field 35 entries are appended after these initial entries rather than replacing
        // them.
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
        this.highlightMode = CandidateEnums.HighlightMode.COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE;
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
        this.animationMode = CandidateEnums.AnimationMode.INTERPOLATION;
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
        this.compareStrategy = CandidateEnums.CompareStrategy.DEFAULT_CANDIDATE_COMPARE_STRATEGY;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }
    
    /**
     * Writes known fields in ascending field number. Null entries inside the repeated message
     * arrays are skipped, and a null array or an empty one writes nothing.
     */
    @Override
    public final void a(final dpe codedOutputStream) throws cbo, dlp.c {
        // Each id is written under its own field 1 tag, not packed. The reader accepts both forms.
        if (this.candidateIds != null && this.candidateIds.length > 0) {
            for (int i = 0; i < this.candidateIds.length; ++i) {
                codedOutputStream.a(1, this.candidateIds[i]);
            }
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int j = 0; j < this.segments.length; ++j) {
                final SegmentInfo segmentInfo = this.segments[j];
                if (segmentInfo != null) {
                    codedOutputStream.a(3, segmentInfo);
                }
            }
        }
        if (this.candidates != null && this.candidates.length > 0) {
            for (int k = 0; k < this.candidates.length; ++k) {
                final CandidateEntry candidateEntry = this.candidates[k];
                if (candidateEntry != null) {
                    codedOutputStream.a(4, candidateEntry);
                }
            }
        }
        if (this.autoCorrect) {
            codedOutputStream.a(11, this.autoCorrect);
        }
        if (this.showPreview) {
            codedOutputStream.a(12, this.showPreview);
        }
        if (this.maxCandidates != 0) {
            codedOutputStream.a(13, this.maxCandidates);
        }
        if (this.minCandidates != 0) {
            codedOutputStream.a(14, this.minCandidates);
        }
        if (this.pageSize != 0) {
            codedOutputStream.a(15, this.pageSize);
        }
        if (this.pageIndex != 0) {
            codedOutputStream.a(16, this.pageIndex);
        }
        if (this.useSpaceKey) {
            codedOutputStream.a(17, this.useSpaceKey);
        }
        if (this.enableCompletion) {
            codedOutputStream.a(18, this.enableCompletion);
        }
        // Comparing bit patterns instead of using == means -0.0f is written (its bits differ from
        // 0.0f) and NaN is written too.
        if (Float.floatToIntBits(this.fontScale) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(21, this.fontScale);
        }
        if (this.colorIndex != 0) {
            codedOutputStream.a(22, this.colorIndex);
        }
        if (Float.floatToIntBits(this.lineSpacing) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(23, this.lineSpacing);
        }
        // Non-zero defaults such as 1024, 10000, -1, 77, 26 and 0.1f are skipped only at exactly
        // that value, so 0 is written for these fields.
        if (this.bufferSize != 1024) {
            codedOutputStream.a(24, this.bufferSize);
        }
        if (this.showIcons) {
            codedOutputStream.a(25, this.showIcons);
        }
        if (this.useHistory) {
            codedOutputStream.a(26, this.useHistory);
        }
        if (this.timeoutMillis != 10000) {
            codedOutputStream.a(27, this.timeoutMillis);
        }
        if (this.animateSelection) {
            codedOutputStream.a(28, this.animateSelection);
        }
        if (this.wrapAround) {
            codedOutputStream.a(29, this.wrapAround);
        }
        if (this.retryCount != 0) {
            codedOutputStream.a(30, this.retryCount);
        }
        if (this.selectedIndex != -1) {
            codedOutputStream.a(31, this.selectedIndex);
        }
        // Fields that default to true are written only when false. An absent field therefore reads
        // back as true.
        if (!this.showCandidateNumbers) {
            codedOutputStream.a(32, this.showCandidateNumbers);
        }
        if (this.compactLayout) {
            codedOutputStream.a(33, this.compactLayout);
        }
        if (!this.allowDrag) {
            codedOutputStream.a(34, this.allowDrag);
        }
        if (this.rules != null && this.rules.length > 0) {
            for (int l = 0; l < this.rules.length; ++l) {
                final SearchOptions searchOptions = this.rules[l];
                if (searchOptions != null) {
                    codedOutputStream.a(35, searchOptions);
                }
            }
        }
        if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(36, this.posX);
        }
        if (Float.floatToIntBits(this.posY) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(37, this.posY);
        }
        if (this.widthUnits != 0) {
            codedOutputStream.a(38, this.widthUnits);
        }
        if (this.keyCode != 77) {
            codedOutputStream.a(39, this.keyCode);
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(40, this.opacity);
        }
        if (this.rowCount != 0) {
            codedOutputStream.a(41, this.rowCount);
        }
        if (this.alphabetSize != 26) {
            codedOutputStream.a(42, this.alphabetSize);
        }
        if (this.enableGesture) {
            codedOutputStream.a(43, this.enableGesture);
        }
        if (Float.floatToIntBits(this.hapticStrength) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(45, this.hapticStrength);
        }
        if (!this.showShadow) {
            codedOutputStream.a(46, this.showShadow);
        }
        if (this.useDarkTheme) {
            codedOutputStream.a(47, this.useDarkTheme);
        }
        // A null enum is omitted just like the default, so it reads back as the default value.
        if (this.highlightMode != CandidateEnums.HighlightMode.COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE && this.highlightMode != null) {
            codedOutputStream.a(48, this.highlightMode.getNumber());
        }
        if (this.highlightStrategy != 0) {
            codedOutputStream.a(49, this.highlightStrategy);
        }
        if (!this.showLabels) {
            codedOutputStream.a(50, this.showLabels);
        }
        if (this.layout != null) {
            codedOutputStream.a(51, this.layout);
        }
        if (Float.floatToIntBits(this.labelSpacing) != Float.floatToIntBits(0.0f)) {
            codedOutputStream.a(52, this.labelSpacing);
        }
        if (this.keyboardConfig != null) {
            codedOutputStream.a(53, this.keyboardConfig);
        }
        if (this.colorScheme != null) {
            codedOutputStream.a(54, this.colorScheme);
        }
        if (this.gestureConfig != null) {
            codedOutputStream.a(55, this.gestureConfig);
        }
        if (!this.autoSuggest) {
            codedOutputStream.a(56, this.autoSuggest);
        }
        if (this.learnWords) {
            codedOutputStream.a(57, this.learnWords);
        }
        if (this.trackUsage) {
            codedOutputStream.a(58, this.trackUsage);
        }
        if (this.animationMode != CandidateEnums.AnimationMode.INTERPOLATION && this.animationMode != null) {
            codedOutputStream.a(59, this.animationMode.getNumber());
        }
        if (this.reverseOrder) {
            codedOutputStream.a(60, this.reverseOrder);
        }
        if (this.maxHistory != -1) {
            codedOutputStream.a(61, this.maxHistory);
        }
        if (Float.floatToIntBits(this.fadeDuration) != Float.floatToIntBits(0.1f)) {
            codedOutputStream.a(62, this.fadeDuration);
        }
        if (this.showHints) {
            codedOutputStream.a(63, this.showHints);
        }
        if (this.enableSound) {
            codedOutputStream.a(64, this.enableSound);
        }
        if (this.sortKey != 0) {
            codedOutputStream.a(65, this.sortKey);
        }
        if (this.useFuzzyMatch) {
            codedOutputStream.a(66, this.useFuzzyMatch);
        }
        if (this.ignoreCase) {
            codedOutputStream.a(67, this.ignoreCase);
        }
        if (!this.autoCapitalize) {
            codedOutputStream.a(68, this.autoCapitalize);
        }
        if (this.showStatusBar) {
            codedOutputStream.a(69, this.showStatusBar);
        }
        if (this.logEvents) {
            codedOutputStream.a(70, this.logEvents);
        }
        if (this.userDictionary != null) {
            codedOutputStream.a(71, this.userDictionary);
        }
        if (this.compareStrategy != CandidateEnums.CompareStrategy.DEFAULT_CANDIDATE_COMPARE_STRATEGY && this.compareStrategy != null) {
            codedOutputStream.a(72, this.compareStrategy.getNumber());
        }
        // Base class output comes after every known field.
        super.a(codedOutputStream);
    }
    
    /**
     * Must mirror the write method condition for condition, field for field. Any difference makes
     * the computed size disagree with the bytes actually written.
     */
    @Override
    protected final int a() {
        int computeSerializedSize = super.a();
        if (this.candidateIds != null && this.candidateIds.length > 0) {
            int n = 0;
            for (int i = 0; i < this.candidateIds.length; ++i) {
                n += dpe.a(this.candidateIds[i]);
            }
            // The length * 1 term counts one tag byte per id, because every value carries its own
            // field 1 tag (8), which fits in one byte. Three ids that each encode in one byte add
            // 3 + 3 = 6.
            computeSerializedSize = computeSerializedSize + n + this.candidateIds.length * 1;
        }
        if (this.segments != null && this.segments.length > 0) {
            for (int j = 0; j < this.segments.length; ++j) {
                final SegmentInfo segmentInfo = this.segments[j];
                if (segmentInfo != null) {
                    computeSerializedSize += dlp.c(3, segmentInfo);
                }
            }
        }
        if (this.candidates != null && this.candidates.length > 0) {
            for (int k = 0; k < this.candidates.length; ++k) {
                final CandidateEntry candidateEntry = this.candidates[k];
                if (candidateEntry != null) {
                    computeSerializedSize += dlp.c(4, candidateEntry);
                }
            }
        }
        if (this.autoCorrect) {
            // One tag plus a single byte for the boolean payload.
            computeSerializedSize += dpe.b(11) + 1;
        }
        if (this.showPreview) {
            computeSerializedSize += dpe.b(12) + 1;
        }
        if (this.maxCandidates != 0) {
            computeSerializedSize += dpe.c(13, this.maxCandidates);
        }
        if (this.minCandidates != 0) {
            computeSerializedSize += dpe.c(14, this.minCandidates);
        }
        if (this.pageSize != 0) {
            computeSerializedSize += dpe.c(15, this.pageSize);
        }
        // From field 16 on, the tag is at least 16 << 3 = 128, so it takes two bytes instead of
        // one.
        if (this.pageIndex != 0) {
            computeSerializedSize += dpe.c(16, this.pageIndex);
        }
        if (this.useSpaceKey) {
            computeSerializedSize += dpe.b(17) + 1;
        }
        if (this.enableCompletion) {
            computeSerializedSize += dpe.b(18) + 1;
        }
        if (Float.floatToIntBits(this.fontScale) != Float.floatToIntBits(0.0f)) {
            // Floats always take a 4-byte fixed payload after the tag, whatever their value.
            computeSerializedSize += dpe.b(21) + 4;
        }
        if (this.colorIndex != 0) {
            computeSerializedSize += dpe.c(22, this.colorIndex);
        }
        if (Float.floatToIntBits(this.lineSpacing) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += dpe.b(23) + 4;
        }
        if (this.bufferSize != 1024) {
            computeSerializedSize += dpe.c(24, this.bufferSize);
        }
        if (this.showIcons) {
            computeSerializedSize += dpe.b(25) + 1;
        }
        if (this.useHistory) {
            computeSerializedSize += dpe.b(26) + 1;
        }
        if (this.timeoutMillis != 10000) {
            computeSerializedSize += dpe.c(27, this.timeoutMillis);
        }
        if (this.animateSelection) {
            computeSerializedSize += dpe.b(28) + 1;
        }
        if (this.wrapAround) {
            computeSerializedSize += dpe.b(29) + 1;
        }
        if (this.retryCount != 0) {
            computeSerializedSize += dpe.c(30, this.retryCount);
        }
        if (this.selectedIndex != -1) {
            computeSerializedSize += dpe.c(31, this.selectedIndex);
        }
        if (!this.showCandidateNumbers) {
            computeSerializedSize += dpe.b(32) + 1;
        }
        if (this.compactLayout) {
            computeSerializedSize += dpe.b(33) + 1;
        }
        if (!this.allowDrag) {
            computeSerializedSize += dpe.b(34) + 1;
        }
        if (this.rules != null && this.rules.length > 0) {
            for (int l = 0; l < this.rules.length; ++l) {
                final SearchOptions searchOptions = this.rules[l];
                if (searchOptions != null) {
                    computeSerializedSize += dpe.b(35, searchOptions);
                }
            }
        }
        if (Float.floatToIntBits(this.posX) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += dpe.b(36) + 4;
        }
        if (Float.floatToIntBits(this.posY) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += dpe.b(37) + 4;
        }
        if (this.widthUnits != 0) {
            computeSerializedSize += dpe.c(38, this.widthUnits);
        }
        if (this.keyCode != 77) {
            computeSerializedSize += dpe.c(39, this.keyCode);
        }
        if (Float.floatToIntBits(this.opacity) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += dpe.b(40) + 4;
        }
        if (this.rowCount != 0) {
            computeSerializedSize += dpe.c(41, this.rowCount);
        }
        if (this.alphabetSize != 26) {
            computeSerializedSize += dpe.c(42, this.alphabetSize);
        }
        if (this.enableGesture) {
            computeSerializedSize += dpe.b(43) + 1;
        }
        if (Float.floatToIntBits(this.hapticStrength) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += dpe.b(45) + 4;
        }
        if (!this.showShadow) {
            computeSerializedSize += dpe.b(46) + 1;
        }
        if (this.useDarkTheme) {
            computeSerializedSize += dpe.b(47) + 1;
        }
        if (this.highlightMode != CandidateEnums.HighlightMode.COMPOSITION_UPDATE_HIGHLIGHTED_CANDIDATE && this.highlightMode != null) {
            computeSerializedSize += dpe.c(48, this.highlightMode.getNumber());
        }
        if (this.highlightStrategy != 0) {
            computeSerializedSize += dpe.c(49, this.highlightStrategy);
        }
        if (!this.showLabels) {
            computeSerializedSize += dpe.b(50) + 1;
        }
        if (this.layout != null) {
            computeSerializedSize += dpe.b(51, this.layout);
        }
        if (Float.floatToIntBits(this.labelSpacing) != Float.floatToIntBits(0.0f)) {
            computeSerializedSize += dpe.b(52) + 4;
        }
        if (this.keyboardConfig != null) {
            computeSerializedSize += dlp.c(53, this.keyboardConfig);
        }
        if (this.colorScheme != null) {
            computeSerializedSize += dpe.b(54, this.colorScheme);
        }
        if (this.gestureConfig != null) {
            computeSerializedSize += dlp.c(55, this.gestureConfig);
        }
        if (!this.autoSuggest) {
            computeSerializedSize += dpe.b(56) + 1;
        }
        if (this.learnWords) {
            computeSerializedSize += dpe.b(57) + 1;
        }
        if (this.trackUsage) {
            computeSerializedSize += dpe.b(58) + 1;
        }
        if (this.animationMode != CandidateEnums.AnimationMode.INTERPOLATION && this.animationMode != null) {
            computeSerializedSize += dpe.c(59, this.animationMode.getNumber());
        }
        if (this.reverseOrder) {
            computeSerializedSize += dpe.b(60) + 1;
        }
        if (this.maxHistory != -1) {
            computeSerializedSize += dpe.c(61, this.maxHistory);
        }
        if (Float.floatToIntBits(this.fadeDuration) != Float.floatToIntBits(0.1f)) {
            computeSerializedSize += dpe.b(62) + 4;
        }
        if (this.showHints) {
            computeSerializedSize += dpe.b(63) + 1;
        }
        if (this.enableSound) {
            computeSerializedSize += dpe.b(64) + 1;
        }
        if (this.sortKey != 0) {
            computeSerializedSize += dpe.c(65, this.sortKey);
        }
        if (this.useFuzzyMatch) {
            computeSerializedSize += dpe.b(66) + 1;
        }
        if (this.ignoreCase) {
            computeSerializedSize += dpe.b(67) + 1;
        }
        if (!this.autoCapitalize) {
            computeSerializedSize += dpe.b(68) + 1;
        }
        if (this.showStatusBar) {
            computeSerializedSize += dpe.b(69) + 1;
        }
        if (this.logEvents) {
            computeSerializedSize += dpe.b(70) + 1;
        }
        if (this.userDictionary != null) {
            computeSerializedSize += dlp.c(71, this.userDictionary);
        }
        if (this.compareStrategy != CandidateEnums.CompareStrategy.DEFAULT_CANDIDATE_COMPARE_STRATEGY && this.compareStrategy != null) {
            computeSerializedSize += dpe.c(72, this.compareStrategy.getNumber());
        }
        return computeSerializedSize;
    }
    
    /**
     * Reads tags until tag 0 or until the base class declines one. Each case value is (field
     * number << 3) | wire type. For example, 8 = (1 << 3) | 0 is field 1 as a varint, and 173 =
     * (21 << 3) | 5 is field 21 as a 32-bit fixed value. Scalar fields keep the last value seen.
     * Repeated fields append.
     */
    private final ImeSettings mergeFields(final dpd codedInputStream) {
        while (true) {
            final int tag = codedInputStream.a();
            switch (tag) {
                case 0: {
                    return this;
                }
                // Unpacked ids: one value per tag. Case 10 handles the packed form of the same
                // field 1.
                case 8: {
                    // The count covers the tag just read, so the new array has room for at least
                    // one element.
                    final int count = dpn.a(codedInputStream, 8);
                    final int oldLength = (this.candidateIds == null) ? 0 : this.candidateIds.length;
                    final int[] candidateIds = new int[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.candidateIds, 0, candidateIds, 0, oldLength);
                    }
                    int i = oldLength;
                    // Stops one short so the next tag is read only between entries. The tag after
                    // the last entry is left for the outer loop.
                    while (i < candidateIds.length - 1) {
                        candidateIds[i] = codedInputStream.d();
                        codedInputStream.a();
                        ++i;
                    }
                    candidateIds[i] = codedInputStream.d();
                    this.candidateIds = candidateIds;
                    continue;
                }
                case 10: {
                    // packed values: count them first, then rewind and read them
                    final int pushLimit = codedInputStream.c(codedInputStream.d());
                    final int position = codedInputStream.h();
                    int n = 0;
                    while (codedInputStream.g() > 0) {
                        codedInputStream.d();
                        ++n;
                    }
                    // Rewinds to the first packed value so the second pass reads the same n values
                    // counted in the first.
                    codedInputStream.e(position);
                    // Packed values are appended after ids already held, including any from
                    // earlier unpacked tags.
                    final int oldLength = (this.candidateIds == null) ? 0 : this.candidateIds.length;
                    final int[] candidateIds2 = new int[oldLength + n];
                    if (oldLength != 0) {
                        System.arraycopy(this.candidateIds, 0, candidateIds2, 0, oldLength);
                    }
                    for (int j = oldLength; j < candidateIds2.length; ++j) {
                        candidateIds2[j] = codedInputStream.d();
                    }
                    this.candidateIds = candidateIds2;
                    // Restores the limit saved before the packed block so that fields after it are
                    // not cut off.
                    codedInputStream.d(pushLimit);
                    continue;
                }
                // Same append scheme as case 8, for field 3 messages (26 = (3 << 3) | 2).
                case 26: {
                    final int count = dpn.a(codedInputStream, 26);
                    final int oldLength = (this.segments == null) ? 0 : this.segments.length;
                    final SegmentInfo[] segments = new SegmentInfo[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.segments, 0, segments, 0, oldLength);
                    }
                    int k = oldLength;
                    while (k < segments.length - 1) {
                        // Each entry is a new instance built by the parser, never a merge into an
                        // existing element.
                        segments[k] = (SegmentInfo) codedInputStream.a((dnl) SegmentInfo.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                        codedInputStream.a();
                        ++k;
                    }
                    segments[k] = (SegmentInfo) codedInputStream.a((dnl) SegmentInfo.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    this.segments = segments;
                    continue;
                }
                case 34: {
                    final int count = dpn.a(codedInputStream, 34);
                    final int oldLength = (this.candidates == null) ? 0 : this.candidates.length;
                    final CandidateEntry[] candidates = new CandidateEntry[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.candidates, 0, candidates, 0, oldLength);
                    }
                    int l = oldLength;
                    while (l < candidates.length - 1) {
                        candidates[l] = (CandidateEntry) codedInputStream.a((dnl) CandidateEntry.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                        codedInputStream.a();
                        ++l;
                    }
                    candidates[l] = (CandidateEntry) codedInputStream.a((dnl) CandidateEntry.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    this.candidates = candidates;
                    continue;
                }
                case 88: {
                    this.autoCorrect = codedInputStream.b();
                    continue;
                }
                case 96: {
                    this.showPreview = codedInputStream.b();
                    continue;
                }
                case 104: {
                    this.maxCandidates = codedInputStream.d();
                    continue;
                }
                case 112: {
                    this.minCandidates = codedInputStream.d();
                    continue;
                }
                case 120: {
                    this.pageSize = codedInputStream.d();
                    continue;
                }
                case 128: {
                    this.pageIndex = codedInputStream.d();
                    continue;
                }
                case 136: {
                    this.useSpaceKey = codedInputStream.b();
                    continue;
                }
                case 144: {
                    this.enableCompletion = codedInputStream.b();
                    continue;
                }
                // Field 21, wire type 5: the 32-bit pattern is reinterpreted as a float, so the
                // exact bits round-trip, including -0.0f and NaN.
                case 173: {
                    this.fontScale = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 176: {
                    this.colorIndex = codedInputStream.d();
                    continue;
                }
                case 189: {
                    this.lineSpacing = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 192: {
                    this.bufferSize = codedInputStream.d();
                    continue;
                }
                case 200: {
                    this.showIcons = codedInputStream.b();
                    continue;
                }
                case 208: {
                    this.useHistory = codedInputStream.b();
                    continue;
                }
                case 216: {
                    this.timeoutMillis = codedInputStream.d();
                    continue;
                }
                case 224: {
                    this.animateSelection = codedInputStream.b();
                    continue;
                }
                case 232: {
                    this.wrapAround = codedInputStream.b();
                    continue;
                }
                case 240: {
                    this.retryCount = codedInputStream.d();
                    continue;
                }
                case 248: {
                    this.selectedIndex = codedInputStream.d();
                    continue;
                }
                case 256: {
                    this.showCandidateNumbers = codedInputStream.b();
                    continue;
                }
                case 264: {
                    this.compactLayout = codedInputStream.b();
                    continue;
                }
                case 272: {
                    this.allowDrag = codedInputStream.b();
                    continue;
                }
                // Field 35 (282 = (35 << 3) | 2). New SearchOptions are parsed into fresh objects
                // and appended after the constructor entries.
                case 282: {
                    final int count = dpn.a(codedInputStream, 282);
                    final int oldLength = (this.rules == null) ? 0 : this.rules.length;
                    final SearchOptions[] rules = new SearchOptions[oldLength + count];
                    if (oldLength != 0) {
                        System.arraycopy(this.rules, 0, rules, 0, oldLength);
                    }
                    int i = oldLength;
                    while (i < rules.length - 1) {
                        codedInputStream.a(rules[i] = new SearchOptions());
                        codedInputStream.a();
                        ++i;
                    }
                    codedInputStream.a(rules[i] = new SearchOptions());
                    this.rules = rules;
                    continue;
                }
                case 293: {
                    this.posX = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 301: {
                    this.posY = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 304: {
                    this.widthUnits = codedInputStream.d();
                    continue;
                }
                case 312: {
                    this.keyCode = codedInputStream.d();
                    continue;
                }
                case 325: {
                    this.opacity = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 328: {
                    this.rowCount = codedInputStream.d();
                    continue;
                }
                case 336: {
                    this.alphabetSize = codedInputStream.d();
                    continue;
                }
                case 344: {
                    this.enableGesture = codedInputStream.b();
                    continue;
                }
                case 365: {
                    this.hapticStrength = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 368: {
                    this.showShadow = codedInputStream.b();
                    continue;
                }
                case 376: {
                    this.useDarkTheme = codedInputStream.b();
                    continue;
                }
                case 384: {
                    // The position is saved before reading so that an unrecognized value can be
                    // re-read as an unknown field.
                    final int position = codedInputStream.h();
                    final int value = codedInputStream.d();
                    switch (value) {
                        default: {
                            // unrecognized enum value is kept as an unknown field
                            codedInputStream.e(position);
                            this.a(codedInputStream, tag);
                            continue;
                        }
                        // Only 0 and 1 are mapped to the enum. Any other number leaves
                        // highlightMode unchanged.
                        case 0:
                        case 1: {
                            this.highlightMode = CandidateEnums.HighlightMode.fromNumber(value);
                            continue;
                        }
                    }
                }
                // Stored as a plain int, but only 0 and 1 are accepted. The exception routes other
                // values to the unknown-field path instead of the field.
                case 392: {
                    final int position = codedInputStream.h();
                    try {
                        final int value = codedInputStream.d();
                        if (value < 0 || value > 1) {
                            throw new IllegalArgumentException(value + " is not a valid enum CandidateHighlightStrategy");
                        }
                        this.highlightStrategy = value;
                    }
                    catch (IllegalArgumentException ex) {
                        // Rewinds so the whole value, not just what follows it, is kept with the
                        // tag.
                        codedInputStream.e(position);
                        this.a(codedInputStream, tag);
                    }
                    continue;
                }
                case 400: {
                    this.showLabels = codedInputStream.b();
                    continue;
                }
                // Repeated occurrences of field 51 merge into the same LayoutConfig. One is
                // created only when none exists yet.
                case 410: {
                    if (this.layout == null) {
                        this.layout = new LayoutConfig();
                    }
                    codedInputStream.a(this.layout);
                    continue;
                }
                case 421: {
                    this.labelSpacing = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 426: {
                    // Unlike layout and colorScheme, each occurrence replaces keyboardConfig with
                    // a freshly parsed instance, so the last occurrence wins.
                    this.keyboardConfig = (KeyboardConfig) codedInputStream.a((dnl) KeyboardConfig.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    continue;
                }
                // Merges into the existing ColorScheme, the same way as layout.
                case 434: {
                    if (this.colorScheme == null) {
                        this.colorScheme = new ColorScheme();
                    }
                    codedInputStream.a(this.colorScheme);
                    continue;
                }
                case 442: {
                    this.gestureConfig = (GestureConfig) codedInputStream.a((dnl) GestureConfig.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    continue;
                }
                case 448: {
                    this.autoSuggest = codedInputStream.b();
                    continue;
                }
                case 456: {
                    this.learnWords = codedInputStream.b();
                    continue;
                }
                case 464: {
                    this.trackUsage = codedInputStream.b();
                    continue;
                }
                case 472: {
                    final int position = codedInputStream.h();
                    final int value = codedInputStream.d();
                    switch (value) {
                        // Values other than 0 and 1 are kept with the tag as unknown data, and
                        // animationMode stays as it was.
                        default: {
                            codedInputStream.e(position);
                            this.a(codedInputStream, tag);
                            continue;
                        }
                        case 0:
                        case 1: {
                            this.animationMode = CandidateEnums.AnimationMode.fromNumber(value);
                            continue;
                        }
                    }
                }
                case 480: {
                    this.reverseOrder = codedInputStream.b();
                    continue;
                }
                case 488: {
                    this.maxHistory = codedInputStream.d();
                    continue;
                }
                case 501: {
                    this.fadeDuration = Float.intBitsToFloat(codedInputStream.e());
                    continue;
                }
                case 504: {
                    this.showHints = codedInputStream.b();
                    continue;
                }
                case 512: {
                    this.enableSound = codedInputStream.b();
                    continue;
                }
                case 520: {
                    this.sortKey = codedInputStream.d();
                    continue;
                }
                case 528: {
                    this.useFuzzyMatch = codedInputStream.b();
                    continue;
                }
                case 536: {
                    this.ignoreCase = codedInputStream.b();
                    continue;
                }
                case 544: {
                    this.autoCapitalize = codedInputStream.b();
                    continue;
                }
                case 552: {
                    this.showStatusBar = codedInputStream.b();
                    continue;
                }
                case 560: {
                    this.logEvents = codedInputStream.b();
                    continue;
                }
                case 570: {
                    this.userDictionary = (UserDictionary) codedInputStream.a((dnl) UserDictionary.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    continue;
                }
                case 576: {
                    final int position = codedInputStream.h();
                    final int value = codedInputStream.d();
                    switch (value) {
                        // Same handling as animationMode. An unrecognized number leaves
                        // compareStrategy unchanged.
                        default: {
                            codedInputStream.e(position);
                            this.a(codedInputStream, tag);
                            continue;
                        }
                        case 0:
                        case 1: {
                            this.compareStrategy = CandidateEnums.CompareStrategy.fromNumber(value);
                            continue;
                        }
                    }
                }
            }
            // Tags not listed above go to the base class. A false result ends parsing and returns
            // what has been merged so far.
            if (!super.a(codedInputStream, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public final dpl a(final dpd codedInputStream) {
        return mergeFields(codedInputStream);
    }
}
