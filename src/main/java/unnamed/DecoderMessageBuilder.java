/*
 * Collects the fields of a DecoderMessage in public mutable fields, which keep Java defaults when
 * unset, and build() hands them all to the DecoderMessage constructor with null as its last
 * argument.
 */
package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

public final class DecoderMessageBuilder {
    public long stateId;
    public Candidate candidate;
    public boolean flag;
    public TouchData inputContext;
    public FakeKeyboardLayout layoutInfo;
    public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;
    public boolean enabled;

    public DecoderMessage build() {
        return new DecoderMessage(stateId, candidate, flag, inputContext, layoutInfo, enabled, descriptor, null);
    }
}
