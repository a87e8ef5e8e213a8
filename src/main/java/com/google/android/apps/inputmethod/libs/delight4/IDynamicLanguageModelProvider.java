package com.google.android.apps.inputmethod.libs.delight4;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

/**
 * Provider of a dynamic language model.
 */
public interface IDynamicLanguageModelProvider {

  /**
   * @return the current LanguageModelDescriptor.
   */
  LanguageModelDescriptorProtos$LanguageModelDescriptor getLanguageModelDescriptor();

  /**
   * @return whether this provider is available.
   */
  boolean isAvailable();
}
