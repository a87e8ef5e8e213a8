/*
 * Creates a registry for a context key when the shared container has none for it; the key must be
 * a Context or the cast fails.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.KeyBasedInstanceContainer;

final class KeyboardViewRegistryCreator
    implements KeyBasedInstanceContainer.Creator {

  @Override
  public final Object newInstance(Object key) {
    Context context = (Context) key;
    return new KeyboardViewRegistry(context);
  }
}
