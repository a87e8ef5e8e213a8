/*
 * Kinds of candidate; CandidateBuilder starts as RECOMMENDATION, and CompletionList marks app
 * completions as APP_COMPLETION.
 */
package unnamed;

public enum CandidateType {

    RECOMMENDATION,

    RAW,

    PREDICTION,

    APP_COMPLETION,

    READING_TEXT,

    RESTORABLE_TEXT,

    SEARCHABLE_TEXT,

    GIF_SEARCHABLE_TEXT,

    EXPRESSION_SEARCHABLE_TEXT,

    CONTEXTUAL,

    CONTEXTUAL_SPECIAL,

    GIF_EXTENSION_ENTRY_POINT,

    MAKE_A_GIF,

    EMOJI
}
