package unnamed;

/** Log events for decoding. */
public enum DecodeType implements ExtensionLogEvent {
    /**
     * As ExtensionLogEvent values, these can be passed to recordDecodeTime with a duration.
     */
    DECODE_HMM_TYPING,
    DECODE_HMM_GESTURE,
    DECODE_HMM_PREDICTION,
    DECODE_HANDWRITING_HMM_INCREMENTAL,
}
