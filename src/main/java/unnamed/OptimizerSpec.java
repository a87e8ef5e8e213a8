package unnamed;

/**
 * Optimizer sub-message of ModelConfig (its field 42) and RenderConfig (its field 16). Its callers
 * in the build read no field of it, so it only carries what it is given through its unknown fields.
 */
public final class OptimizerSpec extends OpaqueMessageNano<OptimizerSpec> {
}
