package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.StrokeList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandwritingOverlayViewTest {

  private static Stroke horizontal(float y) {
    Stroke stroke = new Stroke();
    for (int x = 10; x <= 90; x += 20) {
      stroke.addPoint(x, y, x, 1f);
    }
    return stroke;
  }

  @Test
  public void drawsTheStrokesInTheContentColorAndSkipsFadedOnes() {
    HandwritingOverlayView overlay = new HandwritingOverlayView(RuntimeEnvironment.getApplication());
    overlay.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
    overlay.layout(0, 0, 100, 100);
    overlay.setContentColor(Color.BLUE);
    StrokeList strokes = new StrokeList();
    strokes.add(horizontal(30));
    strokes.add(horizontal(70));
    overlay.drawStrokes(strokes, new ArrayList<>(Arrays.asList(255, 0)));

    Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    overlay.draw(new Canvas(screen));
    assertEquals(Color.BLUE, screen.getPixel(50, 30));
    assertNotEquals(Color.BLUE, screen.getPixel(50, 70));
  }
}
