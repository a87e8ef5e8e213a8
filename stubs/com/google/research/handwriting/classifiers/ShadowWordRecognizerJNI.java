// Stand-in for the native word recognizer (libhwr/libhwrword): reads each stroke's direction and matches the codes to a small character table.
package com.google.research.handwriting.classifiers;

import android.app.ActivityThread;

import com.google.android.apps.inputmethod.libs.handwriting.keyboard.HandwritingMotionEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import unnamed.KeyboardPreferences;

/**
 * Like the native recognizer, it keeps the ink of the run: the pad hands on only its newest
 * stroke, and the strokes handed on so far are read together, until a stroke begins more than the
 * pad's handwriting timeout after the last one ended (the pad has then ended its run and cleared
 * its strokes). Each stroke is given one of the five stroke classes by its shape: 1 horizontal (or
 * rising), 2 vertical, 3 falling to the left, 4 falling to the right (dot), 5 turning. The codes of
 * the ink, in order, are looked up in {@link #TABLE}: characters with the same code come first
 * (cost 0), then those whose code differs in one stroke class (cost 1). Ink with no points gives
 * no result.
 */
@Implements(WordRecognizerJNI.class)
public class ShadowWordRecognizerJNI {

  /** Pairs of stroke codes and the characters written with them. */
  static final String[] TABLE = {
      "1", "一", "2", "丨", "3", "丿", "4", "丶", "5", "乙",
      "11", "二", "12", "十丁", "15", "七", "34", "人八入", "35", "几九", "53", "力刀",
      "52", "了", "54", "又",
      "111", "三", "112", "干", "121", "工土", "124", "下", "134", "大", "211", "上",
      "234", "小", "251", "口", "252", "山", "312", "千", "342", "个", "521", "子",
      "525", "也", "531", "女",
      "1112", "丰", "1121", "王", "1134", "天夫", "1234", "木", "2511", "日", "2512", "中",
      "3112", "午", "4134", "文", "4334", "火",
      "12341", "本", "25111", "目", "25121", "田",
  };

  private static long nextHandle = 1;

  /** The strokes of the current run; each point is {x, y, t, p}. */
  private final List<float[][]> ink = new ArrayList<>();

  @Implementation
  protected long initJNIWithInputToolsNativePointer(byte[] contextProto, byte[] modelProto,
      byte[] simpleDicProto, byte[] noDiacriticsMapping, byte[] unigramFrequencies,
      long nativePointer) {
    synchronized (ShadowWordRecognizerJNI.class) {
      return nextHandle++;
    }
  }

  @Implementation
  protected void deinitJNI(long nativePointer) {
  }

  @Implementation
  protected void recognizeJNI(long nativePointer, float[][][] strokes, int width, int height,
      String langName, boolean processFurtherCorrectionEvents, WordRecognizerJNI$JNIResult result) {
    float runTimeoutMs = runTimeoutMs();
    for (float[][] stroke : strokes) {
      if (stroke.length == 0) {
        continue;
      }
      if (!ink.isEmpty()) {
        float[][] last = ink.get(ink.size() - 1);
        if (stroke[0][2] - last[last.length - 1][2] > runTimeoutMs) {
          ink.clear();
        }
      }
      ink.add(stroke);
    }
    float[][][] points = ink.toArray(new float[0][][]);
    StringBuilder code = new StringBuilder();
    for (float[][] stroke : points) {
      code.append(strokeClass(stroke));
    }
    List<String> texts = new ArrayList<>();
    List<Float> costs = new ArrayList<>();
    if (code.length() > 0) {
      for (int cost = 0; cost <= 1; cost++) {
        for (int i = 0; i < TABLE.length; i += 2) {
          if (mismatches(TABLE[i], code) == cost) {
            for (int c = 0; c < TABLE[i + 1].length(); c++) {
              texts.add(TABLE[i + 1].substring(c, c + 1));
              costs.add((float) cost);
            }
          }
        }
      }
    }
    int n = texts.size();
    result.results = texts.toArray(new String[n]);
    result.scores = new float[n];
    result.segments = new int[n][][];
    result.cuts = new int[n][][];
    for (int i = 0; i < n; i++) {
      result.scores[i] = costs.get(i);
      // One segment covering every stroke, and no cut inside it.
      result.segments[i] = new int[][] {{0, points.length - 1}};
      result.cuts[i] = new int[0][];
    }
  }

  /**
   * The pad's handwriting timeout, in ms, as the pad reads it from the settings: a longer pause
   * after a stroke ends its run.
   */
  private static float runTimeoutMs() {
    HandwritingMotionEventHandler pad = new HandwritingMotionEventHandler();
    pad.preferences = KeyboardPreferences.getInstance(ActivityThread.currentApplication());
    pad.updateTimeout();
    return pad.strokeCollector.timeoutMs;
  }

  /** Number of differing stroke classes, or -1 when the counts differ. */
  private static int mismatches(String tableCode, CharSequence code) {
    if (tableCode.length() != code.length()) {
      return -1;
    }
    int count = 0;
    for (int i = 0; i < code.length(); i++) {
      if (tableCode.charAt(i) != code.charAt(i)) {
        count++;
      }
    }
    return count;
  }

  /** The stroke class of a stroke; each point is {x, y, t, p}, y grows downwards. */
  static char strokeClass(float[][] stroke) {
    float dx = stroke[stroke.length - 1][0] - stroke[0][0];
    float dy = stroke[stroke.length - 1][1] - stroke[0][1];
    double chord = Math.hypot(dx, dy);
    double path = 0;
    for (int i = 1; i < stroke.length; i++) {
      path += Math.hypot(stroke[i][0] - stroke[i - 1][0], stroke[i][1] - stroke[i - 1][1]);
    }
    if (chord == 0) {
      return '4';
    }
    // A path much longer than the line from its start to its end has turned.
    if (path > 1.4 * chord) {
      return '5';
    }
    if (Math.abs(dy) <= 0.5f * Math.abs(dx) || (dy < 0 && dx > 0)) {
      return '1';
    }
    if (Math.abs(dx) <= 0.5f * Math.abs(dy)) {
      return '2';
    }
    return dx < 0 ? '3' : '4';
  }
}
