// Stand-in for the native pinyin engine (jni_googlepinyinime) behind Decoder: a Robolectric shadow that syncs the user dictionary.
package com.google.android.inputmethod.pinyin;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.android.apps.inputmethod.libs.hmm.EngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.StandInDataManager;
import com.google.android.apps.inputmethod.libs.hmm.StandInDictionaryAccessor;
import com.google.android.apps.inputmethod.libs.hmm.StandInLexicon;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The engines open and close. The user's words are those of the user dictionary that the running
 * HMM engine (its stand-in) enrolled; the decoder's own user file keeps the lemmas it traded, as
 * "pinyin,word,frequency" lines each marked with whether it still waits for upload. Sync takes the
 * server's records ("pinyin,word,frequency,time;") into both and hands out the waiting lemmas in
 * the same form.
 */
@Implements(Decoder.class)
public class ShadowDecoder {
  /** Lemmas handed out per syncGetLemmas. */
  static final int UPLOAD_BATCH = 32;
  /** Lemmas the user dictionary holds at most. */
  static final int CAPACITY = 2000;

  private static File userDictionary;
  private static final Map<String, String[]> lemmas = new LinkedHashMap<>();
  private static final List<String> lastGot = new ArrayList<>();

  @Implementation
  protected static void __staticInitializer__() {
    // No native library to load.
  }

  @Implementation
  protected static boolean nativeOpenWordList(String filename) {
    return true;
  }

  @Implementation
  protected static boolean nativeCloseWordList() {
    return true;
  }

  @Implementation
  protected static boolean nativePinyinOpenDecoder(FileDescriptor fd, long startOffset, long length,
      FileDescriptor hcFd, long hcStartOffset, long hcLength, String userDict, String extDict) {
    return true;
  }

  @Implementation
  protected static boolean nativeStrokeOpenDecoder(FileDescriptor fd, long startOffset, long length,
      String userDict) {
    return true;
  }

  @Implementation
  protected static boolean nativePinyinCloseDecoder() {
    return true;
  }

  @Implementation
  protected static boolean nativeStrokeCloseDecoder() {
    return true;
  }

  @Implementation
  protected static boolean nativePinyinFlushCache() {
    return true;
  }

  @Implementation
  protected static boolean nativeStrokeFlushCache() {
    return true;
  }

  /** Reads the user dictionary file; a missing file is an empty dictionary. */
  @Implementation
  protected static boolean nativePinyinSyncBegin(String filename) {
    userDictionary = new File(filename);
    lemmas.clear();
    lastGot.clear();
    if (userDictionary.exists()) {
      try {
        for (String line : Files.readAllLines(userDictionary.toPath(), StandardCharsets.UTF_8)) {
          String[] fields = line.split(",");
          if (fields.length == 4) {
            lemmas.put(fields[0] + "," + fields[1], fields);
          }
        }
      } catch (IOException e) {
        return false;
      }
    }
    // A word of the engine's user dictionary not traded yet waits for upload.
    StandInLexicon words = engineData().lexicons.get(engineData().userDictionaryTag);
    if (words != null) {
      for (StandInLexicon.Word w : new ArrayList<>(words.words)) {
        String pinyin = String.join(" ", w.syllables);
        lemmas.putIfAbsent(pinyin + "," + w.text,
            new String[] {pinyin, w.text, String.valueOf(w.frequency), "local"});
      }
    }
    return true;
  }

  /** The running HMM engine's data, whose user dictionary holds the user's words. */
  private static StandInDataManager engineData() {
    return (StandInDataManager) EngineFactory.getInstance().getDataManager();
  }

  @Implementation
  protected static int nativePinyinSyncGetCapacity() {
    return Math.max(0, CAPACITY - lemmas.size());
  }

  /** Takes in the server's records; they are synced already, so they wait for no upload. */
  @Implementation
  protected static int nativePinyinSyncPutLemmas(String records) {
    int count = 0;
    if (records == null) {
      return 0;
    }
    for (String record : records.split(";")) {
      String[] fields = record.split(",");
      if (fields.length >= 3 && !fields[0].isEmpty() && !fields[1].isEmpty()) {
        lemmas.put(fields[0] + "," + fields[1],
            new String[] {fields[0], fields[1], fields[2], "synced"});
        if (engineData().userDictionaryTag != null) {
          new StandInDictionaryAccessor(engineData().lexicons, engineData().userDictionaryTag)
              .insertOrUpdate(fields[0].split(" "), fields[1], 0, 0, Integer.parseInt(fields[2]),
                  true);
        }
        count++;
      }
    }
    return count;
  }

  @Implementation
  protected static int nativePinyinSyncGetTotalCount() {
    int count = 0;
    for (String[] lemma : lemmas.values()) {
      if (!"synced".equals(lemma[3]) && !lastGot.contains(lemma[0] + "," + lemma[1])) {
        count++;
      }
    }
    return count;
  }

  /** Up to a batch of the lemmas waiting for upload, as "pinyin,word,frequency,time;" records. */
  @Implementation
  protected static String nativePinyinSyncGetLemmas() {
    lastGot.clear();
    StringBuilder records = new StringBuilder();
    for (String[] lemma : lemmas.values()) {
      if (lastGot.size() == UPLOAD_BATCH) {
        break;
      }
      if (!"synced".equals(lemma[3])) {
        lastGot.add(lemma[0] + "," + lemma[1]);
        records.append(lemma[0]).append(',').append(lemma[1]).append(',').append(lemma[2])
            .append(',').append(System.currentTimeMillis() / 1000).append(';');
      }
    }
    return records.toString();
  }

  @Implementation
  protected static int nativePinyinSyncGetLastCount() {
    return lastGot.size();
  }

  /** The lemmas of the last batch were uploaded. */
  @Implementation
  protected static boolean nativePinyinSyncClearLastGot() {
    for (String key : lastGot) {
      String[] lemma = lemmas.get(key);
      if (lemma != null) {
        lemma[3] = "synced";
      }
    }
    lastGot.clear();
    return true;
  }

  /** Writes the user dictionary back. */
  @Implementation
  protected static boolean nativePinyinSyncFinish() {
    if (userDictionary == null) {
      return false;
    }
    List<String> lines = new ArrayList<>();
    for (String[] lemma : lemmas.values()) {
      lines.add(String.join(",", lemma));
    }
    try {
      Files.write(userDictionary.toPath(), lines, StandardCharsets.UTF_8);
      return true;
    } catch (IOException e) {
      return false;
    }
  }
}
