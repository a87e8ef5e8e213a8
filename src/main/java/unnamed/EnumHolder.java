package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

import java.util.Locale;

/** An enum value of a template builder, written by the constant's name in any case. */
public final class EnumHolder<T extends Enum<T>> extends AbstractHolder<T> {
    private final Class<T> enumClass;

    public EnumHolder(T defaultValue) {
        super(defaultValue);
        this.enumClass = defaultValue.getDeclaringClass();
    }

    /** No default: the value is null until one is read. */
    public EnumHolder(Class<T> enumClass) {
        super(null);
        this.enumClass = enumClass;
    }

    @Override
    T parse(Context context, String text, Splitter splitter) {
        try {
            return Enum.valueOf(enumClass, text.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    T resolve(Context context, int resId) {
        return parse(context, context.getResources().getString(resId), null);
    }
}
