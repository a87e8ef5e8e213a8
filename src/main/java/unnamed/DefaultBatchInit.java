package unnamed;

/** Made once when {@link BatchFactory} is first used; it holds nothing. */
final class DefaultBatchInit {
}
