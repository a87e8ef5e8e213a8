/*
 * Gives each thread its own EmojiRenderer, created on that thread's first read.
 */
package unnamed;

final class RendererThreadLocal extends ThreadLocal<EmojiRenderer> {
  @Override
  protected final EmojiRenderer initialValue() {
    return new EmojiRenderer();
  }
}
