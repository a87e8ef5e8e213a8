package unnamed;

/**
 * What follows the commit of a handwriting candidate: nothing (the list stays), the end of
 * composing (the list is cleared), or predictions for the committed text.
 */
public enum CommitAction {
    NO_ACTION,
    FINISH_COMPOSING,
    DO_PREDICTION
}
