package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/** The key definitions of one {@code <softkeys>} file, by id. */
public final class SoftKeyDefGroup {
    public final SparseArray<SoftKeyDef> softKeyDefs;

    public SoftKeyDefGroup(SparseArray<SoftKeyDef> softKeyDefs) {
        this.softKeyDefs = softKeyDefs;
    }
}
