// Stand-in for the native dynamic language model (jni_delight4decoder): keeps word counts in the word-list files the Decoder stand-in reads.
package com.google.android.keyboard.client.delight4;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DynamicLmNgram;
import unnamed.LanguageModelSettings;

public class DynamicLm {

  /** Open models by file: word to count. */
  private final Map<String, Map<String, Integer>> open = new HashMap<>();

  public synchronized void openDynamicLm(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    Map<String, Integer> words = new LinkedHashMap<>();
    File file = new File(d.filePath);
    if (file.exists()) {
      try (BufferedReader in = new BufferedReader(
          new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
        String line;
        while ((line = in.readLine()) != null) {
          String[] parts = line.split("\t");
          if (parts.length == 2 && !line.startsWith("#")) {
            words.put(parts[0], Integer.parseInt(parts[1]));
          }
        }
      } catch (IOException | NumberFormatException e) {
        words.clear();
      }
    }
    open.put(d.filePath, words);
  }

  public synchronized void clearDynamicLm(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    Map<String, Integer> words = open.get(d.filePath);
    if (words != null) {
      words.clear();
    }
  }

  public synchronized void incrementNgramInDynamicLm(DynamicLmNgram ngram) {
    Map<String, Integer> words = open.get(ngram.descriptor.filePath);
    if (words != null && ngram.entry != null && !ngram.entry.text.isEmpty()) {
      Integer old = words.get(ngram.entry.text);
      words.put(ngram.entry.text, (old == null ? 0 : old) + Math.max(1, ngram.count));
    }
  }

  /** Keeps at most the settings' number of entries of its model, the most counted. */
  public synchronized void pruneDynamicLmIfNeeded(LanguageModelSettings settings) {
    Map<String, Integer> words = open.get(settings.languageModel.filePath);
    if (words == null || settings.maxEntries <= 0 || words.size() <= settings.maxEntries) {
      return;
    }
    Map<String, Integer> kept = new LinkedHashMap<>();
    words.entrySet().stream()
        .sorted((a, b) -> b.getValue() - a.getValue())
        .limit(settings.maxEntries)
        .forEach(e -> kept.put(e.getKey(), e.getValue()));
    words.clear();
    words.putAll(kept);
  }

  public synchronized void flushDynamicLm(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    Map<String, Integer> words = open.get(d.filePath);
    if (words == null) {
      return;
    }
    File file = new File(d.filePath);
    file.getParentFile().mkdirs();
    try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      for (Map.Entry<String, Integer> e : words.entrySet()) {
        out.write(e.getKey() + "\t" + e.getValue() + "\n");
      }
    } catch (IOException e) {
      file.delete();
    }
  }

  public synchronized void closeDynamicLm(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    open.remove(d.filePath);
  }
}
