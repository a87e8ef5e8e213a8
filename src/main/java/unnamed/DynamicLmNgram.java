package unnamed;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * One entry to count up in a dynamic language model: its word and by how much.
 */
public final class DynamicLmNgram {
  public LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor;
  public ComposingState entry;
  public int count;
}
