package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.common.base.Splitter;

/** Resource ids of a template builder, such as popup icons: "@type/name" parts, or an array resource of them. */
public final class ResourceIdArrayHolder extends AbstractHolder<int[]> {
    public ResourceIdArrayHolder(int[] defaultValue) {
        super(defaultValue);
    }

    @Override
    int[] parse(Context context, String text, Splitter splitter) {
        String[] names = ResourceAttrUtils.splitToStrings(text, splitter);
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = names[i] == null ? 0 : resourceId(context, names[i].trim());
        }
        return ids;
    }

    @Override
    int[] resolve(Context context, int resId) {
        if (!"array".equals(context.getResources().getResourceTypeName(resId))) {
            return new int[] {resId};
        }
        TypedArray array = context.getResources().obtainTypedArray(resId);
        try {
            int[] ids = new int[array.length()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = array.getResourceId(i, 0);
            }
            return ids;
        } finally {
            array.recycle();
        }
    }
}
