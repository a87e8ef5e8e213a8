package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

/** Draws a key top: a rounded fill over a shadow of the same shape that shows below it. */
public final class KeytopDrawableFactory {

  private KeytopDrawableFactory() {}

  public static Drawable createKeytopDrawable(int fillColor, int shadowColor, float topLeft,
      float topRight, float bottomLeft, float bottomRight, int shadowHeight) {
    float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft,
        bottomLeft};
    GradientDrawable shadow = new GradientDrawable();
    shadow.setCornerRadii(radii);
    shadow.setColor(shadowColor);
    GradientDrawable fill = new GradientDrawable();
    fill.setCornerRadii(radii);
    fill.setColor(fillColor);
    LayerDrawable keytop = new LayerDrawable(new Drawable[] {shadow, fill});
    keytop.setLayerInset(1, 0, 0, 0, shadowHeight);
    return keytop;
  }
}
