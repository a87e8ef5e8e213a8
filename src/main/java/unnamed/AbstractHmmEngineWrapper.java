package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TimingLogger;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.common.collect.Lists;
import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer.InputUnit;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer.Segment;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer.Token;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapperDelegate;
import com.google.android.apps.inputmethod.libs.hmm.Range;
import com.google.android.apps.inputmethod.libs.hmm.ScoredInput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import unnamed.DecodeErrors.DecodeException;

/**
 * Nicer wrapper to an HmmEngine instance
 */
public abstract class AbstractHmmEngineWrapper implements IHmmEngineWrapper {

    // Empty composing text, reused
    public static final ComposingText EMPTY_COMPOSING_TEXT =
            new ComposingText("");

    // Range starting and ending at the maximal vertex index
    public static final Range MAX_RANGE = new Range(32767, 32767);

    // The invalid range, reused
    public static final Range INVALID_RANGE = new Range(-1, -1);

    // The empty range, reused
    public static final Range EMPTY_RANGE = new Range(0, 0);

    // Engine holds the autocompletion logic and state
    public final HmmEngineInterface engine;

    // String of text before cursor to tell engine about
    public String textBeforeCursor;

    // True if we've already fed the text before cursor into the engine
    public boolean textAppended;

    // True if we've already started a new sequence of composition
    public boolean decodingStarted;

    // True if a segment separator is appended after textBeforeCursor
    // when it is injected before adding new input tokens.
    public boolean textNeedsSeparator;

    // Index [0, 32767) at which the current decoding range starts, if
    // decodingStarted == true
    public int composingStartIndex;

    // The last bulk range used in bulk input.
    public Range lastBulkRange;

    /**
     * Most recently updated list of token candidates, or null if there are
     * none.
     */
    public ArrayList<Candidate> tokenCandidates;

    // Token ranges which we have marked as selected, in the order in which
    // they were selected.  The top of the stack
    // (i.e. peekLast(selectedTokenRanges)) has the most inclusive range.
    public final ArrayList<Range> selectedTokenRanges =
            new ArrayList<Range>();

    // Segment ranges which we have converted, in the order in which they were
    // converted.  The top of the stack (i.e.
    // peekLast(selectedSegmentRanges)) has the most inclusive range.
    public final ArrayList<Range> selectedCandidateRanges =
            new ArrayList<Range>();

    /**
     * List of user dictionary datasource names.
     */
    public final List<String> userDictionaryIds = new LinkedList<String>();

    // Bitset of loaded data sources.
    public final BitSet loadedDataSources = new BitSet();

    // Delegate interface for filtering bulk input.
    public IHmmEngineWrapperDelegate delegate;

    // Index of last candidate selected.
    public int lastSelectedCandidate;

    // Beginning of the query used for last filtered bulk input.  If -1, no
    // bulk input has been filtered.
    //
    // A valid value is any nonnegative value, since the range start could be
    // zero.
    public int lastFilteredStart = -1;

    // Is the candidate list enabled
    public boolean candidateListEnabled = true;

    // Whether our output engine is currently in a composing state.
    public volatile boolean composing = false;

    // Candidate builder to reuse and make fast.
    public final CandidateBuilder candidateBuilder = new CandidateBuilder();

    // Temporary single built input for text before cursor.
    public final ScoredInput[] singleInput = new ScoredInput[1];

    public AbstractHmmEngineWrapper(final HmmEngineInterface engine) {
        this.engine = engine;
    }

    @Override
    public void close() {
        // reset calls into the engine, so it must run before the engine is closed.
        reset();

        engine.close();
    }

    @Override
    public void refreshData() {
        // The loaded set is rebuilt from the stored user dictionary names. Only names the engine
        // still knows are marked again.
        engine.refreshData();
        loadedDataSources.clear();
        for (String id : userDictionaryIds) {
            registerDataSource(id);
        }
    }

    /**
     * Abandon all input from the current phrase, as well as any text before
     * the cursor.
     */
    @Override
    public void reset() {
        // Clears only per-phrase state. textBeforeCursor and textNeedsSeparator are kept, so the
        // same text is fed again on the next input or prediction.
        engine.reset();

        // Reset all the state.  We lose all our candidates and selections
        // and will have to reselect them next commit.
        highlightedCandidate = -1;
        initialHighlight = -1;
        textAppended = false;
        decodingStarted = false;
        composingStartIndex = 0;
        composing = false;
        lastBulkRange = null;
        selectedTokenRanges.clear();
        tokenCandidates = null;
        selectedCandidateRanges.clear();
        lastFilteredStart = -1;
        lastSelectedCandidate = -1;
    }

    /**
     * @return Length of input contributing to current composing sequence,
     * may be 0, will not be < 0.
     */
    @Override
    public int getInputLength() {
        // Counts only vertices after the context. With composingStartIndex 5 and the decoding
        // range ending at 9, the length is 4.
        return composing
                ? engine.getDecodingRange().endVertexIndex - composingStartIndex
                : 0;
    }

    /**
     * Get the input length
     *
     * @return endVertexIndex
     */
    @Override
    public int getInputEndIndex() {
        // When not composing this is composingStartIndex, the same value the empty selection
        // stacks report as their end.
        return composing
                ? engine.getDecodingRange().endVertexIndex
                : composingStartIndex;
    }

    // Get the end index of last selected candidate.  If nothing has been
    // selected, then composingStartIndex.
    private int getSelectedCandidateEnd() {
        return selectedCandidateRanges.isEmpty()
                ? composingStartIndex
                : peekLast(selectedCandidateRanges).endVertexIndex;
    }

    // Get the end index of last selected token.  If nothing has been
    // selected, then composingStartIndex.
    private int getSelectedTokenEnd() {
        return selectedTokenRanges.isEmpty()
                ? composingStartIndex
                : peekLast(selectedTokenRanges).endVertexIndex;
    }

    /**
     * Return true if has input and/or candidate
     */
    @Override
    public boolean isComposing() {
        return composing;
    }

    @Override
    public int getNumberOfCandidateSelections() {
        return selectedCandidateRanges.size();
    }

    @Override
    public int getNumberOfTokenCandidateSelections() {
        return selectedTokenRanges.size();
    }

    /**
     * Retrieves the index of the most recently selected candidate.  Will
     * return -1 after a reset until a candidate is selected.
     */
    @Override
    public int getLastSelectedCandidateIndex() {
        return lastSelectedCandidate;
    }

    @Override
    public boolean isAllInputConverted(boolean lastSegmentConverted) {
        // Nothing is left unconverted once the last conversion reaches the input end.
        if (getSelectedCandidateEnd() >= getInputEndIndex()) {
            return true;
        }
        int segmentCount = engine.getSegmentCount();
        // Examine the last convertible segment, unless lastSegmentConverted
        // is false when a non-convertible segment is met
        for (int s = segmentCount - 1; s >= 0; --s) {
            long segment = engine.getSegment(s);
            if (engine.isSegmentConvertible(segment)) {
                lastSegmentConverted = engine.isSegmentConverted(segment);
                break;
            } else if (!lastSegmentConverted) {
                return false;
            }
        }
        // If no segment is convertible, the caller's value is returned. If that value is false, a
        // non-convertible segment met after the last convertible one has already returned false.
        return lastSegmentConverted;
    }

    @Override
    public boolean isAllInputBulkInput() {
        if (!isComposing()) {
            return false;
        }
        int segmentCount = engine.getSegmentCount();
        // Only SOURCE_TOKEN counts as bulk input. A composing range with no segments yields true.
        for (int s = 0; s < segmentCount; ++s) {
            long segment = engine.getSegment(s);
            if (engine.getSegmentRange(segment).startVertexIndex
                    < composingStartIndex) {
                // Not input in current composing phrase, just skip it
                continue;
            }
            int tokenCount = engine.getSegmentTokenCount(segment);
            for (int t = 0; t < tokenCount; ++t) {
                long token = engine.getSegmentToken(segment, t);
                if (engine.getTokenInputType(token)
                        != TokenSourceType.SOURCE_TOKEN) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isLastInputBulkInput() {
        if (!isComposing()) {
            return false;
        }
        int segmentCount = engine.getSegmentCount();
        if (segmentCount == 0) {
            return false;
        }
        // Check the last token of the last segment.
        long segment = engine.getSegment(segmentCount - 1);
        int tokenCount = engine.getSegmentTokenCount(segment);
        if (tokenCount == 0) {
            return false;
        }
        long token = engine.getSegmentToken(segment, tokenCount - 1);
        return engine.getTokenInputType(token) == TokenSourceType.SOURCE_TOKEN;
    }

    @Override
    public ComposingText getComposingText(
            final IHmmComposingTextRenderer renderer) {
        renderer.reset();
        if (!isComposing()) {
            // Our composing sequence is empty, so return early.
            return EMPTY_COMPOSING_TEXT;
        }

        int segmentCount = engine.getSegmentCount();

        // Whether the last rendered segment appended tokens or input units,
        // so that a trailing token separator may be needed
        boolean tokenSeparatorNeeded = false;

        // Iterate through segments
        for (int s = 0; s < segmentCount; ++s) {
            long segment = engine.getSegment(s);

            if (engine.getSegmentRange(segment).startVertexIndex
                    < composingStartIndex) {
                // The composing sequence does not start with this segment,
                // so ignore it.
                continue;
            }

            // 0: converted, 1: convertible, 2: real text
            final int segmentState;
            if (engine.isSegmentConverted(segment)) {
                segmentState = 0;
            } else if (engine.isSegmentConvertible(segment)) {
                segmentState = 1;
            } else {
                segmentState = 2;
            }
            boolean segmentTarget = engine.isSegmentTargeted(segment);
            int options = renderer.startSegment(segmentState, segmentTarget);

            if (options == 0) {
                // Early exit for this segment because renderer does not
                // care about it
                tokenSeparatorNeeded = false;
                continue;
            }

            final int tokenCount = engine.getSegmentTokenCount(segment);
            if (tokenCount == 0) {
                throw new DecodeErrors.DecodeException("tokenCount is 0");
            }

            // Option bit 1: segment level string info, not for real text
            if (((options & 1) != 0) && segmentState != 2) {
                Segment info = new Segment();
                info.text = engine.getSegmentConvertedString(segment);
                info.tokenCount = engine.getSegmentTokenCount(segment);
                info.firstCharClass = engine.getTokenLanguage(
                        engine.getSegmentToken(segment, 0));
                info.lastCharClass = engine.getTokenLanguage(
                        engine.getSegmentToken(segment, tokenCount - 1));
                info.isFinal = engine.isSegmentTokenFullyMatched(segment);
                renderer.appendSegment(info);
            }

            // Option bit 2: token strings, not for real text
            boolean appendTokenString = ((options & 2) != 0)
                    && segmentState != 2;
            // Option bit 4: input units
            boolean appendInputUnit = (options & 4) != 0;
            // The flag reflects only the last segment visited, so the trailing separator below
            // depends on that segment alone.
            tokenSeparatorNeeded = appendTokenString || appendInputUnit;
            if (appendTokenString || appendInputUnit) {
                for (int t = 0; t < tokenCount; ++t) {
                    long token = engine.getSegmentToken(segment, t);

                    // A separator is rendered before each token that starts on a boundary.
                    if (isTokenBoundary(engine.getTokenRange(token)
                            .startVertexIndex)) {
                        renderer.appendTokenSeparator();
                    }
                    if (appendTokenString) {
                        Token info = new Token();
                        fillTokenInfo(engine, token, segmentTarget, info);
                        renderer.appendToken(info);
                    }

                    if (appendInputUnit) {
                        int inputUnitCount = engine.getTokenInputUnitCount(token);
                        for (int i = 0; i < inputUnitCount; ++i) {
                            long inputUnit = engine.getTokenInputUnit(token, i);
                            Range inputUnitRange =
                                    engine.getInputUnitRange(inputUnit);

                            // The condition i > 0 leaves the first unit's start to the token-level
                            // check above.
                            if (i > 0 && isTokenBoundary(
                                    inputUnitRange.startVertexIndex)) {
                                renderer.appendTokenSeparator();
                            }

                            InputUnit iuInfo = new InputUnit();
                            boolean isConfident = engine.isInputUnitConfident(inputUnit);
                            iuInfo.text = engine.getInputUnitString(inputUnit);
                            // A confident unit reuses its own string; only an unconfident unit
                            // asks the engine for a confident string.
                            iuInfo.confidentText = isConfident ? iuInfo.text : engine.getInputUnitConfidentString(inputUnit);
                            renderer.appendInputUnit(iuInfo);
                        }
                    }
                }
            }
        }

        // Flush out any trailing tokenSeparators if needed
        if (tokenSeparatorNeeded && isTokenBoundary(getInputEndIndex())) {
            renderer.appendTokenSeparator();
        }

        CharSequence composingText = renderer.getComposingText();
        // Fails fast on a null composing text
        composingText.length();
        return new ComposingText(composingText);
    }

    // Set up a tokenInfo with values from a token.
    private static void fillTokenInfo(
            HmmEngineInterface engine, long token, boolean segmentTarget,
            Token info) {
        boolean isTokenConfident = engine.isTokenConfident(token);
        info.text = engine.getTokenString(token);
        // As with input units, only an unconfident token needs a separate confident string.
        info.determinedText = isTokenConfident
                ? info.text : engine.getTokenConfidentString(token);
        info.canonicalText = engine.getTokenNormalizedString(token);
        info.charClass = engine.getTokenLanguage(token);
        info.isExactMatch = isTokenConfident;
        info.isDetermined = engine.isTokenSelected(token);
        info.segmentTargeted = segmentTarget;
        info.sourceType = engine.getTokenInputType(token);
    }

    @Override
    public String getLastUnconvertedUnit() {
        if (!isComposing()) {
            return null;
        }
        int segmentCount = engine.getSegmentCount();
        if (segmentCount == 0) {
            return null;
        }
        long segment = engine.getSegment(segmentCount - 1);
        if (engine.isSegmentConverted(segment)) {
            return null;
        }
        int tokenCount = engine.getSegmentTokenCount(segment);
        if (tokenCount <= 0) {
            return null;
        }
        long token = engine.getSegmentToken(segment, tokenCount - 1);
        int inputUnitCount = engine.getTokenInputUnitCount(token);
        if (inputUnitCount <= 0) {
            return null;
        }
        long lastInputUnit =
                engine.getTokenInputUnit(token, inputUnitCount - 1);
        return engine.getInputUnitString(lastInputUnit);
    }

    @Override
    public String getComposingSourceText() {
        if (!isComposing()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        // Iterate through segments
        int segmentCount = engine.getSegmentCount();
        for (int s = 0; s < segmentCount; ++s) {
            long segment = engine.getSegment(s);
            if (engine.getSegmentRange(segment).startVertexIndex
                    < composingStartIndex) {
                // Not input in current composing phrase, so skip it.
                continue;
            }

            // Append string for each token in this segment
            int tokenCount = engine.getSegmentTokenCount(segment);
            for (int t = 0; t < tokenCount; ++t) {
                long token = engine.getSegmentToken(segment, t);
                final String string = engine.getTokenString(token);
                builder.append(string);
            }
        }

        return builder.toString();
    }

    @Override
    public String getConvertedComposingText() {
        if (!isComposing()) {
            return "";
        }

        // no rendering required since just getting segment strings requires no
        // specialized output here
        StringBuilder builder = new StringBuilder();

        // Iterate through segments
        int segmentCount = engine.getSegmentCount();
        for (int s = 0; s < segmentCount; ++s) {
            long segment = engine.getSegment(s);
            if (engine.getSegmentRange(segment).startVertexIndex
                    < composingStartIndex) {
                // Not input in current composing phrase, so skip it.
                continue;
            }

            // Append the converted string of this segment
            builder.append(engine.getSegmentConvertedString(segment));
        }

        return builder.toString();
    }

    @Override
    public String[] getComposingTokenTypes() {
        if (!isComposing()) {
            return StateAttrs.EMPTY_STRINGS;
        }
        List<String> typeList = new ArrayList<String>();

        // Iterate through segments
        int segmentCount = engine.getSegmentCount();
        for (int s = 0; s < segmentCount; ++s) {
            long segment = engine.getSegment(s);
            if (engine.getSegmentRange(segment).startVertexIndex
                    < composingStartIndex) {
                // Not input in current composing phrase, so skip it.
                continue;
            }

            // Append type name for each token in this segment
            int tokenCount = engine.getSegmentTokenCount(segment);
            for (int t = 0; t < tokenCount; ++t) {
                long token = engine.getSegmentToken(segment, t);
                if (engine.getTokenInputType(token) ==
                        TokenSourceType.SOURCE_TOKEN) {
                    typeList.add(sourceTokenTypeName());
                } else if (! engine.isTokenConfident(token)) {
                    typeList.add(unconfidentTokenTypeName());
                } else {
                    typeList.add(confidentTokenTypeName());
                }
            }
        }
        return typeList.toArray(new String[typeList.size()]);
    }

    protected abstract String sourceTokenTypeName();
    protected abstract String confidentTokenTypeName();
    protected abstract String unconfidentTokenTypeName();

    @Override
    public int[] getComposingTokenLanguages() {
        if (!isComposing()) {
            return StateAttrs.EMPTY_INTS;
        }

        // Use a generously sized builder
        int segmentCount = engine.getSegmentCount();
        IntArrayList intArray = new IntArrayList(segmentCount);

        // Iterate through segments
        for (int s = 0; s < segmentCount; ++s) {
            long segment = engine.getSegment(s);
            if (engine.getSegmentRange(segment).startVertexIndex
                    < composingStartIndex) {
                // Not input in current composing phrase, so skip it.
                continue;
            }

            // Append language for tokens in this segment
            int tokenCount = engine.getSegmentTokenCount(segment);
            for (int t = 0; t < tokenCount; ++t) {
                long token = engine.getSegmentToken(segment, t);
                intArray.add(engine.getTokenLanguage(token));
            }
        }

        return intArray.toArray();
    }

    @Override
    public String getTextBeforeCursor() {
        return textBeforeCursor;
    }

    @Override
    public void setTextBeforeCursor(String text, boolean usePenalty) {
        textBeforeCursor = text;
        textNeedsSeparator = usePenalty;
    }

    /**
     * Sets whether a segment separator is placed after the text before the
     * cursor when it is fed into the engine.
     */
    @Override
    public void setTextBeforeCursorNeedSeparator(boolean needSeparator) {
        textNeedsSeparator = needSeparator;
    }

    // Logic shared on first input, or selection of first nonempty range
    private void commitDecodingStart() {
        // Runs once, and only after the text before the cursor has been fed. composingStartIndex
        // becomes the end of the decoding range at that moment, so every vertex before it counts
        // as context and the composing queries skip it. If the engine refuses to select a
        // non-reversed decoding range, everything is reset.
        if (!textAppended || decodingStarted) {
            return;
        }

        Range r = engine.getDecodingRange();
        if (!r.isReversed() && !engine.selectRange(r)) {
            // Abort, something went wrong
            reset();
            return;
        }
        decodingStarted = true;
        // This is the beginning of the part of the string where we decode
        composingStartIndex = r.endVertexIndex;
    }

    @Override
    public boolean input(final KeyData[] data, final float[] score,
            int keyLayoutIndex) {
        return input(data, score, keyLayoutIndex, true);
    }

    /**
     * Adds new input units while in composing state.
     */
    @Override
    public boolean input(final KeyData[] data, final float[] score,
            int keyLayoutIndex, boolean isTyping) {
        TimingLogger logger = null;

        // data and score are parallel arrays with one score per key, and they must not be empty.
        if (data == null || score == null || data.length == 0 ||
                data.length != score.length) {
            throw new IllegalArgumentException();
        }

        if (DebugFlags.TIMING) {
            logger = Logger.createTimingLogger("AbstractHmmEngineWrapper");
        }

        long t1 = SystemClock.elapsedRealtime();

        // Order matters: the context must be in the engine and composingStartIndex fixed before
        // new units are appended. startIndex is read before the append so the delegate learns
        // where the edit began.
        appendTextBeforeCursor();
        commitDecodingStart();

        ScoredInput[] normalized = new ScoredInput[data.length];
        for (int i = 0; i < data.length; ++i) {
            normalized[i] = new ScoredInput(data[i].data.toString(), score[i]);
        }

        final int startIndex = getInputEndIndex();
        if (DebugFlags.TIMING) {
            logger.addSplit("append-start");
        }
        final int endIndex = engine.append(normalized,
                TokenSourceType.SOURCE_INPUT_UNIT);
        long t2 = SystemClock.elapsedRealtime();
        recordDecodeTime(DecodeType.DECODE_HMM_TYPING, t2 - t1);
        if (DebugFlags.TIMING) {
            logger.addSplit("append-end");
        }

        boolean result = false;
        if (endIndex > 0) {
            // Only typed input clears lastBulkRange. Other input keeps it, so a later continued
            // bulk input can still extend from it.
            if (isTyping) {
                lastBulkRange = null;
            }
            refreshComposingState();
            result = true;
            if (delegate != null) {
                delegate.onEditOperation(1, startIndex);
            }
        }

        if (DebugFlags.TIMING) {
            logger.addSplit("update");
            logger.dumpToLog();
        }

        return result;
    }

    // Updates state when composing might have changed
    private void refreshComposingState() {
        // composing is true only when the decoding range is not reversed and ends past
        // composingStartIndex. It is set before the candidate updates because both of them read
        // isComposing.
        Range decodingRange = engine.getDecodingRange();
        composing = !decodingRange.isReversed() &&
                decodingRange.endVertexIndex > composingStartIndex;

        // Whenever the state potentially changes, we should update available
        // candidates.
        updateTokenCandidates();
        updateCandidates();
    }

    @Override
    public boolean bulkInputTouchData(final TouchData data) {
        appendTextBeforeCursor();
        commitDecodingStart();

        final int startIndex = getInputEndIndex();
        final int endIndex = engine.bulkInputTouchData(data, INVALID_RANGE)
                    .endVertexIndex;
        boolean result = false;
        if (endIndex > 0) {
            // Touch-data input is not kept as a continuation point.
            lastBulkRange = null;
            refreshComposingState();
            if (delegate != null) {
                delegate.onEditOperation(1, startIndex);
            }
            result = true;
        }

        return result;
    }

    @Override
    public boolean setKeyboardLayout(FakeKeyboardLayout fakeLayout) {
        return engine.setKeyboardLayout(fakeLayout);
    }

    /**
     * Run bulk input using native trail
     */
    @Override
    public boolean bulkInputWithNativePointer(long trailPointer,
            BulkInputOperation op) {
        long t1 = SystemClock.elapsedRealtime();
        Range bulkRange = bulkInputAtPointer(trailPointer, op);
        if (bulkRange != null) {
            // Stored so that a following continued bulk input starts from the same vertex. Decode
            // time is recorded whether or not the input succeeded.
            lastBulkRange = bulkRange;
            refreshComposingState();
            if (delegate != null) {
                delegate.onEditOperation(1, bulkRange.startVertexIndex);
            }
        }
        long t2 = SystemClock.elapsedRealtime();
        recordDecodeTime(DecodeType.DECODE_HMM_GESTURE, t2 - t1);
        return bulkRange != null;
    }

    /**
     *  Run bulk input.
     *
     *  @param trailPointer Native trail pointer.
     *  @param op  Bulk Input operation specifying update strategy.
     *
     *  @return Range of the bulk input, null if failed.
     */
    private Range bulkInputAtPointer(long trailPointer, BulkInputOperation op) {
        // A zero trail pointer or a null operation is rejected before any state changes.
        if (op == null || trailPointer == 0) {
            throw new IllegalArgumentException("Invalid bulk input operation.");
        }

        // Append the text before the cursor
        appendTextBeforeCursor();

        commitDecodingStart();

        final Range range;
        // NEW always decodes over MAX_RANGE. A continuation reuses the start of lastBulkRange and
        // extends to the maximal vertex, or falls back to MAX_RANGE when there is no earlier bulk
        // range.
        if (op == BulkInputOperation.NEW) {
            // All new, don't continue.
            range = MAX_RANGE;
        } else {
            // continue from the last bulk input.
            if (lastBulkRange == null) {
                range = MAX_RANGE;
            } else {
                // Continue from last range and extend as far a possible.
                range = new Range(lastBulkRange.startVertexIndex, MAX_RANGE.endVertexIndex);
            }
        }

        String trailDebugInfo = null;
        if (DebugFlags.DUMP) {
            trailDebugInfo =
                engine.dumpSourceTokenSequenceVectorPointer(trailPointer);
        }

        TimingLogger logger = null;
        if (DebugFlags.TIMING) {
            logger = Logger.createTimingLogger("AbstractHmmEngineWrapper");
            logger.addSplit("bulkInput-start");
        }

        final Range ret =
            engine.bulkInputWithNativePointer(trailPointer, range);

        if (DebugFlags.TIMING) {
            logger.addSplit("bulkInput-end");
        }

        // Null, INVALID_RANGE and EMPTY_RANGE all count as failure, and failure returns null.
        boolean success = ret != null && !INVALID_RANGE.equals(ret)
                && !EMPTY_RANGE.equals(ret);

        if (DebugFlags.TIMING) {
            logger.addSplit("update");
            logger.dumpToLog();
        }

        if (DebugFlags.DUMP) {
            if (success) {
                Object[] successArgs = {op.toString(), ret.toString(),
                        range.toString(), trailDebugInfo};
            } else {
                // Log failed gestures.
                Logger.warn("BulkInput failed: operation: %s, ret: %s, " +
                        "lastRange: %s, input: %s", op.toString(),
                        null != ret ? ret.toString() : "null",
                        null != lastBulkRange ? lastBulkRange.toString() : "empty",
                        trailDebugInfo);
            }
        }

        return success ? ret : null;
    }

    @Override
    public boolean inputTokenSeparator() {
        return inputSeparator(SeparatorType.TOKEN_SEPARATOR);
    }

    @Override
    public boolean inputSeparator(SeparatorType separatorType) {
        int endIndex = getInputEndIndex();
        boolean result = false;
        // A separator is written only while composing, and only when a different one is set at the
        // input end; otherwise result stays false.
        if (isComposing() && engine.getSeparator(endIndex) != separatorType) {
            result = engine.setSeparator(endIndex, separatorType);
        }
        if (result) {
            refreshComposingState();
            if (delegate != null) {
                delegate.onEditOperation(2, endIndex);
            }
        } else if (!isComposing()) {
            // We were not in composing state before, so reset provides a
            // reasonable state to start fresh.
            reset();
        }
        return result;
    }

    @Override
    public List<Candidate> getTokenCandidates() {
        // Null while the list is disabled, even if candidates were filled earlier.
        return tokenCandidateListEnabled ? tokenCandidates : null;
    }

    public boolean tokenCandidateListEnabled = true;

    /**
     * Turns the token candidate list on or off.  The list is on by default.
     */
    @Override
    public void setTokenCandidateListEnabled(boolean isEnabled) {
        // Recomputing right away means disabling drops the list and enabling fills it from the
        // current state.
        tokenCandidateListEnabled = isEnabled;
        updateTokenCandidates();
    }

    // Fetches latest token candidates, only if required
    private void updateTokenCandidates() {
        tokenCandidates = null;
        if (!tokenCandidateListEnabled || !isComposing()) {
            return;
        }

        // Token candidates cover only input past the furthest selection, whether a converted
        // candidate or a selected token. With a candidate ending at 3, a token ending at 5 and
        // input ending at 8, the range is [5, 8).
        int start =
                Math.max(getSelectedCandidateEnd(), getSelectedTokenEnd());
        Range range = new Range(start, getInputEndIndex());

        if (range.isReversed() || !engine.fillTokenCandidateList(range)) {
            return;
        }
        final int size = engine.getTokenCandidateCount();

        // Fill in our new candidate list
        tokenCandidates = Lists.newArrayListWithCapacity(size);
        for (int c = 0; c < size; ++c) {
            final String candidate = engine.getTokenCandidateString(c);
            final ArrayList<Candidate> localCandidates = tokenCandidates;
            CandidateBuilder builder = candidateBuilder.reset();
            builder.text = candidate;
            builder.contentDescription = (null != delegate) ?
                    delegate.generateReadingTextCandidateContentDescription(
                        candidate) : candidate;
            builder.type = CandidateType.READING_TEXT;
            // data holds the engine index that selectTokenCandidate later reads back.
            builder.data = c;
            builder.position = c;
            localCandidates.add(builder.build());
        }
    }

    @Override
    public void selectTokenCandidate(Candidate c) {
        if (!tokenCandidateListEnabled) {
            return;
        }
        // Validate for now.
        if (c == null || !(c.data instanceof Integer)) {
            throw new IllegalArgumentException();
        }

        int candidate = (Integer) c.data;
        // The range is read before the selection and pushed on success, so unselectTokenCandidate
        // can pop it. A refused selection throws only in STRICT mode and is otherwise ignored.
        Range range = engine.getTokenCandidateRange(candidate);

        if (!engine.selectTokenCandidate(candidate)) {
            if (DebugFlags.STRICT) {
                throw new DecodeException();
            }
        } else {
            // track the selected range
            selectedTokenRanges.add(range);
            updateFilteredBulkInput(range);

            if (delegate != null) {
                delegate.onEditOperation(4, range.startVertexIndex);
            }
        }
    }

    @Override
    public boolean unselectTokenCandidate() {
        // Selections form a stack. A token selection cannot be undone while a converted candidate
        // ends past its start; that candidate must be unselected first.
        if (selectedTokenRanges.isEmpty() ||
            getSelectedCandidateEnd() > peekLast(selectedTokenRanges).startVertexIndex) {
            return false;
        }
        Range range = peekLast(selectedTokenRanges);
        removeLast(selectedTokenRanges);
        engine.unselectTokens(range);

        updateFilteredBulkInput(range);
        onStateReset();

        return true;
    }

    /**
     * -1 means no highlight. initialHighlight is the engine's pick after the last candidate fill,
     * and highlightedCandidate follows later highlight calls.
     */
    public int initialHighlight = -1;
    public int highlightedCandidate = -1;

    @Override
    public Iterator<Candidate> createCandidateIterator() {
        final CandidateIterator it;
        if (!candidateListEnabled) {
            it = null;
        } else {
            it = new CandidateIterator(engine, loadedDataSources, delegate);
            // Each new iterator reapplies the engine's initial highlight. If the engine refuses
            // it, DecodeException is thrown.
            highlightCandidateIndex(initialHighlight);
        }
        return it;
    }

    // Fetches latest candidate list
    private void updateCandidates() {
        if (!candidateListEnabled) {
            return;
        }
        // Highlights are cleared before the composing check, so a wrapper that is not composing
        // reports no highlight. While the list is disabled they keep their old values.
        initialHighlight = highlightedCandidate = -1;
        if (!isComposing()) {
            return;
        }

        Range range = new Range(getSelectedCandidateEnd(),
                getInputEndIndex());

        if (range.isReversed() || !engine.fillCandidateList(range)) {
            return;
        }
        highlightedCandidate = engine.getHighlightedCandidate();
        initialHighlight = highlightedCandidate;
    }

    @Override
    public boolean isCandidateHighlighted(Candidate candidate) {
        if (candidate == null || !(candidate.data instanceof Integer)
                || !candidateListEnabled) {
            throw new IllegalArgumentException();
        }
        int intCandidate = (Integer) candidate.data;
        return (highlightedCandidate != -1) &&
                (intCandidate == highlightedCandidate);
    }

    private void highlightCandidateIndex(int index) {
        // The engine is asked only when the index differs from the current highlight.
        if (index != highlightedCandidate) {
            if (!engine.highlightCandidate(index)) {
                throw new DecodeException();
            }

            highlightedCandidate = index;
        }
    }

    @Override
    public void highlightCandidate(Candidate c) {
        if (c == null || !(c.data instanceof Integer) || !candidateListEnabled) {
            throw new IllegalArgumentException();
        }
        int candidate = (Integer) c.data;
        highlightCandidateIndex(candidate);
    }

    @Override
    public void selectCandidate(Candidate c) {
        if (c == null || !(c.data instanceof Integer) || !candidateListEnabled) {
            throw new IllegalArgumentException();
        }
        int candidate = ((Integer) c.data);
        selectCandidateIndex(candidate);
    }

    private void selectCandidateIndex(int index) {
        // Only the upper bound of the index is checked here.
        if (index >= engine.getCandidateCount()) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "candidate index: %d, which is >= CandidateCount %d", index,
                    engine.getCandidateCount()));
        }
        Range range = engine.getCandidateRange(index);

        if (!engine.selectCandidate(index)) {
            throw new DecodeException();
        }

        lastSelectedCandidate = index;
        selectedCandidateRanges.add(range);

        // If the converted range ends within the latest selected token range, a plain refresh is
        // enough. Otherwise the bulk-input filter runs, which also refreshes.
        if (!selectedTokenRanges.isEmpty() &&
                range.endVertexIndex <= peekLast(selectedTokenRanges).endVertexIndex) {
            refreshComposingState();
        } else {
            updateFilteredBulkInput(range);
        }
        if (delegate != null) {
            delegate.onEditOperation(3, range.startVertexIndex);
        }
    }

    /**
     * Called when the highlighted candidate is selected.
     * @param candidateIndex Index of the selected candidate.
     */
    protected void onCandidateSelected(int candidateIndex) {
    }

    @Override
    public void deleteCandidate(Candidate candidate) {
        if (candidate == null || !(candidate.data instanceof Integer) ||
                !candidateListEnabled) {
            throw new IllegalArgumentException();
        }
        if (!engine.deleteCandidate((Integer) candidate.data)) {
            throw new DecodeException();
        }
        // The candidate list is filled again once the engine has dropped the candidate.
        refreshComposingState();
    }

    @Override
    public void selectHighlightedCandidate() {
        if (highlightedCandidate != -1 && candidateListEnabled) {
            // The index is copied first because selectCandidateIndex refreshes the composing
            // state. updateCandidates then sets highlightedCandidate back to -1 or to the engine's
            // new highlight before onCandidateSelected runs.
            int selectedCandidate = highlightedCandidate;
            selectCandidateIndex(highlightedCandidate);
            onCandidateSelected(selectedCandidate);
        }
    }

    @Override
    public boolean unselectCandidate() {
        if (selectedCandidateRanges.size() <= 0 || !candidateListEnabled) {
            return false;
        }

        // Conversions are undone newest first.
        Range range = removeLast(selectedCandidateRanges);
        engine.unconvertSegments(range);

        if (!selectedTokenRanges.isEmpty() &&
                range.endVertexIndex <=
                peekLast(selectedTokenRanges).endVertexIndex) {
            refreshComposingState();
        } else {
            updateFilteredBulkInput(range);
        }
        return true;
    }

    @Override
    public boolean deleteLastInput(boolean allowHardDelete) {
        if (!isComposing()) {
            return false;
        }
        final int endIndex = getInputEndIndex();
        // A token boundary at the input end is removed on its own, so one delete clears the
        // separator and the next one removes input.
        if (isTokenBoundary(endIndex)) {
            engine.setSeparator(endIndex, SeparatorType.NO_SEPARATOR);
            refreshComposingState();
            return true;
        }

        // True until the first empty input unit is met while walking
        // backwards
        boolean noEmptyInputSeen = true;
        // End of the last empty input unit, if one was met
        int emptyInputEndVertex = 0;

        // Walks input units from the end. Trailing empty units are deleted together with the
        // nearest nonempty unit before them. If a unit covers [4, 5) and empty units follow up to
        // vertex 7, the range [4, 7) is deleted. A gesture token contributes its whole token range
        // instead of one unit. If there is no nonempty unit, INVALID_RANGE is passed and
        // deleteRange throws.
        int segmentCount = engine.getSegmentCount();

        // Walk backwards until we find the last non-empty input unit
        for (int s = segmentCount - 1; s >= 0; --s) {
            long segment = engine.getSegment(s);
            int tokenCount = engine.getSegmentTokenCount(segment);
            for (int t = tokenCount - 1; t >= 0; --t) {
                long token = engine.getSegmentToken(segment, t);
                boolean isBulkInputToken = (engine.getTokenInputType(token)
                        == TokenSourceType.GESTURE_TOKEN);
                int inputUnitCount = engine.getTokenInputUnitCount(token);
                for (int i = inputUnitCount - 1; i >= 0; --i) {
                    long inputUnit = engine.getTokenInputUnit(token, i);
                    Range tokenRange;
                    if (isBulkInputToken) {
                        // A token that came from bulk input is deleted
                        // as a whole
                        tokenRange = engine.getTokenRange(token);
                    } else {
                        tokenRange = engine.getInputUnitRange(inputUnit);
                    }
                    if (!engine.isInputUnitEmpty(inputUnit)) {
                        if (noEmptyInputSeen) {
                            return deleteRange(tokenRange, allowHardDelete);
                        }
                        return deleteRange(new Range(tokenRange.startVertexIndex,
                                emptyInputEndVertex), allowHardDelete);
                    }
                    if (noEmptyInputSeen) {
                        noEmptyInputSeen = false;
                        emptyInputEndVertex = tokenRange.endVertexIndex;
                    }
                }
            }
        }
        return deleteRange(INVALID_RANGE, allowHardDelete);
    }

    private boolean deleteRange(Range endInputRange, boolean allowHardDelete) {
        if (endInputRange.equals(INVALID_RANGE) || endInputRange == null) {
            throw new DecodeException("Invalid range to delete.");
        }
        // Converted candidates are unselected before selected tokens, because
        // unselectTokenCandidate refuses while the last converted candidate ends past the start of
        // the top token range. Without allowHardDelete, any selection reaching past the range
        // start makes this return false with nothing deleted.
        boolean deleteOp = false;

        // First, remove all converted segments past the start of the range
        while (getSelectedCandidateEnd() > endInputRange.startVertexIndex) {
            if (!allowHardDelete || !unselectCandidate()) {
                Logger.warn("Unable to delete converted segment");
                return deleteOp;
            }
        }

        // Second, remove all Token states
        while (getSelectedTokenEnd() > endInputRange.startVertexIndex) {
            if (allowHardDelete
                    && unselectTokenCandidate()) {
                // NO-OP.
            } else {
                Logger.warn("Unable to delete selected token");
                return deleteOp;
            }
        }
        engine.delete(endInputRange);
        deleteOp = true;

        // Any deletion ends bulk continuation, so the next continued bulk input starts from
        // MAX_RANGE.
        lastBulkRange = null;

        refreshComposingState();
        // When nothing is left to compose, the whole wrapper is reset before the hook is told that
        // the phrase is gone.
        if (!isComposing()) {
            reset();
            onComposingChanged(true);
        } else {
            onComposingChanged(false);
        }
        return deleteOp;
    }

    /**
     * Hook invoked after deleting input. Subclasses can
     * override to get access to event.
     * @param phraseDeleted True if the whole phrase is deleted.
     */
    protected void onComposingChanged(boolean phraseDeleted) {
    }

    /**
     * Hook invoked after a token candidate is unselected. Subclasses can
     * override to get access to event.
     */
    protected void onStateReset() {
    }

    @Override
    public boolean deleteLastToken() {
        if (!isComposing()) {
            return false;
        }
        int numSegments = engine.getSegmentCount();
        long segment = engine.getSegment(numSegments - 1);
        int numTokens = engine.getSegmentTokenCount(segment);
        long token = engine.getSegmentToken(segment, numTokens - 1);
        Range range = engine.getTokenRange(token);
        // The last token has not been selected yet.
        if (!engine.isTokenSelected(token)) {
            // An unselected last token is deleted without hard delete. If a conversion or token
            // selection reaches past its start, nothing is deleted and false is returned.
            return deleteRange(range, false);
        }
        // The last token has been selected.  Check if it was also the most
        // recently selected token.
        if (!peekLast(selectedTokenRanges).equals(range)) {
            throw new DecodeErrors.DecodeException();
        }
        // Popping the top range first keeps deleteRange, which runs without hard delete, from
        // finding this token among the selections and refusing. The top of the stack must equal
        // this token's range, otherwise DecodeException is thrown.
        removeLast(selectedTokenRanges);
        return deleteRange(range, false);
    }

    /**
     * Both helpers require a nonempty list, because get and remove throw on index -1.
     */
    private static <T> T peekLast(ArrayList<T> list) {
        return list.get(list.size() - 1);
    }

    private static <T> T removeLast(ArrayList<T> list) {
        return list.remove(list.size() - 1);
    }

    @Override
    public List<Candidate> getPredictions() {
        if (isComposing()) {
            // Predictions are only offered between phrases; calling this while composing throws.
            throw new DecodeException();
        }
        final int numPredictions;
        // Without text before the cursor nothing is fed and the list is empty.
        if (textBeforeCursor == null) {
            return Collections.emptyList();
        }
        appendTextBeforeCursor(); // Appends textBeforeCursor IFF we haven't

        long t1 = SystemClock.elapsedRealtime();

        ArrayList<Candidate> resList = new ArrayList<Candidate>();
        if (engine.fillPredictionCandidateList()) {
            // At most 50 predictions are built.
            numPredictions = Math.min(
                    engine.getPredictionCandidateCount(), 50);
        } else {
            numPredictions = 0;
        }
        for (int i = 0; i < numPredictions; ++i) {
            final String candidate = engine.getPredictionCandidateString(i);
            String candidateDescription = candidate;
            String convertedCandidate = candidate;
            if (null != delegate) {
                candidateDescription =
                        delegate.generateCandidateContentDescription(
                                candidate, null);
                convertedCandidate = delegate.convertText(candidate);
            }
            CandidateBuilder builder = candidateBuilder.reset();
            builder.text = convertedCandidate;
            builder.contentDescription = candidateDescription;
            builder.type = CandidateType.PREDICTION;
            builder.data = i;
            builder.position = i;
            resList.add(builder.build());
        }

        long t2 = SystemClock.elapsedRealtime();
        recordDecodeTime(DecodeType.DECODE_HMM_PREDICTION, t2 - t1);

        reportPredictions(resList);
        return resList;
    }
    
    protected abstract void reportPredictions(List<Candidate> resList);
    protected abstract void recordDecodeTime(ExtensionLogEvent eventType, long time);

    // Check whether a token separator or a stronger one is set at index
    private boolean isTokenBoundary(int index) {
        // Relies on the declaration order of SeparatorType: TOKEN_SEPARATOR and every constant
        // declared after it count as a boundary.
        return engine.getSeparator(index)
                .compareTo(SeparatorType.TOKEN_SEPARATOR) >= 0;
    }

    @Override
    public String[] getCandidateNormalizedTokens(Candidate c) {
        if (c == null || !(c.data instanceof Integer)) {
            throw new IllegalArgumentException();
        }
        int index = ((Integer) c.data);
        final int tokenCount = engine.getCandidateTokenCount(index);
        // A candidate without tokens counts as an engine error.
        if (tokenCount <= 0) {
            throw new DecodeException();
        }
        final String[] arr = new String[tokenCount];
        for (int t = 0; t < tokenCount; ++t) {
            final long token = engine.getCandidateToken(index, t);
            arr[t] = engine.getTokenNormalizedString(token);
        }
        return arr;
    }

    // Sets the textBeforeCursor up in the engine so that it gets included
    // in future completions and predictions
    private void appendTextBeforeCursor() {
        // Text before the cursor is fed at most once per reset. textAppended is set even when the
        // text is empty, so text set later is not fed until reset clears the flag.
        if (isComposing() || textAppended) {
            return;
        }
        textAppended = true;
        final String stringToAppend = textBeforeCursor;

        if (TextUtils.isEmpty(stringToAppend)) {
            return;
        }

        // Move the input by codepoints.  Supplementary unicode characters will
        // appear as a single character for the engine in this case.
        int charIndex = 0;
        int inputLength = stringToAppend.length();
        while (charIndex < inputLength) {
            final int codePoint = stringToAppend.codePointAt(charIndex);
            final int incrementStep = Character.charCount(codePoint);
            // Each input is one code point with a zero score, so a surrogate pair goes in as one
            // two-char string.
            singleInput[0] = new ScoredInput(
                    stringToAppend.substring(charIndex,
                    charIndex + incrementStep), 0.0f);
            if (engine.append(singleInput, TokenSourceType.TARGET_TOKEN) <= 0) {
                break;
            } else {
                charIndex += incrementStep;
            }
        }
        // Succeeds only if the whole text has been appended
        boolean observedSuccess = charIndex >= inputLength;
        if (observedSuccess) {
            // After a complete append the token separator is always set; the segment separator is
            // set at the same index only when textNeedsSeparator is true.
            engine.setSeparator(MAX_RANGE.endVertexIndex,
                    SeparatorType.TOKEN_SEPARATOR);
            if (textNeedsSeparator) {
                engine.setSeparator(
                        MAX_RANGE.endVertexIndex, SeparatorType.SEGMENT_SEPARATOR);
            }
        } else {
            // A partial append resets the wrapper, which clears textAppended, so the next input
            // tries the whole text again.
            reset();
        }
    }

    @Override
    public void addUserDictionaryDataId(String datasourceName) {
        // The name is kept so that refreshData can register it again.
        userDictionaryIds.add(datasourceName);
        registerDataSource(datasourceName);
    }

    /**
     * Sets the delegate instance for this wrapper.
     * @param delegate The delegate instance.
     */
    @Override
    public void setDelegate(IHmmEngineWrapperDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getCandidateOriginalText(Candidate c) {
        if (c == null || !(c.data instanceof Integer)) {
            throw new IllegalArgumentException();
        }
        return engine.getCandidateString((Integer) c.data);
    }

    // Filter the bulk input range from lastBulkRange.startVertexIndex
    // the endVertexIndex of given range.  Used in the case where composing
    // is in the restore state.
    private void updateFilteredBulkInput(Range range) {
        // Restore state means the given range ends strictly inside the last bulk range, e.g. last
        // bulk [2, 10) and a selection ending at 6. Only then is the bulk input filtered again;
        // the composing state is refreshed in every case.
        boolean inRestoreState =
                composing && lastBulkRange != null &&
                range.endVertexIndex > lastBulkRange.startVertexIndex &&
                range.endVertexIndex < lastBulkRange.endVertexIndex;
        if (inRestoreState) {
            String[] prefix;
            List<String> prefixList = new LinkedList<String>();
            Range r = lastBulkRange;
            int start = r.startVertexIndex;
            boolean textStarted = false;
            // Walks tokens backwards down to the bulk range start. The first converted or selected
            // token met fixes start at its end. That token and every earlier one back to the bulk
            // start form the prefix, kept in input order by inserting at the front.
            segments:
            for (int s = engine.getSegmentCount() - 1; s >= 0; --s) {
                long segment = engine.getSegment(s);
                int tokenCount = engine.getSegmentTokenCount(segment);
                boolean isConvertedSegment =
                    engine.isSegmentConverted(segment);
                for (int t = tokenCount - 1; t >= 0; --t) {
                    long token = engine.getSegmentToken(segment, t);
                    Range tokenRange = engine.getTokenRange(token);
                    if (tokenRange.startVertexIndex < r.startVertexIndex) {
                        break segments;
                    }

                    if (!textStarted &&
                            (isConvertedSegment ||
                             engine.isTokenSelected(token))) {
                        // Start collecting the prefix.
                        textStarted = true;
                        start = tokenRange.endVertexIndex;
                    }
                    if (textStarted) {
                        prefixList.add(0, engine.getTokenString(token));
                    }
                }
            }

            long filteredTrail = 0;

            // Only filter again if the start index of the filtered trail
            // has changed
            if (start != lastFilteredStart && delegate != null) {
                prefix = prefixList.toArray(new String[prefixList.size()]);
                lastFilteredStart = start;
                filteredTrail = delegate.getFilteredBulkInput(prefix);
            }

            // A zero trail means no filtering happened. Otherwise the input from lastFilteredStart
            // on is deleted and the filtered trail is decoded anew as a NEW bulk input.
            // lastBulkRange keeps its old start but takes the new end.
            if (filteredTrail != 0) {
                engine.delete(new Range(lastFilteredStart, MAX_RANGE.endVertexIndex));

                Range newRange = bulkInputAtPointer(
                        filteredTrail, BulkInputOperation.NEW);
                if (newRange == null) {
                    throw new DecodeErrors.DecodeException(
                            "Failed to filter bulk input");
                }
                lastBulkRange = new Range(lastBulkRange.startVertexIndex,
                        newRange.endVertexIndex);
            }
        }
        refreshComposingState();
    }

    @Override
    public boolean isCandidateListEnabled() {
        return candidateListEnabled;
    }

    @Override
    public void setCandidateListEnabled(boolean isEnabled) {
        // Disabling leaves the highlight fields untouched, because updateCandidates returns early.
        candidateListEnabled = isEnabled;
        updateCandidates();
    }

    private void registerDataSource(String datasourceName) {
        int dsId = engine.getDataSourceIndex(datasourceName);
        // A negative index means the engine does not know the name, and it is left unmarked.
        if (dsId >= 0) {
            loadedDataSources.set(dsId);
        }
    }

    @Override
    public boolean isValidCandidate(Candidate candidate) {
        CandidateType candidateType = candidate.type;
        // Only recommendation and emoji candidates are checked against the candidate count; all
        // other types are rejected.
        if (candidateType != CandidateType.RECOMMENDATION &&
            candidateType != CandidateType.EMOJI) {
            return false;
        }
        return isCandidateIndexValid(candidate, engine.getCandidateCount());
    }

    private boolean isCandidateIndexValid(Candidate candidate, int numCandidates) {
        // Returns false rather than throwing when the list is disabled.
        if (!candidateListEnabled) {
            return false;
        }

        if (candidate == null || !(candidate.data instanceof Integer)) {
            return false;
        }

        int candidateIndex = (Integer) candidate.data;
        return (candidateIndex >= 0 && candidateIndex < numCandidates);
    }

    @Override
    public boolean isValidTokenCandidate(Candidate candidate) {
        if (candidate.type != CandidateType.READING_TEXT) {
            return false;
        }
        return isCandidateIndexValid(candidate, engine.getTokenCandidateCount());
    }

    @Override
    public void fillCandidateTokens(
            int candidateIndex, List<Token> tokenInfoList) {

        tokenInfoList.clear();
        int tokenCount = engine.getCandidateTokenCount(candidateIndex);
        // Candidate tokens are never marked as part of a targeted segment.
        boolean segmentTarget = false;
        for (int t = 0; t < tokenCount; ++t) {
            Token tokenInfo = new Token();
            long token = engine.getCandidateToken(candidateIndex, t);
            fillTokenInfo(engine, token, segmentTarget, tokenInfo);
            tokenInfoList.add(tokenInfo);
        }
    }

    @Override
    public boolean isAutoCompletionCandidate(Candidate candidate) {
        if (!candidateListEnabled) {
            throw new IllegalArgumentException("mCandidateListEnabled is false");
        }
        if (!(candidate.data instanceof Integer)) {
            throw new IllegalArgumentException("candidate.data is not an Integer");
        }
        HmmCandidateType candidateType =
            engine.getCandidateType((Integer) candidate.data);
        return (candidateType ==
                HmmCandidateType.AUTO_COMPLETION_CANDIDATE ||
                candidateType ==
                HmmCandidateType.VIERBI_AUTO_COMPLETION_CANDIDATE);
    }

    @Override
    public boolean isConfidentTokenPathCandidate(Candidate candidate) {
        if (!candidateListEnabled) {
            throw new IllegalArgumentException("mCandidateListEnabled is false");
        }
        if (!(candidate.data instanceof Integer)) {
            throw new IllegalArgumentException("candidate.data is not an Integer");
        }
        HmmCandidateType candidateType =
            engine.getCandidateType((Integer) candidate.data);
        return (candidateType ==
                HmmCandidateType.CONFIDENT_TOKEN_PATH_CANDIDATE);
    }

    @Override
    public int getNumberOfCandidates() {
        return engine.getCandidateCount();
    }

    @Override
    public int selectAllTokens() {
        // Select all tokens from vertex 0 to the maximal vertex index.
        return selectTokensByRange(0, MAX_RANGE.endVertexIndex);
    }

    @Override
    public int selectTokensByRange(int start, int end) {
        TimingLogger logger = null;
        if (DebugFlags.TIMING) {
            logger = Logger.createTimingLogger("AbstractHmmEngineWrapper");
            logger.addSplit("selectTokensByRange-start");
        }

        final int prevSelectedSize = selectedTokenRanges.size();
        final int nSegs = engine.getSegmentCount();

        // The buffer has room for end - start tokens; only the first index entries go to the
        // engine.
        long[] tokens = new long[end - start];
        int index = 0;
        // Vertices before composingStartIndex are context and are never selected here.
        int effectiveStart = Math.max(start, composingStartIndex);
        // Fetch all the unselected tokens from [start, end).
        for (int i = 0; i < nSegs; ++i) {
            long seg = engine.getSegment(i);
            Range range = engine.getSegmentRange(seg);
            // Skip segments that fall into non-composing range.
            if (range.endVertexIndex <= effectiveStart) {
                continue;
            }
            // Segments are iterated in order they appear in the trellis
            // graph, so no later segment starts before end.
            if (range.startVertexIndex >= end) {
                break;
            }

            long nTokensInSegment = engine.getSegmentTokenCount(seg);
            for (int j = 0; j < nTokensInSegment; ++j) {
                long token = engine.getSegmentToken(seg, j);
                Range tokenRange = engine.getTokenRange(token);
                // Skip tokens that fall into the non-composing range.
                if (tokenRange.startVertexIndex < effectiveStart) {
                    continue;
                }
                // Stop at the first token of this segment ending past end.
                if (tokenRange.endVertexIndex > end) {
                    break;
                }
                boolean selected = engine.isTokenSelected(token);
                if (!selected) {
                    // A range is pushed for every unselected token before the engine call, then
                    // trimmed below to the count the engine reports. With 2 earlier ranges, 3
                    // pushed and 2 selected, the list shrinks from 5 to 4.
                    selectedTokenRanges.add(tokenRange);
                    tokens[index++] = token;
                }
            }
        }
        final int nSelected = engine.selectTokens(
                Arrays.copyOfRange(tokens, 0, index));

        if (DebugFlags.TIMING) {
            logger.addSplit("selectTokensByRange-end");
        }

        // Discard any ranges exceeding the number of tokens selected.
        final int currentSelectedSize = selectedTokenRanges.size();
        if (nSelected + prevSelectedSize < currentSelectedSize) {
            for (int i = currentSelectedSize - 1;
                    i >= nSelected + prevSelectedSize; --i) {
                selectedTokenRanges.remove(i);
            }
        }

        refreshComposingState();

        if (null != delegate) {
            // The delegate is told about each newly kept range, in selection order.
            for (int i = prevSelectedSize;
                    i < nSelected + prevSelectedSize; ++i) {
                delegate.onEditOperation(4,
                                selectedTokenRanges.get(i).startVertexIndex);
            }
        }

        if (DebugFlags.TIMING) {
            logger.addSplit("update");
            logger.dumpToLog();
        }

        return nSelected;
    }

    @Override
    public int getLastTokenStartIndexFromComposing() {
        int segCount = engine.getSegmentCount();
        if (segCount == 0) {
            // Throws when there are no segments; the composing state is not checked.
            throw new IllegalArgumentException();
        }

        long lastSegment = engine.getSegment(segCount - 1);
        int tokenCount = engine.getSegmentTokenCount(lastSegment);
        long lastToken = engine.getSegmentToken(lastSegment, tokenCount - 1);
        Range range = engine.getTokenRange(lastToken);
        return range.startVertexIndex;
    }

    @Override
    public int addInputEdge(
            int startVertexIndex, int endVertexIndex, KeyData key,
            TokenSourceType tokenSourceType) {
        TimingLogger logger = null;

        if (DebugFlags.TIMING) {
            logger = Logger.createTimingLogger("AbstractHmmEngineWrapper");
            logger.addSplit("addInputEdge-start");
        }

        final int startIndex = getInputEndIndex();
        // key.data must be a Character, or the cast fails.
        final int nEdgesAdded = engine.addInputEdge(
                startVertexIndex, endVertexIndex,
                new ScoredInput(((Character) key.data).toString(), 0.0f),
                tokenSourceType);

        if (DebugFlags.TIMING) {
            logger.addSplit("addInputEdge-end");
            logger.dumpToLog();
        }

        if (nEdgesAdded > 0) {
            lastBulkRange = null;
            refreshComposingState();
            if (delegate != null) {
                delegate.onEditOperation(1, startIndex);
            }
        }

        return nEdgesAdded;
    }

    @Override
    public boolean bulkInputWithHandwritingLatticeNativePointer(
            long trailPointer, BulkInputOperation op, int[] callbacks) {
        if (op == null || trailPointer == 0) {
            throw new IllegalArgumentException("Invalid bulk input operation.");
        }

        // Same range choice as in bulkInputAtPointer.
        final Range range;
        if (op == BulkInputOperation.NEW) {
            // All new, don't continue.
            range = MAX_RANGE;
        } else {
            // continue from the last bulk input.
            if (lastBulkRange == null) {
                range = MAX_RANGE;
            } else {
                // Continue from last range and extend as far a possible.
                range = new Range(lastBulkRange.startVertexIndex,
                                  MAX_RANGE.endVertexIndex);
            }
        }

        long t1 = SystemClock.elapsedRealtime();
        final Range ret =
            engine.bulkInputWithHandwritingLatticeNativePointer(trailPointer,
                                                                range,
                                                                callbacks);
        long t2 = SystemClock.elapsedRealtime();
        recordDecodeTime(DecodeType.DECODE_HANDWRITING_HMM_INCREMENTAL,
                         t2 - t1);

        boolean success = ret != null && !INVALID_RANGE.equals(ret)
                && !EMPTY_RANGE.equals(ret);

        if (success) {
            // lastBulkRange is replaced only on success, so a failed stroke keeps the previous
            // continuation point.
            lastBulkRange = ret;
            refreshComposingState();
            if (delegate != null) {
                delegate.onEditOperation(1, lastBulkRange.startVertexIndex);
            }
        }

        return success;
    }

    @Override
    public String getLastInput() {
        if (!isComposing()) {
            return null;
        }
        int segmentCount = engine.getSegmentCount();
        if (segmentCount == 0) {
            return null;
        }
        long segment = engine.getSegment(segmentCount - 1);
        int tokenCount = engine.getSegmentTokenCount(segment);
        if (tokenCount <= 0) {
            return null;
        }
        long token = engine.getSegmentToken(segment, tokenCount - 1);
        int inputUnitCount = engine.getTokenInputUnitCount(token);
        if (inputUnitCount <= 0) {
            return null;
        }
        return engine.getInputUnitString(
                engine.getTokenInputUnit(token, inputUnitCount - 1));
    }

    protected abstract Metrics createDataSource();
}
