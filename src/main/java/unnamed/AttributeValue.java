/*
 * Reads one integer from a view's AttributeSet, resolving it against the default style attribute
 * and resource, and keeps it in a public field.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public final class AttributeValue {
    public int value;

    /** Constructs an instance from the given `View`'s `AttributeSet`. */
    public AttributeValue(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs != null) {
            TypedArray a = view.getContext().obtainStyledAttributes(
                    attrs, AttrIds.ATTR_IDS, defStyleAttr, defStyleRes);

            // Integer.MAX_VALUE marks an attribute that is not set; with null attrs nothing is
            // read and value stays 0.
            value = a.getInteger(AttrIds.ATTR_ID_INDEX, Integer.MAX_VALUE);

            a.recycle();
        }
    }
}
