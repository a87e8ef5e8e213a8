/*
 * Creates arrays of SoftKeyDef arrays of the requested size, with every element starting out null.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

public final class SoftKeyDefArrayFactory implements ArrayFactory {
    public SoftKeyDefArrayFactory() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new SoftKeyDef[size][];
    }
}
