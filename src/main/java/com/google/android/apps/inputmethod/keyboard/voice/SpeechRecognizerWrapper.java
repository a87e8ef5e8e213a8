/*
 * Wraps the platform SpeechRecognizer. initialize creates one and attaches the listener.
 * startRecognition builds a recognize-speech intent with the language, a free-form model and
 * tuning extras read from settings, then starts listening. cancelRecognition and destroy forward
 * to the recognizer. Calls before initialize or after destroy do nothing because recognizer is
 * then null.
 */
package com.google.android.apps.inputmethod.keyboard.voice;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * Class for abstracting over SpeechRecognizer.
 */
public class SpeechRecognizerWrapper {
  private SpeechRecognizer recognizer;
  private Context context;

  public void initialize(Context context, RecognitionListener recognitionListener) {
    this.context = context;
    recognizer = SpeechRecognizer.createSpeechRecognizer(context);
    recognizer.setRecognitionListener(recognitionListener);
  }

  public void startRecognition(String language) {
    if (recognizer != null) {
      ContentResolver contentResolver = context.getContentResolver();
      // The explicit class name routes the intent to one named recognition service.
      Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
          .setClassName("com.google.android.voicesearch",
                        "com.google.android.voicesearch.RecognitionService");

      intent.putExtra("android.speech.extra.ALTERNATES", true);
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
      intent.putExtra("calling_package", "InputMethod");

      // Optional limitation on the number of results.
      intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, SettingsUtil.getSettingsInt(
          contentResolver,
          "latin_ime_max_voice_results",
          1));

      // Optional minimum, complete, minimum possible length of speech expected.
      putLongSetting(contentResolver, intent,
          "latin_ime_speech_minimum_length_millis",
          "android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS",
          null /* no default, do not set in extra if empty */);
      // The complete-silence length defaults to 1000 ms.
      putLongSetting(contentResolver, intent,
          "latin_ime_speech_input_complete_silence_length_millis",
          "android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS",
          "1000" /* 1 second by default */);
      // With a null default, this extra is set only when the setting exists.
      putLongSetting(contentResolver, intent,
          "latin_ime_speech_input_possibly_complete_silence_length_millis",
          "android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS",
          null);

      recognizer.startListening(intent);
    }
  }

  public void cancelRecognition() {
    if (recognizer != null) {
      recognizer.cancel();
    }
  }

  public void destroy() {
    if (recognizer != null) {
      recognizer.destroy();
      // Clearing the field turns later start and cancel calls into no-ops.
      recognizer = null;
    }
  }

  private void putLongSetting(ContentResolver contentResolver, Intent intent, String setting,
      String extra, String def) {
    // Reads the setting as a string, falling back to def. A null value adds no extra, a
    // non-numeric value is skipped without error, and otherwise the value is stored as a long, so
    // "1000" becomes 1000L.
    String value = SettingsUtil.getSettingsString(contentResolver, setting, def);
    if (value != null) {
      long millis;
      try {
        millis = Long.valueOf(value);
      } catch (NumberFormatException e) {
        return;
      }
      intent.putExtra(extra, millis);
    }
  }
}
