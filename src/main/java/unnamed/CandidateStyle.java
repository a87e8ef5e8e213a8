package unnamed;

/**
 * Display style of a candidate. Builders start from DEFAULT.
 */
public enum CandidateStyle {
    DEFAULT, EMAIL_ADDRESS_STYLE
}
