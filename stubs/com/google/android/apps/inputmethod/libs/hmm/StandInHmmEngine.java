// Stand-in for the native HMM engine: a vertex lattice of input units decoded against the enrolled word lists.
package com.google.android.apps.inputmethod.libs.hmm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import unnamed.HmmCandidateType;
import unnamed.FakeKeyboardLayout;
import unnamed.SeparatorType;
import unnamed.TokenSourceType;
import unnamed.TouchData;

/**
 * Each input unit takes one vertex. Text before the decoding range is context; converted
 * candidates follow it; the rest is split into syllable (or stroke) tokens and looked up in every
 * enrolled word list (handwritten characters match words that begin with them, by any of their
 * alternatives). Input that no word matches stays an unconvertible segment with no candidates.
 */
public final class StandInHmmEngine implements HmmEngineInterface {

  public enum Mode { PINYIN, T9, STROKE, HANDWRITING }

  private static final class Unit {
    final String text;
    final TokenSourceType type;
    /** What the unit was input with (a handwritten character's): the best, then the others. */
    final List<String> alternatives = new ArrayList<>();

    Unit(String text, TokenSourceType type) {
      this.text = text;
      this.type = type;
      alternatives.add(text);
    }
  }

  private static final class Tok {
    final int start;
    final int end;
    final String string;
    final String normalized;
    final boolean confident;
    final boolean selected;
    final TokenSourceType type;

    Tok(int start, int end, String string, String normalized, boolean confident, boolean selected,
        TokenSourceType type) {
      this.start = start;
      this.end = end;
      this.string = string;
      this.normalized = normalized;
      this.confident = confident;
      this.selected = selected;
      this.type = type;
    }
  }

  private static final class Seg {
    final int start;
    final int end;
    final boolean converted;
    final boolean convertible;
    final String convertedString;
    final List<Integer> tokens = new ArrayList<>();

    Seg(int start, int end, boolean converted, boolean convertible, String convertedString) {
      this.start = start;
      this.end = end;
      this.converted = converted;
      this.convertible = convertible;
      this.convertedString = convertedString;
    }
  }

  /** A candidate: one word, or several words in a row, over [start, end). */
  private static final class Cand {
    final int start;
    final int end;
    final List<StandInLexicon.Word> words;
    final List<int[]> spans;
    final HmmCandidateType type;

    Cand(int start, int end, List<StandInLexicon.Word> words, List<int[]> spans,
        HmmCandidateType type) {
      this.start = start;
      this.end = end;
      this.words = words;
      this.spans = spans;
      this.type = type;
    }

    String text() {
      StringBuilder sb = new StringBuilder();
      for (StandInLexicon.Word w : words) {
        sb.append(w.text);
      }
      return sb.toString();
    }
  }

  /** A converted range, or a token fixed to one reading. */
  private static final class Fixed {
    final int start;
    final int end;
    final String text;

    Fixed(int start, int end, String text) {
      this.start = start;
      this.end = end;
      this.text = text;
    }
  }

  private static final int CANDIDATE_TOKEN_BASE = 1 << 20;
  private static final int MAX_CANDIDATES = 100;

  public final String engineId;
  public final Mode mode;
  private final Map<String, StandInLexicon> data;
  private final Supplier<List<String>> fuzzyPairs;
  private final List<Unit> units = new ArrayList<>();
  private final Map<Integer, SeparatorType> separators = new TreeMap<>();
  private final List<Fixed> conversions = new ArrayList<>();
  private final List<Fixed> selectedTokens = new ArrayList<>();
  private final Set<String> deletedWords = new HashSet<>();
  private int contextEnd;
  private FakeKeyboardLayout keyboardLayout;

  private List<Seg> segments;
  private final List<Tok> tokens = new ArrayList<>();
  private final List<Tok> candidateTokens = new ArrayList<>();
  private final List<Cand> candidates = new ArrayList<>();
  private final List<List<Integer>> candidateTokenHandles = new ArrayList<>();
  private final List<String> predictions = new ArrayList<>();
  private final List<String> tokenCandidates = new ArrayList<>();
  private Range tokenCandidateRange;
  private int highlighted = -1;

  /**
   * The engine reads the word lists of data, and the fuzzy pairs (their sides in a row), as they
   * are when it decodes.
   */
  public StandInHmmEngine(String engineId, Map<String, StandInLexicon> data,
      Supplier<List<String>> fuzzyPairs) {
    this.engineId = engineId;
    this.data = data;
    this.fuzzyPairs = fuzzyPairs;
    this.mode = engineId.contains("t9") ? Mode.T9
        : engineId.contains("stroke") ? Mode.STROKE
        : engineId.contains("handwriting") ? Mode.HANDWRITING : Mode.PINYIN;
  }

  // ---- input

  private void changed() {
    segments = null;
  }

  @Override
  public int append(ScoredInput[] input, TokenSourceType type) {
    // The inputs are alternatives for one key (e.g. a, b and c of the 9-key "2"): the best scored
    // one, the first among equals, becomes the unit.
    ScoredInput best = input[0];
    for (ScoredInput in : input) {
      if (in.score > best.score) {
        best = in;
      }
    }
    Unit unit = new Unit(best.input, type);
    for (ScoredInput in : input) {
      if (in != best) {
        unit.alternatives.add(in.input);
      }
    }
    units.add(unit);
    changed();
    return units.size();
  }

  @Override
  public int addInputEdge(int startVertex, int endVertex, ScoredInput input, TokenSourceType type) {
    if (startVertex != units.size() || endVertex != startVertex + 1 || endVertex > MAX_END_VERTEX) {
      return 0;
    }
    units.add(new Unit(input.input, type));
    changed();
    return 1;
  }

  @Override
  public boolean setKeyboardLayout(FakeKeyboardLayout layout) {
    keyboardLayout = layout;
    return true;
  }

  /** Touch and native trails need the gesture decoder, which this stand-in does not have. */
  @Override
  public Range bulkInputTouchData(TouchData touches, Range range) {
    return new Range(-1, -1);
  }

  /**
   * A gesture trail, the letters of the keys it passed over, enters as the letters of the word
   * that reads along it: from its first letter to its last, each letter met on the way in order.
   * The longest such reading wins, then the most frequent word.
   */
  @Override
  public Range bulkInputWithNativePointer(long pointer, Range range) {
    String trail = GESTURE_TRAILS.get(pointer);
    if (trail == null || trail.isEmpty() || mode != Mode.PINYIN) {
      return new Range(-1, -1);
    }
    String best = null;
    int bestScore = 0;
    for (StandInLexicon.Word w : allWords()) {
      String reading = String.join("", w.syllables);
      if (reading.length() > 0 && reading.charAt(0) == trail.charAt(0)
          && reading.charAt(reading.length() - 1) == trail.charAt(trail.length() - 1)
          && readsAlong(reading, trail)
          && (best == null || reading.length() > best.length()
              || (reading.length() == best.length() && score(w) > bestScore))) {
        best = reading;
        bestScore = score(w);
      }
    }
    if (best == null) {
      return new Range(-1, -1);
    }
    int start = Math.min(range.startVertexIndex, units.size());
    if (start < units.size()) {
      delete(new Range(start, units.size()));
    }
    for (char c : best.toCharArray()) {
      units.add(new Unit(String.valueOf(c), TokenSourceType.GESTURE_TOKEN));
    }
    changed();
    return new Range(start, units.size());
  }

  /** The gesture trails that gesture decoders handed on, by the pointer they gave for them. */
  public static final Map<Long, String> GESTURE_TRAILS = new java.util.concurrent.ConcurrentHashMap<>();

  /** Whether each letter of reading is met along trail in order; a doubled letter may stay put. */
  private static boolean readsAlong(String reading, String trail) {
    int t = 0;
    for (int i = 0; i < reading.length(); i++) {
      char c = reading.charAt(i);
      if (i > 0 && c == reading.charAt(i - 1) && trail.charAt(t - 1) == c) {
        continue;
      }
      while (t < trail.length() && trail.charAt(t) != c) {
        t++;
      }
      if (t == trail.length()) {
        return false;
      }
      t++;
    }
    return true;
  }

  @Override
  public Range bulkInputWithHandwritingLatticeNativePointer(long pointer, Range range,
      int[] phases) {
    return new Range(-1, -1);
  }

  @Override
  public String dumpSourceTokenSequenceVectorPointer(long pointer) {
    return "";
  }

  /** MAX_END_VERTEX stands for the end of the input. */
  @Override
  public SeparatorType getSeparator(int index) {
    SeparatorType s = separators.get(Math.min(index, units.size()));
    return s == null ? SeparatorType.NO_SEPARATOR : s;
  }

  @Override
  public boolean setSeparator(int index, SeparatorType separator) {
    index = Math.min(index, units.size());
    if (separator == SeparatorType.NO_SEPARATOR) {
      separators.remove(index);
    } else {
      separators.put(index, separator);
    }
    changed();
    return true;
  }

  @Override
  public boolean delete(Range range) {
    int start = Math.max(0, range.startVertexIndex);
    int end = Math.min(units.size(), range.endVertexIndex);
    if (start >= end) {
      return false;
    }
    units.subList(start, end).clear();
    TreeMap<Integer, SeparatorType> moved = new TreeMap<>();
    for (Map.Entry<Integer, SeparatorType> e : separators.entrySet()) {
      int at = e.getKey();
      if (at <= start) {
        moved.put(at, e.getValue());
      } else if (at >= end) {
        moved.put(at - (end - start), e.getValue());
      }
    }
    separators.clear();
    separators.putAll(moved);
    dropFrom(conversions, start);
    dropFrom(selectedTokens, start);
    contextEnd = Math.min(contextEnd, start);
    changed();
    return true;
  }

  private static void dropFrom(List<Fixed> list, int start) {
    for (int i = list.size() - 1; i >= 0; i--) {
      if (list.get(i).end > start) {
        list.remove(i);
      }
    }
  }

  @Override
  public void reset() {
    units.clear();
    separators.clear();
    conversions.clear();
    selectedTokens.clear();
    contextEnd = 0;
    candidates.clear();
    candidateTokens.clear();
    candidateTokenHandles.clear();
    predictions.clear();
    tokenCandidates.clear();
    highlighted = -1;
    changed();
  }

  @Override
  public void resetUserId(String userid) {
  }

  @Override
  public void refreshData() {
    changed();
  }

  @Override
  public void close() {
    reset();
  }

  // ---- ranges

  @Override
  public Range getDecodingRange() {
    return new Range(contextEnd, units.size());
  }

  private int convertedEnd() {
    return conversions.isEmpty() ? contextEnd : conversions.get(conversions.size() - 1).end;
  }

  @Override
  public Range getConvertedSegmentsRange() {
    return new Range(contextEnd, convertedEnd());
  }

  /** Everything before the range end becomes context; decoding goes on after it. */
  @Override
  public boolean selectRange(Range range) {
    if (range.endVertexIndex < 0 || range.endVertexIndex > units.size()) {
      return false;
    }
    contextEnd = range.endVertexIndex;
    dropFrom(conversions, -1);
    changed();
    return true;
  }

  // ---- matching

  private char keyOf(char c) {
    switch (mode) {
      case T9:
        return StandInLexicon.t9Digit(c);
      case STROKE:
        return StandInLexicon.strokeDigit(c);
      default:
        return Character.toLowerCase(c);
    }
  }

  /** The keys typed over [start, end), one string per unit. */
  private String keys(int start, int end) {
    StringBuilder sb = new StringBuilder();
    for (int i = start; i < end; i++) {
      String t = units.get(i).text;
      sb.append(t.isEmpty() ? ' ' : keyOf(t.charAt(0)));
    }
    return sb.toString();
  }

  private String wordKey(String syllable) {
    return mode == Mode.T9 ? StandInLexicon.t9Digits(syllable) : syllable;
  }

  private String fixedTokenAt(int vertex) {
    for (Fixed f : selectedTokens) {
      if (f.start == vertex) {
        return f.text;
      }
    }
    return null;
  }

  /**
   * Ends (relative to start) of each syllable of the word read over the keys from start, or null
   * if it does not fit. The word may stop at a token boundary before the end, or its last
   * syllable may be cut short by the end of the keys. A syllable may read as its fuzzy spellings
   * (the sides of the fuzzy pairs in a row).
   */
  private int[] fit(StandInLexicon.Word w, String keys, int start, List<String> fuzzySides) {
    int n = keys.length();
    if (mode == Mode.STROKE) {
      return !w.strokes.isEmpty() && w.strokes.startsWith(keys) ? new int[] {n} : null;
    }
    if (mode == Mode.HANDWRITING) {
      // Each written character may be any of its alternatives; the word may go on after them.
      for (int i = 0; i < n; i++) {
        if (i >= w.text.length()
            || !units.get(start + i).alternatives.contains(w.text.substring(i, i + 1))) {
          return null;
        }
      }
      return new int[] {n};
    }
    int[] ends = new int[w.syllables.length];
    int pos = 0;
    for (int i = 0; i < w.syllables.length; i++) {
      if (pos >= n) {
        return null;
      }
      String fixed = fixedTokenAt(start + pos);
      int next = -1;
      if (fixed != null && !fixed.equals(w.syllables[i])) {
        return null;
      }
      // The syllable, or a fuzzy spelling of it: the one that reads the most keys.
      for (String spelling : spellings(w.syllables[i], fuzzySides)) {
        String key = wordKey(spelling);
        if (keys.startsWith(key, pos)) {
          next = Math.max(next, pos + key.length());
        } else if (i == w.syllables.length - 1 && key.startsWith(keys.substring(pos))) {
          next = n;
        }
      }
      if (next < 0) {
        return null;
      }
      for (int v = pos + 1; v < next; v++) {
        if (separators.containsKey(start + v)) {
          return null;
        }
      }
      ends[i] = next;
      pos = next;
    }
    return ends;
  }

  /**
   * The syllable and the syllables it reads as with the fuzzy pairs: a side that begins with a
   * vowel is a final and stands for the other at the syllable's end, any other an initial at its
   * start; pairs combine.
   */
  private List<String> spellings(String syllable, List<String> sides) {
    List<String> out = new ArrayList<>(Arrays.asList(syllable));
    for (int i = 0; i + 1 < sides.size(); i += 2) {
      for (String s : new ArrayList<>(out)) {
        for (int side = 0; side < 2; side++) {
          String from = sides.get(i + side);
          String to = sides.get(i + 1 - side);
          boolean last = "aeiouv".indexOf(from.charAt(0)) >= 0;
          String other = !(last ? s.endsWith(from) : s.startsWith(from)) ? null
              : last ? s.substring(0, s.length() - from.length()) + to
              : to + s.substring(from.length());
          if (StandInLexicon.SYLLABLES.contains(other) && !out.contains(other)) {
            out.add(other);
          }
        }
      }
    }
    return out;
  }

  private List<StandInLexicon.Word> allWords() {
    List<StandInLexicon.Word> all = new ArrayList<>();
    for (StandInLexicon lexicon : data.values()) {
      for (StandInLexicon.Word w : lexicon.words) {
        if (!deletedWords.contains(w.text)) {
          all.add(w);
        }
      }
    }
    return all;
  }

  private static int score(StandInLexicon.Word w) {
    return w.source.mutable ? w.frequency + 1000000 : w.frequency;
  }

  /** Candidates over [start, end): whole matches first, then a run of words, then shorter ones. */
  private List<Cand> lookup(int start, int end) {
    String keys = keys(start, end);
    List<Cand> whole = new ArrayList<>();
    List<Cand> partial = new ArrayList<>();
    if (keys.isEmpty()) {
      return whole;
    }
    for (Cand c : matches(start, keys)) {
      (c.end == end ? whole : partial).add(c);
    }
    java.util.Comparator<Cand> order = (a, b) -> {
      if (a.end != b.end) {
        return b.end - a.end;
      }
      if (mode == Mode.STROKE && a.words.get(0).strokes.length() != b.words.get(0).strokes.length()) {
        return a.words.get(0).strokes.length() - b.words.get(0).strokes.length();
      }
      if (mode == Mode.HANDWRITING) {
        // The written characters alone first, in the order of their alternatives.
        int byLength = a.words.get(0).text.length() - b.words.get(0).text.length();
        List<String> first = units.get(a.start).alternatives;
        int byRank = first.indexOf(a.words.get(0).text.substring(0, 1))
            - first.indexOf(b.words.get(0).text.substring(0, 1));
        if (byLength != 0 || byRank != 0) {
          return byLength != 0 ? byLength : byRank;
        }
      }
      return score(b.words.get(0)) - score(a.words.get(0));
    };
    whole.sort(order);
    partial.sort(order);
    List<Cand> result = new ArrayList<>();
    Set<String> seen = new HashSet<>();
    if (whole.isEmpty() && !partial.isEmpty()) {
      Cand run = run(start, end);
      if (run != null) {
        result.add(run);
        seen.add(run.text());
      }
    }
    for (List<Cand> list : Arrays.asList(whole, partial)) {
      for (Cand c : list) {
        if (result.size() < MAX_CANDIDATES && seen.add(c.text() + "@" + c.end)) {
          result.add(c);
        }
      }
    }
    return result;
  }

  /** Each word that fits the keys from start on, as a candidate of its own. */
  private List<Cand> matches(int start, String keys) {
    List<Cand> found = new ArrayList<>();
    // The fuzzy pairs as the setting lists them now, read once for all words.
    List<String> fuzzySides = fuzzyPairs.get();
    for (StandInLexicon.Word w : allWords()) {
      int[] ends = fit(w, keys, start, fuzzySides);
      if (ends != null) {
        found.add(single(w, ends, start));
      }
    }
    return found;
  }

  private Cand single(StandInLexicon.Word w, int[] ends, int start) {
    List<int[]> spans = new ArrayList<>();
    int from = 0;
    for (int e : ends) {
      spans.add(new int[] {start + from, start + e});
      from = e;
    }
    boolean exact = mode == Mode.STROKE ? w.strokes.length() == ends[ends.length - 1]
        : mode != Mode.HANDWRITING || w.text.length() == ends[ends.length - 1];
    return new Cand(start, start + ends[ends.length - 1], new ArrayList<>(Arrays.asList(w)), spans,
        exact ? HmmCandidateType.VITERBI_CANDIDATE : HmmCandidateType.AUTO_COMPLETION_CANDIDATE);
  }

  /** The best words one after another over the whole range, or null if that fails. */
  private Cand run(int start, int end) {
    List<StandInLexicon.Word> words = new ArrayList<>();
    List<int[]> spans = new ArrayList<>();
    int pos = start;
    while (pos < end) {
      Cand best = null;
      for (Cand c : matches(pos, keys(pos, end))) {
        if (best == null || c.end > best.end
            || (c.end == best.end && score(c.words.get(0)) > score(best.words.get(0)))) {
          best = c;
        }
      }
      if (best == null) {
        return null;
      }
      words.addAll(best.words);
      spans.addAll(best.spans);
      pos = best.end;
    }
    return words.size() < 2 ? null
        : new Cand(start, end, words, spans, HmmCandidateType.VITERBI_CANDIDATE);
  }

  // ---- segments and tokens

  private void snapshot() {
    if (segments != null) {
      return;
    }
    segments = new ArrayList<>();
    tokens.clear();
    if (contextEnd > 0) {
      StringBuilder text = new StringBuilder();
      Seg seg = new Seg(0, contextEnd, false, false, null);
      for (int i = 0; i < contextEnd; i++) {
        Unit u = units.get(i);
        text.append(u.text);
        seg.tokens.add(addToken(new Tok(i, i + 1, u.text, u.text, true, false, u.type)));
      }
      segments.add(seg);
    }
    for (Fixed f : conversions) {
      Seg seg = new Seg(f.start, f.end, true, true, f.text);
      String keys = keys(f.start, f.end);
      seg.tokens.add(addToken(new Tok(f.start, f.end, rawText(f.start, f.end), keys, true, true,
          units.get(f.start).type)));
      segments.add(seg);
    }
    int from = convertedEnd();
    int end = units.size();
    if (from < end) {
      List<Cand> found = lookup(from, end);
      Seg seg = new Seg(from, end, false, !found.isEmpty(),
          found.isEmpty() ? rawText(from, end) : found.get(0).text());
      for (Tok t : tokenize(from, end, found.isEmpty() ? null : found.get(0))) {
        seg.tokens.add(addToken(t));
      }
      segments.add(seg);
    }
  }

  private int addToken(Tok t) {
    tokens.add(t);
    return tokens.size() - 1;
  }

  private String rawText(int start, int end) {
    StringBuilder sb = new StringBuilder();
    for (int i = start; i < end; i++) {
      sb.append(units.get(i).text);
    }
    return sb.toString();
  }

  /** Tokens of the unconverted input: syllables, or the strokes as one token. */
  private List<Tok> tokenize(int from, int end, Cand best) {
    List<Tok> out = new ArrayList<>();
    TokenSourceType type = units.get(from).type;
    if (mode == Mode.STROKE || mode == Mode.HANDWRITING) {
      out.add(new Tok(from, end, rawText(from, end), keys(from, end), best != null, false, type));
      return out;
    }
    int pos = from;
    if (mode == Mode.T9 && best != null) {
      for (int i = 0; i < best.spans.size(); i++) {
        int[] span = best.spans.get(i);
        String syllable = syllableOf(best, i);
        String shown = syllable.length() > span[1] - span[0]
            ? syllable.substring(0, span[1] - span[0]) : syllable;
        out.add(new Tok(span[0], span[1], shown, syllable, shown.equals(syllable),
            fixedTokenAt(span[0]) != null, type));
        pos = span[1];
      }
    }
    while (pos < end) {
      int chunkEnd = pos + 1;
      while (chunkEnd < end && !separators.containsKey(chunkEnd)) {
        chunkEnd++;
      }
      String letters = keys(pos, chunkEnd);
      int[] lengths = mode == Mode.PINYIN ? StandInLexicon.segmentPinyin(letters) : null;
      if (lengths == null) {
        out.add(new Tok(pos, chunkEnd, rawText(pos, chunkEnd), letters, false, false, type));
      } else {
        int at = pos;
        for (int len : lengths) {
          String piece = letters.substring(at - pos, at - pos + len);
          out.add(new Tok(at, at + len, rawText(at, at + len), piece,
              StandInLexicon.SYLLABLES.contains(piece), fixedTokenAt(at) != null, type));
          at += len;
        }
      }
      pos = chunkEnd;
    }
    return out;
  }

  private static String syllableOf(Cand c, int index) {
    int i = index;
    for (StandInLexicon.Word w : c.words) {
      if (i < w.syllables.length) {
        return w.syllables[i];
      }
      i -= w.syllables.length;
    }
    return "";
  }

  @Override
  public int getSegmentCount() {
    snapshot();
    return segments.size();
  }

  @Override
  public long getSegment(int index) {
    snapshot();
    return index;
  }

  private Seg seg(long segment) {
    snapshot();
    return segments.get((int) segment);
  }

  @Override
  public int getSegmentTokenCount(long segment) {
    return seg(segment).tokens.size();
  }

  @Override
  public long getSegmentToken(long segment, int index) {
    return seg(segment).tokens.get(index);
  }

  @Override
  public Range getSegmentRange(long segment) {
    Seg s = seg(segment);
    return new Range(s.start, s.end);
  }

  @Override
  public boolean isSegmentConverted(long segment) {
    return seg(segment).converted;
  }

  @Override
  public String getSegmentConvertedString(long segment) {
    Seg s = seg(segment);
    return s.convertedString != null ? s.convertedString : rawText(s.start, s.end);
  }

  @Override
  public boolean isSegmentConvertible(long segment) {
    return seg(segment).convertible;
  }

  @Override
  public boolean isSegmentTokenFullyMatched(long segment) {
    Seg s = seg(segment);
    return s.tokens.size() == 1 && tok(s.tokens.get(0)).confident;
  }

  @Override
  public boolean isSegmentTargeted(long segment) {
    return false;
  }

  private Tok tok(long token) {
    snapshot();
    return token >= CANDIDATE_TOKEN_BASE
        ? candidateTokens.get((int) (token - CANDIDATE_TOKEN_BASE)) : tokens.get((int) token);
  }

  @Override
  public long getTokenInputUnit(long token, int rank) {
    return tok(token).start + rank;
  }

  @Override
  public int getTokenInputUnitCount(long token) {
    Tok t = tok(token);
    return t.end - t.start;
  }

  @Override
  public String getInputUnitString(long inputUnit) {
    return units.get((int) inputUnit).text;
  }

  @Override
  public boolean isInputUnitEmpty(long inputUnit) {
    return units.get((int) inputUnit).text.isEmpty();
  }

  @Override
  public boolean isInputUnitConfident(long inputUnit) {
    return true;
  }

  @Override
  public String getInputUnitConfidentString(long inputUnit) {
    return getInputUnitString(inputUnit);
  }

  @Override
  public Range getInputUnitRange(long inputUnit) {
    return new Range((int) inputUnit, (int) inputUnit + 1);
  }

  @Override
  public String getTokenNormalizedString(long token) {
    return tok(token).normalized;
  }

  @Override
  public String getTokenConfidentString(long token) {
    return tok(token).normalized;
  }

  @Override
  public String getTokenString(long token) {
    return tok(token).string;
  }

  @Override
  public boolean isTokenSelected(long token) {
    return tok(token).selected;
  }

  @Override
  public boolean isTokenConfident(long token) {
    return tok(token).confident;
  }

  @Override
  public int getTokenCategory(long token) {
    return 0;
  }

  @Override
  public int getTokenLanguage(long token) {
    return 0;
  }

  @Override
  public TokenSourceType getTokenInputType(long token) {
    return tok(token).type;
  }

  @Override
  public Range getTokenRange(long token) {
    Tok t = tok(token);
    return new Range(t.start, t.end);
  }

  // ---- candidates

  @Override
  public boolean fillCandidateList(Range range) {
    candidates.clear();
    candidateTokens.clear();
    candidateTokenHandles.clear();
    highlighted = -1;
    int end = Math.min(range.endVertexIndex, units.size());
    if (range.startVertexIndex < contextEnd || range.startVertexIndex >= end) {
      return false;
    }
    candidates.addAll(lookup(range.startVertexIndex, end));
    for (Cand c : candidates) {
      List<Integer> handles = new ArrayList<>();
      for (int i = 0; i < c.spans.size(); i++) {
        int[] span = c.spans.get(i);
        candidateTokens.add(new Tok(span[0], span[1], rawText(span[0], span[1]),
            mode == Mode.STROKE ? keys(span[0], span[1]) : syllableOf(c, i), true, false,
            units.get(span[0]).type));
        handles.add(CANDIDATE_TOKEN_BASE + candidateTokens.size() - 1);
      }
      candidateTokenHandles.add(handles);
    }
    highlighted = candidates.isEmpty() ? -1 : 0;
    return !candidates.isEmpty();
  }

  @Override
  public int getCandidateCount() {
    return candidates.size();
  }

  @Override
  public Range getCandidateRange(int index) {
    Cand c = candidates.get(index);
    return new Range(c.start, c.end);
  }

  @Override
  public String getCandidateString(int index) {
    return candidates.get(index).text();
  }

  @Override
  public HmmCandidateType getCandidateType(int index) {
    return candidates.get(index).type;
  }

  @Override
  public long getCandidateToken(int candidateIndex, int tokenIndex) {
    return candidateTokenHandles.get(candidateIndex).get(tokenIndex);
  }

  @Override
  public int getCandidateTokenCount(int index) {
    return candidateTokenHandles.get(index).size();
  }

  @Override
  public boolean isCandidateDuplicated(int index) {
    return false;
  }

  @Override
  public boolean isCandidateFromSingleDataSource(int index) {
    StandInLexicon source = null;
    for (StandInLexicon.Word w : candidates.get(index).words) {
      if (source != null && source != w.source) {
        return false;
      }
      source = w.source;
    }
    return true;
  }

  @Override
  public int getCandidatePrimaryDataSource(int index) {
    return StandInLexicon.indexOf(data, candidates.get(index).words.get(0).source.tag);
  }

  @Override
  public int getHighlightedCandidate() {
    return highlighted;
  }

  @Override
  public boolean highlightCandidate(int rank) {
    if (rank < -1 || rank >= candidates.size()) {
      return false;
    }
    highlighted = rank;
    return true;
  }

  @Override
  public boolean selectCandidate(int rank) {
    if (rank < 0 || rank >= candidates.size()) {
      return false;
    }
    Cand c = candidates.get(rank);
    if (c.start != convertedEnd()) {
      return false;
    }
    conversions.add(new Fixed(c.start, c.end, c.text()));
    changed();
    return true;
  }

  @Override
  public boolean unconvertSegments(Range range) {
    boolean any = false;
    for (int i = conversions.size() - 1; i >= 0; i--) {
      Fixed f = conversions.get(i);
      if (f.start >= range.startVertexIndex && f.end <= range.endVertexIndex) {
        conversions.remove(i);
        any = true;
      }
    }
    changed();
    return any;
  }

  /** Learned words are forgotten; words of the shipped lists are hidden from this engine. */
  @Override
  public boolean deleteCandidate(int rank) {
    if (rank < 0 || rank >= candidates.size()) {
      return false;
    }
    for (StandInLexicon.Word w : candidates.get(rank).words) {
      if (w.source.mutable) {
        w.source.remove(w.text);
        w.source.save();
      } else if (candidates.get(rank).words.size() == 1) {
        deletedWords.add(w.text);
      }
    }
    changed();
    return true;
  }

  // ---- token candidates (9-key syllables)

  @Override
  public boolean fillTokenCandidateList(Range range) {
    tokenCandidates.clear();
    tokenCandidateRange = null;
    if (mode != Mode.T9 || range.startVertexIndex >= range.endVertexIndex) {
      return false;
    }
    String keys = keys(range.startVertexIndex, Math.min(range.endVertexIndex, units.size()));
    List<String> syllables = new ArrayList<>(StandInLexicon.SYLLABLES);
    syllables.sort((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));
    int longest = 0;
    for (String s : syllables) {
      String key = StandInLexicon.t9Digits(s);
      if (keys.startsWith(key)) {
        tokenCandidates.add(s);
        longest = Math.max(longest, key.length());
      }
    }
    if (tokenCandidates.isEmpty()) {
      return false;
    }
    tokenCandidateRange = new Range(range.startVertexIndex, range.startVertexIndex + longest);
    return true;
  }

  @Override
  public int getTokenCandidateCount() {
    return tokenCandidates.size();
  }

  @Override
  public Range getTokenCandidateRange(int index) {
    return new Range(tokenCandidateRange.startVertexIndex,
        tokenCandidateRange.startVertexIndex + tokenCandidates.get(index).length());
  }

  @Override
  public String getTokenCandidateString(int index) {
    return tokenCandidates.get(index);
  }

  @Override
  public boolean selectTokenCandidate(int rank) {
    if (rank < 0 || rank >= tokenCandidates.size()) {
      return false;
    }
    Range r = getTokenCandidateRange(rank);
    selectedTokens.add(new Fixed(r.startVertexIndex, r.endVertexIndex, tokenCandidates.get(rank)));
    changed();
    return true;
  }

  @Override
  public int selectTokens(long[] tokenHandles) {
    int count = 0;
    for (long handle : tokenHandles) {
      Tok t = tok(handle);
      if (fixedTokenAt(t.start) == null) {
        selectedTokens.add(new Fixed(t.start, t.end, t.normalized));
        count++;
      }
    }
    changed();
    return count;
  }

  @Override
  public boolean unselectTokens(Range range) {
    boolean any = false;
    for (int i = selectedTokens.size() - 1; i >= 0; i--) {
      Fixed f = selectedTokens.get(i);
      if (f.start >= range.startVertexIndex && f.end <= range.endVertexIndex) {
        selectedTokens.remove(i);
        any = true;
      }
    }
    changed();
    return any;
  }

  // ---- predictions

  /** Words that begin with the last character before the input, less that character. */
  @Override
  public boolean fillPredictionCandidateList() {
    predictions.clear();
    StringBuilder before = new StringBuilder();
    for (int i = 0; i < contextEnd; i++) {
      before.append(units.get(i).text);
    }
    for (Fixed f : conversions) {
      before.append(f.text);
    }
    if (before.length() == 0) {
      return false;
    }
    String last = before.substring(before.length() - 1);
    List<StandInLexicon.Word> words = allWords();
    words.sort((a, b) -> score(b) - score(a));
    for (StandInLexicon.Word w : words) {
      if (w.text.length() > 1 && w.text.startsWith(last)) {
        String rest = w.text.substring(1);
        if (!predictions.contains(rest)) {
          predictions.add(rest);
        }
      }
    }
    return !predictions.isEmpty();
  }

  @Override
  public int getPredictionCandidateCount() {
    return predictions.size();
  }

  @Override
  public String getPredictionCandidateString(int index) {
    return predictions.get(index);
  }

  @Override
  public int getDataSourceIndex(String dataSource) {
    return StandInLexicon.indexOf(data, dataSource);
  }
}
