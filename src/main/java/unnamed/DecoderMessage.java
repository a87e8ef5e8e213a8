package unnamed;

import com.google.android.apps.inputmethod.libs.delight4.IPredictionEngine;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * The arguments of one operation queued to the decoder's handler thread.
 */
public final class DecoderMessage {
  public final long stateId;
  public final Candidate candidate;
  public final boolean flag;
  public final TouchData inputContext;
  public final FakeKeyboardLayout layoutInfo;
  public final boolean enabled;
  public final LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;
  public final IPredictionEngine engine;

  public DecoderMessage(long stateId, Candidate candidate, boolean flag, TouchData inputContext,
      FakeKeyboardLayout layoutInfo, boolean enabled,
      LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor, IPredictionEngine engine) {
    this.stateId = stateId;
    this.candidate = candidate;
    this.flag = flag;
    this.inputContext = inputContext;
    this.layoutInfo = layoutInfo;
    this.enabled = enabled;
    this.descriptor = descriptor;
    this.engine = engine;
  }
}
