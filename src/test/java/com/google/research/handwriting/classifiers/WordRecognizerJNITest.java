package com.google.research.handwriting.classifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.StrokeList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordRecognizerJNITest {

  /** A straight stroke of five points, 10 ms apart, from its start time on. */
  public static Stroke line(float x0, float y0, float x1, float y1, long t0) {
    Stroke stroke = new Stroke();
    for (int i = 0; i <= 4; i++) {
      stroke.addPoint(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, t0 + 10 * i, 1f);
    }
    return stroke;
  }

  private static List<String> texts(RecognitionResult result) {
    List<String> texts = new ArrayList<>();
    for (ScoredCandidate candidate : result) {
      texts.add(candidate.text);
    }
    return texts;
  }

  private static WordRecognizerJNI newRecognizer() {
    return new WordRecognizerJNI(new byte[0], new byte[0], null, new byte[0], null, 0);
  }

  @Test
  public void drawnStrokesGiveTheCharacterOfTheirStrokeCodes() {
    StrokeList ink = new StrokeList();
    ink.setSize(200, 200);
    ink.add(line(20, 100, 180, 100, 0));    // horizontal
    ink.add(line(100, 20, 100, 180, 100));  // vertical
    List<String> texts = texts(newRecognizer().recognize(ink));
    assertEquals("十", texts.get(0));
    assertEquals("丁", texts.get(1));
    // Characters of one differing stroke follow, e.g. 七 (horizontal, turning).
    assertFalse(texts.subList(2, texts.size()).isEmpty());
  }

  @Test
  public void emptyInkGivesNoCandidate() {
    StrokeList ink = new StrokeList();
    ink.setSize(200, 200);
    assertFalse(newRecognizer().recognize(ink).iterator().hasNext());
  }
}
