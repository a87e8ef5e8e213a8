/*
 * Keeps one registry per context, created on demand through a shared container and its creator.
 * Each registry holds keyboard views by integer key, along with a weakly keyed map of each view's
 * owner. releaseAll tells every recorded owner to discard its view, resets each view and then
 * empties both maps.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.KeyBasedInstanceContainer;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/** Cache for the pool of {@link SoftKeyboardView} instances. */
public final class KeyboardViewRegistry {
  /**
   * Shared across the process; getInstance returns the registry stored for a context or has the
   * creator make one.
   */
  public static final KeyBasedInstanceContainer<Context, KeyboardViewRegistry> instances =
      new KeyBasedInstanceContainer<Context, KeyboardViewRegistry>(new KeyboardViewRegistryCreator());
  /**
   * A weak reference, so the registry alone does not keep its context alive.
   */
  public final WeakReference<Context> contextRef;
  public final SparseArray<SoftKeyboardView> keyboardViews =
      new SparseArray<SoftKeyboardView>(4);
  public final WeakHashMap<SoftKeyboardView, IKeyboardViewOwner> viewOwners =
      new WeakHashMap<SoftKeyboardView, IKeyboardViewOwner>();

  static public KeyboardViewRegistry getInstance(Context context) {
    return instances.getOrCreate(context);
  }

  KeyboardViewRegistry(Context context) {
    this.contextRef = new WeakReference<Context>(context);
  }

  /**
   * Releases all {@link SoftKeyboardView} instances, notifying their owners.
   */
  public final void releaseAll() {
    for (int i = 0; i < keyboardViews.size(); i++) {
      SoftKeyboardView view = keyboardViews.valueAt(i);
      // A view with no recorded owner is still reset.
      IKeyboardViewOwner owner = this.viewOwners.get(view);
      if (owner != null) {
        owner.discardKeyboardView(view);
      }
      view.reset();
    }
    keyboardViews.clear();
    viewOwners.clear();
  }
}
