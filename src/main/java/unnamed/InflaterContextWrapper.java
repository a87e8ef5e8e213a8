/*
 * Serves a TagAwareLayoutInflater, built lazily around the base context's inflater, whenever the
 * layout inflater service is requested; every other service request goes straight to the base
 * context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * Simple wrapper that will override the inflater to include our ability
 * to accept keyed styles
 */
public final class InflaterContextWrapper extends ContextWrapper {
    public TagAwareLayoutInflater inflaterWrapper;

    public InflaterContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // The lock makes concurrent first requests share one wrapper instead of each building
            // its own.
            synchronized (this) {
                if (inflaterWrapper == null) {
                    inflaterWrapper = new TagAwareLayoutInflater(
                            (LayoutInflater) super.getSystemService(name));

                }
                return inflaterWrapper;
            }
        }
        return super.getSystemService(name);
    }
}
