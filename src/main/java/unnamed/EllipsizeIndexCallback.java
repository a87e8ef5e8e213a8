/*
 * Copies the ellipsized range that TextUtils.ellipsize reports into a caller-supplied two-element
 * array, so the caller can read it afterwards.
 */
package unnamed;

import android.text.TextUtils;

final class EllipsizeIndexCallback implements TextUtils.EllipsizeCallback {
    public final int[] ellipsisRange;

    EllipsizeIndexCallback(final int[] ellipsisRange) {
        this.ellipsisRange = ellipsisRange;
    }

    @Override
    public final void ellipsized(final int start, final int end) {
        this.ellipsisRange[0] = start;
        this.ellipsisRange[1] = end;
    }
}
