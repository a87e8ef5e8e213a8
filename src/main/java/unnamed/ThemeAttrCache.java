/*
 * Groups a Context, a mutable Theme field and an empty SparseIntArray; nothing here fills them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

public final class ThemeAttrCache {
	public final Context context;
	public final SparseIntArray attrValues = new SparseIntArray();
	public Resources.Theme theme;

	public ThemeAttrCache(Context context) {
		this.context = context;
	}
}
