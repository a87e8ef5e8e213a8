package unnamed;

import com.google.common.base.MoreObjects;

/**
 * One entry of a candidate list: the text shown and committed, how it is shown, and the extra
 * data its source needs back when it is selected. Immutable; made by CandidateBuilder.
 */
public final class Candidate {

    public final CharSequence text;

    public final CharSequence subtext;

    /** Text read before the candidate's text, if any. */
    public final CharSequence readingText;

    public final CharSequence secondaryText;

    public final CharSequence composingText;

    public final CharSequence contentDescription;

    /** Shown in a bubble over the candidate key when not empty. */
    public final CharSequence popupText;

    public final CharSequence annotation;

    public final CharSequence label;

    public final String key;

    public final boolean selectable;

    public final CandidateType type;

    public final CandidateStyle style;

    public final boolean highlighted;

    /** A long press offers to remove the candidate. */
    public final boolean deletable;

    public final boolean preferred;

    public final boolean autoCorrection;

    public final boolean singleSource;

    public final int score;

    public final int rank;

    public final int sortOrder;

    public final int sourceType;

    public final int iconResource;

    /** Index of the candidate in the list it came from. */
    public final int position;

    public final int startIndex;

    public final int endIndex;

    /** Extra data of the candidate's source, e.g. the engine's index of the candidate. */
    public final Object data;

    public final Object extras;

    Candidate(CandidateBuilder builder) {
        this.text = builder.text;
        this.subtext = builder.subtext;
        this.readingText = builder.readingText;
        this.secondaryText = builder.secondaryText;
        this.composingText = builder.composingText;
        this.contentDescription = builder.contentDescription;
        this.popupText = builder.popupText;
        this.annotation = builder.annotation;
        this.label = builder.label;
        this.key = builder.key;
        this.selectable = builder.selectable;
        this.type = builder.type;
        this.style = builder.style;
        this.highlighted = builder.highlighted;
        this.deletable = builder.deletable;
        this.preferred = builder.preferred;
        this.autoCorrection = builder.autoCorrection;
        this.singleSource = builder.singleSource;
        this.score = builder.score;
        this.rank = builder.rank;
        this.sortOrder = builder.sortOrder;
        this.sourceType = builder.sourceType;
        this.iconResource = builder.iconResource;
        this.position = builder.position;
        this.startIndex = builder.startIndex;
        this.endIndex = builder.endIndex;
        this.data = builder.data;
        this.extras = builder.extras;
    }

    /** A candidate of the given text, reading text, type and data, in the default style. */
    public Candidate(CharSequence text, CharSequence readingText, CandidateType type, Object data) {
        this(builderOf(text, readingText, type, data));
    }

    private static CandidateBuilder builderOf(
            CharSequence text, CharSequence readingText, CandidateType type, Object data) {
        CandidateBuilder builder = new CandidateBuilder();
        builder.text = text;
        builder.readingText = readingText;
        builder.type = type;
        builder.data = data;
        return builder;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("text", text)
                .add("type", type)
                .add("position", position)
                .toString();
    }
}
