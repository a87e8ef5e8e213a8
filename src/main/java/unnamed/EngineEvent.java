package unnamed;

/** Log events of an HMM engine wrapper. */
public enum EngineEvent implements ExtensionLogEvent {
    ENGINE_PREDICTION_IMPRESSION,
    TEXT_COMPOSING_DELETED,
    DEFAULT_CANDIDATE_SELECTED,
    TOKEN_CANDIDATE_UNSELECTED,
}
