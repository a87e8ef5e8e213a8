/*
 * Draws a "米" guide grid across the whole view. Attributes read at construction set up the stroke
 * paint of a ShapeDrawable that holds a MiShape. Each size change stretches the drawable's bounds
 * to the view, and each draw renders the diagonals and centre cross.
 */
package com.google.android.apps.inputmethod.keyboard.handwriting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.core.XmlUtil;

/**
 * Mi character cell.
 */
public class MiView extends View {

  private final ShapeDrawable shapeDrawable = new ShapeDrawable();

  public MiView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public MiView(Context context) {
    this(context, null);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    // The stroke width falls back to 1 and the colour to black when the attribute is absent.
    float strokeWidth = XmlUtil.getDimensionAttribute(context, attrs, null, "stroke_width", 1);
    int strokeColor = XmlUtil.getIntAttribute(context, attrs, null, "stroke_color",
        Color.BLACK);
    float dashWidth = XmlUtil.getDimensionAttribute(context, attrs, null, "dash_width", -1);
    float dashGap = XmlUtil.getDimensionAttribute(context, attrs, null, "dash_gap", -1);

    Paint p = shapeDrawable.getPaint();
    p.setStyle(Paint.Style.STROKE);
    p.setStrokeWidth(strokeWidth);
    p.setColor(strokeColor);
    // A dash pattern is applied only when both width and gap are positive, so the -1 defaults
    // leave a solid line.
    if ((dashWidth > 0) && (dashGap > 0)) {
      p.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0.0f));
    }

    shapeDrawable.setShape(new MiShape());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // The bounds follow the view size so that the diagonals and cross always reach its edges and
    // midpoints.
    shapeDrawable.setBounds(0, 0, w, h);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    shapeDrawable.draw(canvas);
  }
}
