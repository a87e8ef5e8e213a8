/*
 * Declares metrics hooks for input context: trackContent receives the decoder's InputContext with
 * the editor, locale, language-model descriptors and a string array, another hook takes a context
 * before reset, and dumpInputContextMetrics returns text.
 */
package com.google.android.apps.inputmethod.libs.inputcontext;

import android.view.inputmethod.EditorInfo;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.util.Locale;
import java.util.Set;

public interface IInputContextMetrics {
    void activateContentLogging();

    boolean canLogBlacklist();

    String dumpInputContextMetrics();

    void trackContent(KeyboardDecoderProtos$InputContext inputContext, EditorInfo editorInfo, Locale locale, Set<LanguageModelDescriptorProtos$LanguageModelDescriptor> languageModelDescriptors, String[] values);

    void trackInputContextEventsBeforeReset(KeyboardDecoderProtos$InputContext inputContext);
}
