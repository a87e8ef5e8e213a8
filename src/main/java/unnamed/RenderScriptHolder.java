/*
 * Exposes one static container keyed by Context whose RenderScript values come from
 * RenderScriptCreator.
 */
package unnamed;

import android.content.Context;
import android.renderscript.RenderScript;

import com.google.android.apps.inputmethod.libs.framework.core.KeyBasedInstanceContainer;

public final class RenderScriptHolder {
  public static final KeyBasedInstanceContainer<Context, RenderScript> instances =
      new KeyBasedInstanceContainer<Context, RenderScript>(new RenderScriptCreator());
}
