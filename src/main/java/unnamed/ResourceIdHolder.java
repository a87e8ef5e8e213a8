package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** A resource id value of a template builder, such as a layout or an icon. */
public final class ResourceIdHolder extends AbstractHolder<Integer> {
    public ResourceIdHolder(int defaultValue) {
        super(defaultValue);
    }

    @Override
    Integer parse(Context context, String text, Splitter splitter) {
        int resId = resourceId(context, text);
        if (resId != 0) {
            return resId;
        }
        try {
            return Integer.decode(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    Integer resolve(Context context, int resId) {
        return resId;
    }
}
