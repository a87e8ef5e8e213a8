package unnamed;

import android.content.Context;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Keeps the words that the decoder flagged in the text, on its own thread, until they are
 * forgotten.
 */
public final class SpellCheckService {
  public final Context context;
  public final Executor executor = Executors.newSingleThreadExecutor();
  public final Set<String> flaggedWords = new HashSet<>();

  public SpellCheckService(Context context) {
    this.context = context;
  }

  public synchronized void process(KeyboardDecoderProtos$TextSpan[] spans) {
    for (KeyboardDecoderProtos$TextSpan span : spans) {
      if (span.text != null) {
        flaggedWords.add(span.text.toLowerCase(Locale.US));
      }
    }
  }

  public synchronized void forgetWord(CharSequence word) {
    if (word != null) {
      flaggedWords.remove(word.toString().toLowerCase(Locale.US));
    }
  }
}
