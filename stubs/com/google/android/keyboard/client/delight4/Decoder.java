// Stand-in for the native English decoder (jni_delight4decoder): completes and corrects words against the loaded word lists.
package com.google.android.keyboard.client.delight4;

import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$InputContext;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AbortComposingRequest;
import unnamed.AbortComposingResult;
import unnamed.ClientDiff;
import unnamed.DecodeRequest;
import unnamed.DecodeResponse;
import unnamed.DecoderParams;
import unnamed.EditorSettings;
import unnamed.FakeKey;
import unnamed.FakeKeyboardLayout;
import unnamed.FlagMessage;
import unnamed.InputContext;
import unnamed.InputEvent;
import unnamed.KeyPressRequest;
import unnamed.KeyPressResponse;
import unnamed.OverrideRequest;
import unnamed.OverrideResponse;
import unnamed.PairMessage;
import unnamed.Payload;
import unnamed.ScrubDeleteRequest;
import unnamed.ScrubDeleteResponse;
import unnamed.ScrubInputState;
import unnamed.ShiftState;
import unnamed.StringPairMessage;
import unnamed.SuggestionCandidate;
import unnamed.SuggestionPressRequest;
import unnamed.SuggestionPressResponse;
import unnamed.TouchPoint;
import unnamed.VoiceTranscriptionRequest;
import unnamed.VoiceTranscriptionResult;

public class Decoder {

  /** Word lists by file: lower-case word to its word and count. */
  private final Map<String, Map<String, Entry>> lists = new LinkedHashMap<>();
  private final Set<String> forgotten = new HashSet<>();
  private final Map<String, String> shortcuts = new HashMap<>();
  private final StringBuilder composing = new StringBuilder();
  private List<String> suggestions = Collections.emptyList();
  private EditorSettings settings = new EditorSettings();
  private FakeKeyboardLayout layout;
  private long diffId;

  private static final class Entry {
    final String word;
    final int count;

    Entry(String word, int count) {
      this.word = word;
      this.count = count;
    }
  }

  public void createOrResetDecoder(DecoderParams params) {
    lists.clear();
    composing.setLength(0);
    suggestions = Collections.emptyList();
    layout = null;
  }

  public boolean hasKeyboardLayout() {
    return layout != null;
  }

  public void setKeyboardLayout(FakeKeyboardLayout layout, boolean changed) {
    this.layout = layout;
  }

  public boolean isReadyForTouch() {
    return layout != null;
  }

  public void setRuntimeParams(EditorSettings settings) {
    this.settings = settings;
  }

  public boolean loadShortcutMap(StringPairMessage map) {
    shortcuts.clear();
    for (int i = 0; i < map.first.size() && i < map.second.size(); i++) {
      shortcuts.put(map.first.get(i).toLowerCase(Locale.US), map.second.get(i));
    }
    return true;
  }

  /** Reads a word list: one word and its count per line, tab separated; # starts a comment. */
  public void loadLanguageModel(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
    Map<String, Entry> words = new HashMap<>();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        new FileInputStream(descriptor.filePath), StandardCharsets.UTF_8))) {
      String line;
      while ((line = in.readLine()) != null) {
        if (line.isEmpty() || line.startsWith("#")) {
          continue;
        }
        String[] parts = line.split("\t");
        int count = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 1;
        words.put(parts[0].toLowerCase(Locale.US), new Entry(parts[0], count));
      }
    } catch (IOException | RuntimeException e) {
      return;
    }
    lists.put(descriptor.filePath, words);
  }

  public void unloadLanguageModel(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
    lists.remove(descriptor.filePath);
  }

  /** The version that the word list's first line gives ("# version N..."), or 0. */
  public long getLoudsLmContentVersion(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        new FileInputStream(d.filePath), StandardCharsets.UTF_8))) {
      String line = in.readLine();
      if (line != null && line.startsWith("# version ")) {
        return Long.parseLong(line.substring(10).split("\\D", 2)[0]);
      }
    } catch (IOException | RuntimeException e) {
      // An unreadable list has no version.
    }
    return 0;
  }

  /** Starts afresh after the text around the cursor changed; returns the shift state it calls for. */
  public ShiftState resetInputContext(CharSequence before, CharSequence selected,
      CharSequence after) {
    composing.setLength(0);
    suggestions = Collections.emptyList();
    return shiftFor(before == null ? "" : before.toString());
  }

  public KeyPressResponse onKeyPress(KeyPressRequest request) {
    KeyPressResponse response = new KeyPressResponse();
    ClientDiff diff = newDiff();
    for (TouchPoint point : request.touchData.touchPoints) {
      type(point, diff);
    }
    response.diff = finish(diff, request.inputState.textState);
    return response;
  }

  public DecodeResponse decode(DecodeRequest request) {
    DecodeResponse response = new DecodeResponse();
    ClientDiff diff = newDiff();
    if (request.touchData != null && request.touchData.isGesture) {
      // A gesture is decoded from the letters of the keys nearest to its trail's points.
      StringBuilder trail = new StringBuilder();
      for (TouchPoint point : request.touchData.touchPoints) {
        int c = nearestLetter(point);
        if (c > 0 && (trail.length() == 0 || trail.codePointBefore(trail.length()) != c)) {
          trail.appendCodePoint(c);
        }
      }
      List<String> words = matchTrail(trail.toString());
      if (!words.isEmpty()) {
        composing.setLength(0);
        composing.append(words.get(0));
      }
    }
    suggestions = suggest(composing.toString(), request.maxCandidates);
    diff.suggestionDiff = suggestionDiff();
    diff.textFieldDiff = composingDiff();
    response.diff = finish(diff, request.inputState.textState);
    response.context = inputContext();
    return response;
  }

  public SuggestionPressResponse onSuggestionPress(SuggestionPressRequest request) {
    SuggestionPressResponse response = new SuggestionPressResponse();
    ClientDiff diff = newDiff();
    if (request.action == 2) {
      forgotten.add(request.text.toLowerCase(Locale.US));
      suggestions = suggest(composing.toString(), suggestions.size());
    } else {
      diff.textFieldDiff = new ScrubInputState();
      diff.textFieldDiff.beforeCommitted = request.text + " ";
      composing.setLength(0);
      suggestions = Collections.emptyList();
    }
    response.diff = finish(diff, request.inputState.textState);
    return response;
  }

  public ScrubDeleteResponse onScrubDelete(ScrubDeleteRequest request) {
    ScrubDeleteResponse response = new ScrubDeleteResponse();
    composing.setLength(0);
    suggestions = Collections.emptyList();
    ClientDiff diff = newDiff();
    diff.textFieldDiff = new ScrubInputState();
    diff.textFieldDiff.beforeDeleted = request.text.length();
    response.diff = diff;
    return response;
  }

  public OverrideResponse overrideDecodedCandidates(OverrideRequest request) {
    List<String> texts = new ArrayList<>();
    for (SuggestionCandidate candidate : request.candidates) {
      texts.add(candidate.text);
    }
    suggestions = texts;
    OverrideResponse response = new OverrideResponse();
    response.diff = newDiff();
    response.diff.suggestionDiff = suggestionDiff();
    return response;
  }

  public InputContext getInputContext(FlagMessage options) {
    InputContext context = new InputContext();
    context.first = inputContext();
    return context;
  }

  public AbortComposingResult abortComposing(AbortComposingRequest request) {
    AbortComposingResult result = new AbortComposingResult();
    composing.setLength(0);
    suggestions = Collections.emptyList();
    result.diff = newDiff();
    return result;
  }

  /** Types the heard text in place of the word being composed. */
  public VoiceTranscriptionResult onVoiceTranscription(VoiceTranscriptionRequest request) {
    VoiceTranscriptionResult result = new VoiceTranscriptionResult();
    ClientDiff diff = newDiff();
    diff.textFieldDiff = new ScrubInputState();
    diff.textFieldDiff.beforeCommitted = request.transcription.text;
    composing.setLength(0);
    suggestions = Collections.emptyList();
    result.diff = finish(diff, request.inputState.textState);
    return result;
  }

  /** Cycles the word being composed through lower case, capitalised and upper case. */
  public InputEvent recapitalizeSelection(PairMessage request) {
    String word = composing.toString();
    String next = word.toLowerCase(Locale.US);
    if (word.equals(next)) {
      next = capitalize(word);
    } else if (word.equals(capitalize(word))) {
      next = word.toUpperCase(Locale.US);
    }
    composing.setLength(0);
    composing.append(next);
    InputEvent event = new InputEvent();
    event.diff = newDiff();
    event.diff.textFieldDiff = composingDiff();
    return event;
  }

  public void flushPersonalizedDataToDisk() {
  }

  private void type(TouchPoint point, ClientDiff diff) {
    int c = point.codePoint;
    if (c == 8) {
      if (composing.length() > 0) {
        composing.setLength(composing.length() - Character.charCount(composing.codePointBefore(composing.length())));
        diff.textFieldDiff = composingDiff();
      } else {
        diff.textFieldDiff = new ScrubInputState();
        diff.textFieldDiff.beforeDeleted = 1;
      }
      suggestions = suggest(composing.toString(), 5);
    } else if (Character.isLetter(c) || (c == '\'' && composing.length() > 0)) {
      composing.appendCodePoint(c);
      diff.textFieldDiff = composingDiff();
      suggestions = suggest(composing.toString(), 5);
    } else {
      // A separator ends the word: it is committed, corrected when the settings allow it.
      String word = composing.toString();
      String commit = word;
      diff.textFieldDiff = new ScrubInputState();
      if (c == ' ' && settings.restrictedInput && !word.isEmpty() && !isWord(word)) {
        List<String> corrections = suggest(word, 1);
        if (!corrections.isEmpty() && !corrections.get(0).equalsIgnoreCase(word)) {
          commit = corrections.get(0);
          diff.textFieldDiff.autocorrect = commit;
        }
      }
      String separator = point.text != null ? point.text : new String(Character.toChars(c));
      diff.textFieldDiff.beforeCommitted = commit + separator;
      composing.setLength(0);
      suggestions = Collections.emptyList();
    }
    diff.suggestionDiff = suggestionDiff();
  }

  private ClientDiff newDiff() {
    ClientDiff diff = new ClientDiff();
    diff.id = ++diffId;
    return diff;
  }

  /** Sets the shift state the keyboard should show after the diff is applied. */
  private ClientDiff finish(ClientDiff diff, CharSequence textBefore) {
    String before = textBefore == null ? "" : textBefore.toString();
    if (diff.textFieldDiff != null && diff.textFieldDiff.beforeCommitted != null) {
      before += diff.textFieldDiff.beforeCommitted;
    }
    diff.keyboardDiff = new ClientDiff.KeyboardDiff();
    diff.keyboardDiff.shiftMode = shiftFor(before);
    return diff;
  }

  /**
   * The shift state that the field's capitalization mode (input class 1 sentences, 2 words,
   * 3 characters) calls for at the end of the given text, when auto-capitalization is on.
   */
  private ShiftState shiftFor(String before) {
    if (!settings.autoCapitalization || composing.length() > 0) {
      return ShiftState.SHIFT_NONE;
    }
    switch (settings.inputClass) {
      case 1:
        return startsSentence(before) ? ShiftState.SHIFT_PRESSED : ShiftState.SHIFT_NONE;
      case 2:
        return before.isEmpty() || Character.isWhitespace(before.charAt(before.length() - 1))
            ? ShiftState.SHIFT_PRESSED : ShiftState.SHIFT_NONE;
      case 3:
        return ShiftState.SHIFT_LOCKED;
      default:
        return ShiftState.SHIFT_NONE;
    }
  }

  private static boolean startsSentence(String before) {
    String text = before.trim();
    if (text.isEmpty()) {
      return true;
    }
    char last = text.charAt(text.length() - 1);
    return (last == '.' || last == '!' || last == '?') && before.endsWith(" ");
  }

  private ScrubInputState composingDiff() {
    ScrubInputState field = new ScrubInputState();
    field.composingBefore = composing.toString();
    field.composingAfter = "";
    return field;
  }

  private ClientDiff.SuggestionDiff suggestionDiff() {
    ClientDiff.SuggestionDiff diff = new ClientDiff.SuggestionDiff();
    diff.candidates = new Payload[suggestions.size()];
    for (int i = 0; i < suggestions.size(); i++) {
      diff.candidates[i] = new Payload();
      diff.candidates[i].text = suggestions.get(i);
    }
    return diff;
  }

  private KeyboardDecoderProtos$InputContext inputContext() {
    KeyboardDecoderProtos$InputContext context = new KeyboardDecoderProtos$InputContext();
    KeyboardDecoderProtos$InputContext.Section section = new KeyboardDecoderProtos$InputContext.Section();
    section.candidates = new SuggestionCandidate[suggestions.size()];
    for (int i = 0; i < suggestions.size(); i++) {
      section.candidates[i] = new SuggestionCandidate();
      section.candidates[i].text = suggestions.get(i);
    }
    context.sections = new KeyboardDecoderProtos$InputContext.Section[] {section};
    context.activeSection = 1;
    return context;
  }

  private boolean isWord(String word) {
    return find(word.toLowerCase(Locale.US)) != null;
  }

  private Entry find(String lower) {
    if (forgotten.contains(lower)) {
      return null;
    }
    Entry best = null;
    for (Map<String, Entry> words : lists.values()) {
      Entry entry = words.get(lower);
      if (entry != null && (best == null || entry.count > best.count)) {
        best = entry;
      }
    }
    return best;
  }

  /**
   * The typed word's completions and corrections, best first: each word's count, divided by 20
   * for each edit that it takes to reach it (completions take none). A known word stays first.
   */
  private List<String> suggest(String typed, int max) {
    // Both flags hold only where the field allows suggestions (LatinIme joins the field's
    // allowsSuggestions into each), so a field that disallows them gets none.
    if (typed.isEmpty() || max <= 0 || !(settings.restrictedInput || settings.suggestionEligible)) {
      return Collections.emptyList();
    }
    String lower = typed.toLowerCase(Locale.US);
    int maxEdits = lower.length() <= 4 ? 1 : 2;
    Map<String, Double> scores = new HashMap<>();
    Map<String, String> display = new HashMap<>();
    for (Map<String, Entry> words : lists.values()) {
      for (Map.Entry<String, Entry> e : words.entrySet()) {
        String key = e.getKey();
        if (forgotten.contains(key)) {
          continue;
        }
        double score;
        if (key.startsWith(lower)) {
          score = e.getValue().count * (key.equals(lower) ? 1000.0 : 1.0);
        } else {
          int edits = editDistance(lower, key, maxEdits);
          if (edits > maxEdits) {
            continue;
          }
          score = e.getValue().count / Math.pow(20, edits);
        }
        Double old = scores.get(key);
        if (old == null || score > old) {
          scores.put(key, score);
          display.put(key, e.getValue().word);
        }
      }
    }
    String shortcut = shortcuts.get(lower);
    List<String> keys = new ArrayList<>(scores.keySet());
    Collections.sort(keys, (a, b) -> Double.compare(scores.get(b), scores.get(a)));
    List<String> result = new ArrayList<>();
    if (shortcut != null) {
      result.add(shortcut);
    }
    for (String key : keys) {
      if (result.size() >= max) {
        break;
      }
      result.add(matchCase(typed, display.get(key)));
    }
    return result;
  }

  /** Words whose letters, in order, are all on the trail and that start and end where it does. */
  private List<String> matchTrail(String trail) {
    if (trail.isEmpty()) {
      return Collections.emptyList();
    }
    String lower = trail.toLowerCase(Locale.US);
    List<Entry> found = new ArrayList<>();
    for (Map<String, Entry> words : lists.values()) {
      for (Map.Entry<String, Entry> e : words.entrySet()) {
        String key = e.getKey();
        if (!forgotten.contains(key) && key.charAt(0) == lower.charAt(0)
            && key.charAt(key.length() - 1) == lower.charAt(lower.length() - 1)
            && onTrail(key, lower)) {
          found.add(e.getValue());
        }
      }
    }
    Collections.sort(found, (a, b) -> Integer.compare(b.count, a.count));
    List<String> result = new ArrayList<>();
    for (Entry entry : found) {
      result.add(entry.word);
    }
    return result;
  }

  private int nearestLetter(TouchPoint point) {
    int best = -1;
    float bestDistance = Float.MAX_VALUE;
    for (FakeKey key : layout.keys) {
      float dx = key.centerX - point.x;
      float dy = key.centerY - point.y;
      float distance = dx * dx + dy * dy;
      if (Character.isLetter(key.code) && distance < bestDistance) {
        bestDistance = distance;
        best = Character.toLowerCase(key.code);
      }
    }
    return best;
  }

  private static boolean onTrail(String word, String trail) {
    int at = 0;
    for (int i = 0; i < word.length(); i++) {
      char c = word.charAt(i);
      // A double letter is passed over once.
      if (i > 0 && word.charAt(i - 1) == c) {
        continue;
      }
      at = trail.indexOf(c, at);
      if (at < 0) {
        return false;
      }
    }
    return true;
  }

  private static String matchCase(String typed, String word) {
    if (typed.length() > 1 && typed.equals(typed.toUpperCase(Locale.US))) {
      return word.toUpperCase(Locale.US);
    }
    return Character.isUpperCase(typed.charAt(0)) ? capitalize(word) : word;
  }

  private static String capitalize(String word) {
    return word.isEmpty() ? word
        : word.substring(0, 1).toUpperCase(Locale.US) + word.substring(1);
  }

  /** Optimal string alignment distance, or limit + 1 once it is known to exceed limit. */
  static int editDistance(String a, String b, int limit) {
    if (Math.abs(a.length() - b.length()) > limit) {
      return limit + 1;
    }
    int[][] d = new int[a.length() + 1][b.length() + 1];
    for (int i = 0; i <= a.length(); i++) {
      d[i][0] = i;
    }
    for (int j = 0; j <= b.length(); j++) {
      d[0][j] = j;
    }
    for (int i = 1; i <= a.length(); i++) {
      for (int j = 1; j <= b.length(); j++) {
        int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
        d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
        if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2)
            && a.charAt(i - 2) == b.charAt(j - 1)) {
          d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
        }
      }
    }
    return d[a.length()][b.length()];
  }
}
