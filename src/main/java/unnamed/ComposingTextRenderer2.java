/*
 * Builds inline composing text as a styled SpannableStringBuilder from callbacks for segments,
 * tokens, separators and raw input units. reset clears all state, and startSegment records the
 * segment type that decides how the following tokens are handled. appendSegment and appendToken
 * insert separating spaces from the character classes and token kinds of the previous and current
 * items. Tokens of type 0 segments are buffered and converted as a whole once the last segment's
 * token count is reached. Other tokens get background, foreground or underline spans, and input
 * units get the undecoded style. getComposingText can underline the whole result.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.wear.R;

import java.util.LinkedList;
import java.util.List;

public final class ComposingTextRenderer2 extends ConvertingComposingTextRenderer {
    public static final CharacterStyle underlineSpan = new UnderlineSpan();
    /**
     * Replaced by a new builder in reset, so text returned earlier by getComposingText keeps its
     * old content.
     */
    public SpannableStringBuilder composingText;
    public final CharacterStyle correctionStyle;
    /**
     * Consecutive items with the same style share this one span object, which is set again with a
     * larger end each time; null means the next styled item starts a new span.
     */
    public CharacterStyle currentSpan;
    public final CharacterStyle determinedStyle;
    /**
     * Set by startSegment for type 1, so only the first token of such a segment goes through
     * needsSpace; later tokens use the simpler rule based on lastTokenCode.
     */
    public boolean firstTokenPending;
    public boolean hasContent;
    public IHmmComposingTextRenderer.Segment lastSegment;
    public int lastCharClass = 26;
    public int lastTokenCode = 26;
    public TokenSourceType lastTokenKind = TokenSourceType.SOURCE_INPUT_UNIT;
    public int previousSegmentType = -1;
    public int segmentType = -1;
    public int spanStart;
    /**
     * 1 marks a determined span, 2 a correction span, 3 a source-token span and 0 any other case;
     * an active span is reused only while this value matches.
     */
    public int spanType;
    public final boolean showUnderline;
    public final CharacterStyle sourceTokenStyle;
    public List<IHmmComposingTextRenderer.Token> tokenBuffer;
    public final CharacterStyle undecodedStyle;

    public ComposingTextRenderer2(Context context, boolean showUnderline) {
        this.sourceTokenStyle = new UnderlineSpan();
        this.firstTokenPending = false;
        this.tokenBuffer = new LinkedList<>();
        Resources resources = context.getResources();
        this.determinedStyle = new BackgroundColorSpan(resources.getColor(R.color.inline_composing_text_determined_syllable));
        this.undecodedStyle = new BackgroundColorSpan(resources.getColor(R.color.inline_composing_text_undecoded));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.ColorInlineComposingTextCorrection});
        this.correctionStyle = new ForegroundColorSpan(obtainStyledAttributes.getColor(0, resources.getColor(R.color.inline_composing_text_correction)));
        obtainStyledAttributes.recycle();
        this.showUnderline = showUnderline;
        reset();
    }

    /**
     * A space is needed when both classes are 0; otherwise none between two target tokens, and
     * none when either side is a source item or the previous class is 26, except a class 0 source
     * item followed by a nonzero class non-source item. Example: after reset (class 26) a class 3
     * segment gets no space because 26 is not 0; a class 0 source item then a class 5 target gets
     * a space.
     */
    private static boolean needsSpace(int previousCharClass, boolean previousIsSource, int charClass, boolean currentIsSource, TokenSourceType previousKind, TokenSourceType kind) {
        boolean result = true;
        if (!(previousCharClass == 0 && charClass == 0)) {
            if (previousKind == TokenSourceType.TARGET_TOKEN && kind == TokenSourceType.TARGET_TOKEN) {
                result = false;
            } else if ((previousCharClass == 26 || previousIsSource || currentIsSource)
                    && (previousCharClass != 0 || charClass == 0 || !previousIsSource || currentIsSource)) {
                result = false;
            }
        }
        return result;
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final void reset() {
        this.composingText = new SpannableStringBuilder();
        this.currentSpan = null;
        this.spanStart = 0;
        this.spanType = 0;
        this.hasContent = false;
        // With 26 as the previous class, needsSpace never asks for a space, so the first segment
        // or first token after a reset starts without one.
        this.lastCharClass = 26;
        this.lastTokenCode = 26;
        this.lastTokenKind = TokenSourceType.SOURCE_INPUT_UNIT;
        this.firstTokenPending = false;
        this.previousSegmentType = -1;
        this.segmentType = -1;
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final int startSegment(int segmentType, boolean flag) {
        this.previousSegmentType = this.segmentType;
        this.segmentType = segmentType;
        if (this.previousSegmentType != this.segmentType) {
            // Dropping the span when the type changes keeps styling from spreading across segments
            // of different types.
            this.currentSpan = null;
        }
        // Types 0, 1 and 2 return 3, 2 and 4; any other type returns 0.
        switch (segmentType) {
            case 0:
                return 3;
            case 1:
                this.firstTokenPending = true;
                return 2;
            case 2:
                return 4;
            default:
                return 0;
        }
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final void appendSegment(IHmmComposingTextRenderer.Segment segment) {
        // Cleared so that a separator right after a segment adds no apostrophe until a token or
        // input unit follows.
        this.hasContent = false;
        boolean isPreviousSource = isPreviousSource();
        boolean isCurrentSource = isCurrentSource();
        // The segment counts as a target token; its first class decides the space, and its last
        // class becomes the previous class for the next item.
        if (needsSpace(this.lastCharClass, isPreviousSource, segment.firstCharClass, isCurrentSource, this.lastTokenKind, TokenSourceType.TARGET_TOKEN)) {
            this.composingText.append(" ");
        }
        this.lastCharClass = segment.lastCharClass;
        this.lastTokenKind = TokenSourceType.TARGET_TOKEN;
        // Kept so buffered source tokens know how many tokens to wait for and which text to
        // convert.
        this.lastSegment = segment;
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final void appendToken(IHmmComposingTextRenderer.Token token) {
        if (this.segmentType != 0) {
            // Taken before any space is added, so a determined span also covers that space, while
            // correction and source spans start after it.
            int lengthBeforeSpace = this.composingText.length();
            if (this.firstTokenPending) {
                boolean isPreviousSource = isPreviousSource();
                boolean isCurrentSource = isCurrentSource();
                TokenSourceType previousKind = this.lastTokenKind;
                TokenSourceType kind = token.sourceType;
                if (needsSpace(this.lastCharClass, isPreviousSource, token.charClass, isCurrentSource, previousKind, kind)) {
                    this.composingText.append(" ");
                }
                // Only the first token of the segment updates lastCharClass; later ones only
                // update lastTokenCode.
                this.lastCharClass = token.charClass;
                this.firstTokenPending = false;
            } else {
                int lastCode = this.lastTokenCode;
                int code = token.charClass;
                // A space is added unless both codes are 0 or both tokens are target tokens; for
                // example, codes 0 and 0 join without a space.
                if (!(lastCode == 0 && code == 0) && !(this.lastTokenKind == TokenSourceType.TARGET_TOKEN && token.sourceType == TokenSourceType.TARGET_TOKEN)) {
                    this.composingText.append(" ");
                }
            }
            this.lastTokenCode = token.charClass;
            this.lastTokenKind = token.sourceType;
            this.hasContent = true;
            int lengthAfterSpace = this.composingText.length();
            // Style priority is determined, then inexact match (correction), then source token; an
            // exact target token ends any active span, so its text is unstyled.
            if (token.isDetermined) {
                if (this.currentSpan == null || this.spanType != 1) {
                    this.currentSpan = CharacterStyle.wrap(this.determinedStyle);
                    this.spanStart = lengthBeforeSpace;
                    this.spanType = 1;
                }
            } else if (!token.isExactMatch) {
                if (this.currentSpan == null || this.spanType != 2) {
                    this.currentSpan = CharacterStyle.wrap(this.correctionStyle);
                    this.spanStart = lengthAfterSpace;
                    this.spanType = 2;
                }
            } else if (token.sourceType == TokenSourceType.SOURCE_TOKEN) {
                if (this.currentSpan == null || this.spanType != 3) {
                    this.currentSpan = CharacterStyle.wrap(this.sourceTokenStyle);
                    this.spanStart = lengthAfterSpace;
                    this.spanType = 3;
                }
            } else if (this.currentSpan != null) {
                this.currentSpan = null;
                this.spanType = 0;
            }
            SpannableStringBuilder spannableStringBuilder = this.composingText;
            spannableStringBuilder.append(token.isDetermined ? token.determinedText : token.text);
            if (this.currentSpan != null) {
                // Setting a span that is already attached moves it, so this stretches the shared
                // span from spanStart to the new end.
                this.composingText.setSpan(this.currentSpan, this.spanStart, this.composingText.length(), 256);
                return;
            }
            return;
        }
        // Tokens of a source segment are buffered until the whole segment has arrived.
        this.tokenBuffer.add((IHmmComposingTextRenderer.Token) token.clone());
        // Relies on appendSegment having set lastSegment; its tokenCount is how many tokens the
        // buffer waits for.
        if (this.tokenBuffer.size() == this.lastSegment.tokenCount) {
            // The converted text is appended without any span.
            this.composingText.append(AuthResult.applyTokens(convertText(this.lastSegment.text), this.tokenBuffer));
            this.tokenBuffer.clear();
        }
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final void appendTokenSeparator() {
        // The apostrophe is only added after content, and any active span is stretched over it so
        // a styled run stays continuous.
        if (this.hasContent) {
            this.composingText.append("'");
            if (this.currentSpan != null) {
                this.composingText.setSpan(this.currentSpan, this.spanStart, this.composingText.length(), 256);
            }
        }
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final void appendInputUnit(IHmmComposingTextRenderer.InputUnit inputUnit) {
        int length = this.composingText.length();
        this.composingText.append(inputUnit.text);
        this.hasContent = true;
        // If a token span is still active, it is extended over the input text instead of a new
        // undecoded span being started.
        if (this.currentSpan == null) {
            this.currentSpan = CharacterStyle.wrap(this.undecodedStyle);
            this.spanStart = length;
            this.spanType = 0;
        }
        this.composingText.setSpan(this.currentSpan, this.spanStart, this.composingText.length(), 256);
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final CharSequence getComposingText() {
        if (this.showUnderline) {
            // The shared static span is set again on every call, so it always covers the current
            // full length.
            this.composingText.setSpan(underlineSpan, 0, this.composingText.length(), 256);
        }
        return this.composingText;
    }

    @Override // unnamed.ConvertingComposingTextRenderer
    public final int getComposingTextLength() {
        return this.composingText.length();
    }

    private final boolean isPreviousSource() {
        return this.previousSegmentType == 0;
    }

    private final boolean isCurrentSource() {
        return this.segmentType == 0;
    }
}
