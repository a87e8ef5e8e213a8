package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan;

/**
 * Hands the decoder's text spans to the spell check service.
 */
public final class SpellCheckTask extends NamedTask {
  public final SpellCheckService service;
  public final KeyboardDecoderProtos$TextSpan[] spans;

  public SpellCheckTask(SpellCheckService service, String name,
      KeyboardDecoderProtos$TextSpan[] spans) {
    super(name);
    this.service = service;
    this.spans = spans;
  }

  @Override
  public void run() {
    service.process(spans);
  }
}
