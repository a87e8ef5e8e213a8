/*
 * Mutable holder for every candidate property. Callers reset it, set the fields they need and call
 * build, which passes the builder itself to the Candidate constructor. One builder can therefore
 * serve many candidates in turn, as CompletionList does.
 */
package unnamed;

public final class CandidateBuilder {

    public CharSequence text;

    public CharSequence subtext;

    public CharSequence readingText;

    public CharSequence secondaryText;

    public CharSequence composingText;

    public String key;

    public CharSequence contentDescription;

    public CharSequence popupText;

    public CharSequence annotation;

    public CharSequence label;

    public boolean selectable;

    /**
     * Starts as a recommendation in the default style, and reset restores these two values rather
     * than null.
     */
    public CandidateType type = CandidateType.RECOMMENDATION;

    public CandidateStyle style = CandidateStyle.DEFAULT;

    public boolean highlighted;

    public boolean deletable;

    public boolean preferred;

    public boolean autoCorrection;

    public boolean singleSource;

    public int score;

    public int rank;

    public int sortOrder;

    public int sourceType;

    public int iconResource;

    public int position;

    public int startIndex;

    public int endIndex;

    public Object data;

    public Object extras;

    /**
     * Puts every field back to its initial value and returns this builder so that settings can be
     * chained. Reusing a builder without this call would carry values over from the previous
     * candidate.
     */
    public CandidateBuilder reset() {
        text = null;
        subtext = null;
        readingText = null;
        secondaryText = null;
        composingText = null;
        key = null;
        contentDescription = null;
        popupText = null;
        annotation = null;
        label = null;
        type = CandidateType.RECOMMENDATION;
        style = CandidateStyle.DEFAULT;
        highlighted = false;
        deletable = false;
        preferred = false;
        autoCorrection = false;
        singleSource = false;
        score = 0;
        rank = 0;
        sortOrder = 0;
        sourceType = 0;
        iconResource = 0;
        position = 0;
        startIndex = 0;
        endIndex = 0;
        data = null;
        extras = null;
        selectable = false;
        return this;
    }

    /**
     * Each call makes a new Candidate from the builder's current fields.
     */
    public Candidate build() {
        return new Candidate(this);
    }

}
