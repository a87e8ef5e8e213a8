/*
 * Creates RenderScript instances for a key-based container, casting the key it receives to Context
 * before RenderScript.create.
 */
package unnamed;

import android.content.Context;
import android.renderscript.RenderScript;

import com.google.android.apps.inputmethod.libs.framework.core.KeyBasedInstanceContainer;

final class RenderScriptCreator implements KeyBasedInstanceContainer.Creator {
	 @Override
	 public final Object newInstance(Object context) {
	    return RenderScript.create((Context) context);
	  }
}
