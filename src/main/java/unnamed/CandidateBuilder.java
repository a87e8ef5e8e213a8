package unnamed;

/**
 * Mutable builder that is reused through reset. Each build makes a new Candidate from the current
 * fields.
 */
public final class CandidateBuilder {

    public CharSequence text;

    public CharSequence subtext;

    public String key;

    public CharSequence description;

    public boolean selectable;

    public CandidateType type = CandidateType.RECOMMENDATION;

    public CandidateStyle style = CandidateStyle.DEFAULT;

    public boolean emphasized;

    public boolean dismissible;

    public int score;

    public int position;

    public Object data;

    /**
     * Must restore the same defaults as the field initializers. Any new field has to be cleared
     * here too.
     */
    public CandidateBuilder reset() {
        text = null;
        subtext = null;
        key = null;
        description = null;
        type = CandidateType.RECOMMENDATION;
        style = CandidateStyle.DEFAULT;
        emphasized = false;
        dismissible = false;
        score = 0;
        position = 0;
        data = null;
        selectable = false;
        return this;
    }

    public Candidate build() {
        return new Candidate(this);
    }

}
