// Stand-in for the old Latin keyboard library's engine (com.android.inputmethod.latin, not served; the decoders name it LatinIME): its dictionaries and their suggestions.
package com.android.inputmethod.latin;

import android.content.Context;
import android.view.View;

import com.google.android.inputmethod.pinyin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LatinIME {
  private final Context context;
  private final BinaryDictionary mainDictionary = new BinaryDictionary();
  private final ContactsDictionary contactsDictionary = new ContactsDictionary();
  private final AutoDictionary autoDictionary = new AutoDictionary();
  private final UserDictionary userDictionary = new UserDictionary();

  public LatinIME(Context context) {
    this.context = context;
  }

  /**
   * The language whose words are suggested: its main dictionary gets the shipped word list (one
   * word and its count per line, tab separated; # starts a comment). Only English ships.
   */
  public void setLocale(String locale) {
    if (!locale.startsWith("en")) {
      return;
    }
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        context.getResources().openRawResource(R.raw.main_en_d3_20160715), StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        String[] parts = line.split("\t");
        if (!line.startsWith("#") && parts.length == 2) {
          mainDictionary.addWord(parts[0], Integer.parseInt(parts[1].trim()));
        }
      }
    } catch (IOException e) {
      // An unreadable list leaves the main dictionary empty.
    }
  }

  public BinaryDictionary getMainDictionary() {
    return mainDictionary;
  }

  public ContactsDictionary getContactsDictionary() {
    return contactsDictionary;
  }

  public AutoDictionary getAutoDictionary() {
    return autoDictionary;
  }

  public UserDictionary getUserDictionary() {
    return userDictionary;
  }

  /** The words every dictionary finds for the composer, the most frequent first. */
  public List<CharSequence> getSuggestions(WordComposer composer, View view) {
    final List<CharSequence> words = new ArrayList<>();
    final List<Integer> frequencies = new ArrayList<>();
    Dictionary.WordCallback callback = (word, offset, length, frequency) -> {
      String found = new String(word, offset, length);
      if (!words.contains(found)) {
        int at = 0;
        while (at < frequencies.size() && frequencies.get(at) >= frequency) {
          at++;
        }
        words.add(at, found);
        frequencies.add(at, frequency);
      }
      return true;
    };
    for (Dictionary dictionary : new Dictionary[] {
        mainDictionary, contactsDictionary, autoDictionary, userDictionary}) {
      dictionary.getWords(composer, callback, null);
    }
    return Collections.unmodifiableList(words);
  }
}
