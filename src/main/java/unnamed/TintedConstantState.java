/*
 * Rebuilds TintedColorDrawable copies by creating a fresh drawable from the wrapped drawable's
 * constant state and wrapping it again with the same ColorStateList. Each copy starts from the
 * list's default color.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

final class TintedConstantState extends Drawable.ConstantState {
  public final TintedColorDrawable source;

  TintedConstantState(TintedColorDrawable source) {
    this.source = source;
  }

  @Override
  public final Drawable newDrawable() {
    // Requires the wrapped drawable to supply a non-null constant state.
    return new TintedColorDrawable(source.wrapped.getConstantState().newDrawable(), source.colorStates);
  }

  @Override
  public final Drawable newDrawable(Resources res) {
    return new TintedColorDrawable(source.wrapped.getConstantState().newDrawable(res), source.colorStates);
  }

  @Override
  public final Drawable newDrawable(Resources res, Resources.Theme theme) {
    return new TintedColorDrawable(source.wrapped.getConstantState().newDrawable(res, theme), source.colorStates);
  }

  @Override
  public final int getChangingConfigurations() {
    return source.wrapped.getChangingConfigurations();
  }
}
