package unnamed;

/**
 * Details sub-message of SamplingOptions (its field 3). Its callers read no field of it, so it only
 * carries what it is given through its unknown fields.
 */
public final class SamplingDetails extends OpaqueMessageNano<SamplingDetails> {
}
