package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** Enum values of a template builder, such as key intentions, split by the splitter; none by default. */
public final class KeyActionHolder<T extends Enum<T>> extends AbstractHolder<T[]> {
    private final Class<T> enumClass;

    public KeyActionHolder(Class<T> enumClass) {
        super(StateAttrs.emptyArray(enumClass));
        this.enumClass = enumClass;
    }

    @Override
    T[] parse(Context context, String text, Splitter splitter) {
        try {
            return ResourceAttrUtils.splitToEnums(text.trim(), splitter, enumClass);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    T[] resolve(Context context, int resId) {
        return parse(context, context.getResources().getString(resId), null);
    }
}
