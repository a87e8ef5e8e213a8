/*
 * Wraps a drawable and recolors it from a ColorStateList whenever its state changes. The
 * constructor applies the list's default color. onStateChange picks the color for the new state
 * and reapplies it only when it differs from the cached color field. getConstantState lets copies
 * be rebuilt with the same color list.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class TintedColorDrawable extends WrappedDrawable {
  public final ColorStateList colorStates;
  public int color = 0;
  private final int baseAlpha;

  public TintedColorDrawable(Drawable wrapped, ColorStateList colorStates) {
    super(wrapped);
    this.colorStates = colorStates;
    mutate();
    // Captured once so every recolor scales from the drawable's original alpha rather than an
    // already scaled one. Drawables other than ColorDrawable count as fully opaque.
    baseAlpha = wrapped instanceof ColorDrawable ? ((ColorDrawable) wrapped).getAlpha() : 255;
    applyColor(colorStates.getDefaultColor());
  }

  @Override
  public final boolean isStateful() {
    return colorStates.isStateful() || super.isStateful();
  }

  @Override
  public final boolean onStateChange(int[] stateSet) {
    boolean result = super.onStateChange(stateSet);
    // Falls back to the default color when no entry matches the state set.
    int newColor = colorStates.getColorForState(stateSet, colorStates.getDefaultColor());
    boolean changed = color != newColor;
    if (changed) {
      applyColor(newColor);
    }
    // Invalidates if either the wrapped drawable or the tint reported a change.
    result |= changed;
    if (result) {
      invalidateSelf();
    }
    return result;
  }

  private final void applyColor(int color) {
    this.color = color;
    if (wrapped instanceof ColorDrawable) {
      // Scale the drawable's own alpha by the color's alpha.
      ColorDrawable cd = (ColorDrawable) wrapped;
      // Scales the original alpha by the tint's alpha, e.g. 200 * 128 / 255 = 100. The color's own
      // alpha bits are replaced.
      cd.setColor((baseAlpha * Color.alpha(color) / 255 << 24)
          | (color & 0xFFFFFF));
    } else {
      // Forces the filter color opaque and applies the transparency separately, so a tint of
      // 0x80FF0000 becomes filter 0xFFFF0000 with alpha 128.
      wrapped.setColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_ATOP);
      wrapped.setAlpha(Color.alpha(color));
    }
  }

  @Override
  public final int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public final ConstantState getConstantState() {
    return new TintedConstantState(this);
  }
}
