package unnamed;

import android.view.View;

/** Holds the popup shown over the keyboard area, which the floating keyboard's drag moves along. */
public final class avy {

  /** The popup view while it is shown, else null. */
  public static View pyggSelf;

  private avy() {}
}
